/*
 * Root content of a JSDL job: wraps one JobDescription, read and written through a plain getter
 * and setter pair.
 */
package org.evnetro.schemas.jsdl._2005._11.jsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JobDefinitionType", propOrder = {
    "jobDescription"
})
public class JobDefinitionType {

    // Marked required for the schema, yet the field stays null until setJobDescription is called.
    @XmlElement(name = "JobDescription", required = true)
    protected JobDescriptionType jobDescription;

    public JobDescriptionType getJobDescription() {
        return jobDescription;
    }

    public void setJobDescription(JobDescriptionType value) {
        this.jobDescription = value;
    }
}
