/*
 * JAXB binding of the result for one activity: the activity it names, marshalled first as
 * ActivityIdentifier, then whether it was terminated.
 */
package org.evnetro.schemas.bes._2006._08.bes_factory;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.w3._2005._08.addressing.EndpointReferenceType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TerminateActivityResponseType", propOrder = {
    "activityIdentifier",
    "terminated"
})
public class TerminateActivityResponseType {

    @XmlElement(name = "ActivityIdentifier", required = true)
    protected EndpointReferenceType activityIdentifier;
    // A primitive boolean defaults to false, so an item whose setTerminated is never called
    // reports the activity as not terminated.
    @XmlElement(name = "Terminated")
    protected boolean terminated;

    public void setActivityIdentifier(EndpointReferenceType value) {
        this.activityIdentifier = value;
    }

    public boolean isTerminated() {
        return terminated;
    }

    public void setTerminated(boolean value) {
        this.terminated = value;
    }
}
