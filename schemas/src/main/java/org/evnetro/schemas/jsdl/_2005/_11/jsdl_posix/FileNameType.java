/*
 * Simple-content JAXB type whose string is the element's whole text, so a path such as /bin/echo
 * round-trips unchanged.
 */
package org.evnetro.schemas.jsdl._2005._11.jsdl_posix;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FileNameType")
public class FileNameType {

    @XmlValue
    protected String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
