/*
 * JAXB binding for the reply to an activity creation, holding the new activity's identifier as a
 * required WS-Addressing endpoint reference.
 */
package org.evnetro.schemas.bes._2006._08.bes_factory;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.w3._2005._08.addressing.EndpointReferenceType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CreateActivityResponseType", propOrder = {
    "activityIdentifier"
})
public class CreateActivityResponseType {

    // Required, so a schema that JAXB derives from this class gives the element minOccurs 1.
    @XmlElement(name = "ActivityIdentifier", required = true)
    protected EndpointReferenceType activityIdentifier;

    public EndpointReferenceType getActivityIdentifier() {
        return activityIdentifier;
    }

    public void setActivityIdentifier(EndpointReferenceType value) {
        this.activityIdentifier = value;
    }
}
