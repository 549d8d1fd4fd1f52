/*
 * JAXB enum of processor architectures whose XML text is each constant's lowercase XmlEnumValue,
 * so X86_64 is written x86_64 and POWERPC powerpc; unmarshalling matches these strings, not the
 * Java names.
 */
package org.evnetro.schemas.jsdl._2005._11.jsdl;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "ProcessorArchitectureEnumeration")
@XmlEnum
public enum ProcessorArchitectureEnumeration {
    @XmlEnumValue("x86")
    X86,
    @XmlEnumValue("x86_32")
    X86_32,
    @XmlEnumValue("x86_64")
    X86_64,
    @XmlEnumValue("ia64")
    IA64,
    @XmlEnumValue("powerpc")
    POWERPC,
    @XmlEnumValue("sparc")
    SPARC,
    @XmlEnumValue("arm")
    ARM,
    @XmlEnumValue("mips")
    MIPS,
    @XmlEnumValue("parisc")
    PARISC,
    @XmlEnumValue("other")
    OTHER;
}
