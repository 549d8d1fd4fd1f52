/*
 * JAXB enum whose XML text comes from each XmlEnumValue, so DONT_OVERWRITE reads and writes as
 * dontOverwrite.
 */
package org.evnetro.schemas.jsdl._2005._11.jsdl;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "CreationFlagEnumeration")
@XmlEnum
public enum CreationFlagEnumeration {
    @XmlEnumValue("overwrite")
    OVERWRITE,
    @XmlEnumValue("dontOverwrite")
    DONT_OVERWRITE,
    @XmlEnumValue("append")
    APPEND;
}
