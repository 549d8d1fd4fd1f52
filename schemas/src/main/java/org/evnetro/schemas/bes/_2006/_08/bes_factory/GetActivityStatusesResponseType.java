/*
 * JAXB binding for a reply listing activity statuses, with one Response element per entry.
 */
package org.evnetro.schemas.bes._2006._08.bes_factory;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetActivityStatusesResponseType", propOrder = {
    "response"
})
public class GetActivityStatusesResponseType {

    @XmlElement(name = "Response")
    protected List<GetActivityStatusResponseType> response;

    // Creates the list on first use and returns the field itself, so additions stay in the object;
    // with no setter, filling the reply goes through this list.
    public List<GetActivityStatusResponseType> getResponse() {
        if (response == null) {
            response = new ArrayList<GetActivityStatusResponseType>();
        }
        return response;
    }
}
