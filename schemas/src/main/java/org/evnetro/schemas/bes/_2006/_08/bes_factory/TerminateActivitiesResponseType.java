/*
 * JAXB binding of a terminate reply: one ordered list of per-activity results, each marshalled as
 * a Response element in the bes-factory namespace.
 */
package org.evnetro.schemas.bes._2006._08.bes_factory;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TerminateActivitiesResponseType", propOrder = {
    "response"
})
public class TerminateActivitiesResponseType {

    @XmlElement(name = "Response")
    protected List<TerminateActivityResponseType> response;

    // Creates the list on first call and returns that live list, so results are added through it
    // and an unset field reads as empty instead of null.
    public List<TerminateActivityResponseType> getResponse() {
        if (response == null) {
            response = new ArrayList<TerminateActivityResponseType>();
        }
        return response;
    }
}
