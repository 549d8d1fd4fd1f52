/*
 * Holds the job's name as one JobName string element; a null name leaves the element out when
 * marshalling.
 */
package org.evnetro.schemas.jsdl._2005._11.jsdl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JobIdentificationType", propOrder = {
    "jobName"
})
public class JobIdentificationType {

    @XmlElement(name = "JobName")
    protected String jobName;

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String value) {
        this.jobName = value;
    }
}
