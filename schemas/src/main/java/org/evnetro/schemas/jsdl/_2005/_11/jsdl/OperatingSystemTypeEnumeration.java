/*
 * JAXB enum; LINUX, MACOS and WINNT lack XmlEnumValue and marshal as their own names, the rest as
 * Solaris, Unknown and Other.
 */
package org.evnetro.schemas.jsdl._2005._11.jsdl;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "OperatingSystemTypeEnumeration")
@XmlEnum
public enum OperatingSystemTypeEnumeration {
    LINUX,
    MACOS,
    WINNT,
    @XmlEnumValue("Solaris")
    SOLARIS,
    @XmlEnumValue("Unknown")
    UNKNOWN,
    @XmlEnumValue("Other")
    OTHER;
}
