/*
 * JAXB enum of file system kinds; each constant marshals as its lowercase XmlEnumValue, so
 * TEMPORARY is written as temporary.
 */
package org.evnetro.schemas.jsdl._2005._11.jsdl;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "FileSystemTypeEnumeration")
@XmlEnum
public enum FileSystemTypeEnumeration {
    @XmlEnumValue("swap")
    SWAP,
    @XmlEnumValue("temporary")
    TEMPORARY,
    @XmlEnumValue("spool")
    SPOOL,
    @XmlEnumValue("normal")
    NORMAL;
}
