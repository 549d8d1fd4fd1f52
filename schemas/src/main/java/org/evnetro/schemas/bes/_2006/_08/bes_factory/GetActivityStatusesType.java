/*
 * JAXB binding for a status request listing activity endpoint references, one ActivityIdentifier
 * element each.
 */
package org.evnetro.schemas.bes._2006._08.bes_factory;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import org.w3._2005._08.addressing.EndpointReferenceType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetActivityStatusesType", propOrder = {
    "activityIdentifier"
})
public class GetActivityStatusesType {

    @XmlElement(name = "ActivityIdentifier")
    protected List<EndpointReferenceType> activityIdentifier;

    // Created on first call and returned live, so the caller fills the request through it; an
    // empty list writes no identifier elements.
    public List<EndpointReferenceType> getActivityIdentifier() {
        if (activityIdentifier == null) {
            activityIdentifier = new ArrayList<EndpointReferenceType>();
        }
        return activityIdentifier;
    }
}
