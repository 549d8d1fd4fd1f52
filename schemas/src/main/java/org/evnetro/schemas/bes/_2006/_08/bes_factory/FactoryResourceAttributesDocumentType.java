package org.evnetro.schemas.bes._2006._08.bes_factory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.namespace.QName;

import org.w3._2005._08.addressing.EndpointReferenceType;

/**
 * <p>Java class for FactoryResourceAttributesDocumentType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FactoryResourceAttributesDocumentType", propOrder = {
    "basicResourceAttributesDocument",
    "isAcceptingNewActivities",
    "commonName",
    "longDescription",
    "totalNumberOfActivities",
    "activityReference",
    "totalNumberOfContainedResources",
    "containedResource",
    "namingProfile",
    "besExtension",
    "localResourceManagerType",
    "any"
})
public class FactoryResourceAttributesDocumentType {

    // Field access is used, so JAXB reads and writes these fields directly, in the order given by
    // propOrder. Renaming or adding a field means updating propOrder too, or building the JAXB
    // context fails.
    @XmlElement(name = "BasicResourceAttributesDocument")
    protected BasicResourceAttributesDocumentType basicResourceAttributesDocument;
    // Because this is a primitive, an absent element reads as false and cannot be told apart from
    // an explicit false. It is always written on output.
    @XmlElement(name = "IsAcceptingNewActivities")
    protected boolean isAcceptingNewActivities;
    @XmlElement(name = "CommonName")
    protected String commonName;
    @XmlElement(name = "LongDescription")
    protected String longDescription;
    // A primitive long reads an absent element as 0 and cannot be null, so an unset count is
    // indistinguishable from zero.
    @XmlElement(name = "TotalNumberOfActivities")
    protected long totalNumberOfActivities;
    // Each list field stays null until either its getter or unmarshalling fills it. Read lists
    // through the getters, not the fields.
    @XmlElement(name = "ActivityReference")
    protected List<EndpointReferenceType> activityReference;
    // As with the activity count, absent reads as 0.
    @XmlElement(name = "TotalNumberOfContainedResources")
    protected long totalNumberOfContainedResources;
    @XmlElement(name = "ContainedResource")
    protected List<Object> containedResource;
    // "required" shapes the generated schema, but nothing here enforces it at runtime. An empty
    // list simply writes no NamingProfile elements.
    @XmlElement(name = "NamingProfile", required = true)
    @XmlSchemaType(name = "anyURI")
    protected List<String> namingProfile;
    @XmlElement(name = "BESExtension")
    @XmlSchemaType(name = "anyURI")
    protected List<String> besExtension;
    // This is required by the schema, yet it can still be null if never set.
    @XmlElement(name = "LocalResourceManagerType", required = true)
    @XmlSchemaType(name = "anyURI")
    protected String localResourceManagerType;
    // With lax handling, elements whose names are known to the JAXB context become bound objects,
    // and unknown ones are kept as DOM elements.
    @XmlAnyElement(lax = true)
    protected List<Object> any;
    // Attributes with no bound property land here. The map is created up front, so it is never
    // null.
    @XmlAnyAttribute
    private Map<QName, String> otherAttributes = new HashMap<QName, String>();

    /**
     * Gets the value of the basicResourceAttributesDocument property.
     * 
     * @return
     *     possible object is
     *     {@link BasicResourceAttributesDocumentType }
     *     
     */
    public BasicResourceAttributesDocumentType getBasicResourceAttributesDocument() {
        return basicResourceAttributesDocument;
    }

    /**
     * Sets the value of the basicResourceAttributesDocument property.
     * 
     * @param value
     *     allowed object is
     *     {@link BasicResourceAttributesDocumentType }
     *     
     */
    public void setBasicResourceAttributesDocument(BasicResourceAttributesDocumentType value) {
        this.basicResourceAttributesDocument = value;
    }

    /**
     * Gets the value of the isAcceptingNewActivities property.
     * 
     */
    public boolean isIsAcceptingNewActivities() {
        return isAcceptingNewActivities;
    }

    /**
     * Sets the value of the isAcceptingNewActivities property.
     * 
     */
    public void setIsAcceptingNewActivities(boolean value) {
        this.isAcceptingNewActivities = value;
    }

    /**
     * Gets the value of the commonName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCommonName() {
        return commonName;
    }

    /**
     * Sets the value of the commonName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCommonName(String value) {
        this.commonName = value;
    }

    /**
     * Gets the value of the longDescription property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLongDescription() {
        return longDescription;
    }

    /**
     * Sets the value of the longDescription property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLongDescription(String value) {
        this.longDescription = value;
    }

    /**
     * Gets the value of the totalNumberOfActivities property.
     * 
     */
    public long getTotalNumberOfActivities() {
        return totalNumberOfActivities;
    }

    /**
     * Sets the value of the totalNumberOfActivities property.
     * 
     */
    public void setTotalNumberOfActivities(long value) {
        this.totalNumberOfActivities = value;
    }

    /**
     * Gets the value of the activityReference property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the activityReference property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getActivityReference().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link EndpointReferenceType }
     * 
     * 
     */
    public List<EndpointReferenceType> getActivityReference() {
        // Lazy creation means the getter never returns null. An empty list marshals to no elements
        // at all.
        if (activityReference == null) {
            activityReference = new ArrayList<EndpointReferenceType>();
        }
        return this.activityReference;
    }

    /**
     * Gets the value of the totalNumberOfContainedResources property.
     * 
     */
    public long getTotalNumberOfContainedResources() {
        return totalNumberOfContainedResources;
    }

    /**
     * Sets the value of the totalNumberOfContainedResources property.
     * 
     */
    public void setTotalNumberOfContainedResources(long value) {
        this.totalNumberOfContainedResources = value;
    }

    /**
     * Gets the value of the containedResource property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the containedResource property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getContainedResource().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Object }
     * 
     * 
     */
    public List<Object> getContainedResource() {
        if (containedResource == null) {
            containedResource = new ArrayList<Object>();
        }
        return this.containedResource;
    }

    /**
     * Gets the value of the namingProfile property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the namingProfile property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getNamingProfile().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getNamingProfile() {
        if (namingProfile == null) {
            namingProfile = new ArrayList<String>();
        }
        return this.namingProfile;
    }

    /**
     * Gets the value of the besExtension property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the besExtension property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getBESExtension().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getBESExtension() {
        if (besExtension == null) {
            besExtension = new ArrayList<String>();
        }
        return this.besExtension;
    }

    /**
     * Gets the value of the localResourceManagerType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getLocalResourceManagerType() {
        return localResourceManagerType;
    }

    /**
     * Sets the value of the localResourceManagerType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setLocalResourceManagerType(String value) {
        this.localResourceManagerType = value;
    }

    /**
     * Gets the value of the any property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the any property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getAny().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Object }
     * 
     * 
     */
    public List<Object> getAny() {
        if (any == null) {
            any = new ArrayList<Object>();
        }
        return this.any;
    }

    /**
     * Gets a map that contains attributes that aren't bound to any typed property on this class.
     * 
     * <p>
     * the map is keyed by the name of the attribute and 
     * the value is the string value of the attribute.
     * 
     * the map returned by this method is live, and you can add new attribute
     * by updating the map directly. Because of this design, there's no setter.
     * 
     * 
     * @return
     *     always non-null
     */
    public Map<QName, String> getOtherAttributes() {
        // Changes to this map are written as attributes on output.
        return otherAttributes;
    }

}
