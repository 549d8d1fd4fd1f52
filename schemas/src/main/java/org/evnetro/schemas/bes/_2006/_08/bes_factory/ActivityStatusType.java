/*
 * JAXB binding for an activity status that carries only a required state from the activity state
 * enumeration.
 */
package org.evnetro.schemas.bes._2006._08.bes_factory;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActivityStatusType")
public class ActivityStatusType {

    /**
     * Written as an attribute rather than a child element, for example state="Running".
     */
    @XmlAttribute(name = "state", required = true)
    protected ActivityStateEnumeration state;

    public ActivityStateEnumeration getState() {
        return state;
    }

    public void setState(ActivityStateEnumeration value) {
        this.state = value;
    }
}
