/*
 * JAXB binding of a job description with an optional JobIdentification and an optional
 * Application, marshalled in that order as propOrder lists them.
 */
package org.evnetro.schemas.jsdl._2005._11.jsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JobDescriptionType", propOrder = {
    "jobIdentification",
    "application"
})
public class JobDescriptionType {

    @XmlElement(name = "JobIdentification")
    protected JobIdentificationType jobIdentification;
    // Application content is open, so a POSIX application inside it is reached through
    // getApplication().getAny(), not through a typed field.
    @XmlElement(name = "Application")
    protected ApplicationType application;

    public JobIdentificationType getJobIdentification() {
        return jobIdentification;
    }

    public void setJobIdentification(JobIdentificationType value) {
        this.jobIdentification = value;
    }

    public ApplicationType getApplication() {
        return application;
    }

    public void setApplication(ApplicationType value) {
        this.application = value;
    }
}
