/*
 * JAXB binding for a reply listing activity documents, with one Response element per entry.
 */
package org.evnetro.schemas.bes._2006._08.bes_factory;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetActivityDocumentsResponseType", propOrder = {
    "response"
})
public class GetActivityDocumentsResponseType {

    @XmlElement(name = "Response")
    protected List<GetActivityDocumentResponseType> response;

    // Creates the list on first call and returns the field itself, so callers add entries to it
    // directly; there is no setter.
    public List<GetActivityDocumentResponseType> getResponse() {
        if (response == null) {
            response = new ArrayList<GetActivityDocumentResponseType>();
        }
        return response;
    }
}
