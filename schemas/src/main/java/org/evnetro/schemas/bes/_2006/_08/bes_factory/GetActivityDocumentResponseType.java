/*
 * JAXB binding for one entry of an activity documents reply. It holds the required activity
 * identifier followed by its optional JSDL job definition, in the element order that propOrder
 * fixes.
 */
package org.evnetro.schemas.bes._2006._08.bes_factory;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.evnetro.schemas.jsdl._2005._11.jsdl.JobDefinitionType;
import org.w3._2005._08.addressing.EndpointReferenceType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetActivityDocumentResponseType", propOrder = {
    "activityIdentifier",
    "jobDefinition"
})
public class GetActivityDocumentResponseType {

    // Written first when marshalled.
    @XmlElement(name = "ActivityIdentifier", required = true)
    protected EndpointReferenceType activityIdentifier;
    // Not required, so the element may be absent and the getter then returns null.
    @XmlElement(name = "JobDefinition", namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl")
    protected JobDefinitionType jobDefinition;

    public void setActivityIdentifier(EndpointReferenceType value) {
        this.activityIdentifier = value;
    }

    public JobDefinitionType getJobDefinition() {
        return jobDefinition;
    }

    public void setJobDefinition(JobDefinitionType value) {
        this.jobDefinition = value;
    }
}
