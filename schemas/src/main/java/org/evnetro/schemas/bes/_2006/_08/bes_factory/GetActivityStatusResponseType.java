/*
 * JAXB binding for one activity status entry: the required activity identifier followed by its
 * optional status, in the order propOrder fixes when marshalling.
 */
package org.evnetro.schemas.bes._2006._08.bes_factory;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.w3._2005._08.addressing.EndpointReferenceType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetActivityStatusResponseType", propOrder = {
    "activityIdentifier",
    "activityStatus"
})
public class GetActivityStatusResponseType {

    @XmlElement(name = "ActivityIdentifier", required = true)
    protected EndpointReferenceType activityIdentifier;
    // Optional; the getter returns null when the reply has no ActivityStatus element.
    @XmlElement(name = "ActivityStatus")
    protected ActivityStatusType activityStatus;

    public void setActivityIdentifier(EndpointReferenceType value) {
        this.activityIdentifier = value;
    }

    public ActivityStatusType getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(ActivityStatusType value) {
        this.activityStatus = value;
    }
}
