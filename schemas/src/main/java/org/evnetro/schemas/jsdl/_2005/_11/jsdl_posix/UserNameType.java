/*
 * JAXB class for UserNameType with no fields, so it marshals empty.
 */
package org.evnetro.schemas.jsdl._2005._11.jsdl_posix;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UserNameType")
public class UserNameType {
}
