/**
 * Places every JAXB class of this package in the JSDL POSIX namespace and qualifies their local
 * elements.
 */
@XmlSchema(namespace = "http://schemas.evnetro.org/jsdl/2005/11/jsdl-posix", elementFormDefault = XmlNsForm.QUALIFIED)
package org.evnetro.schemas.jsdl._2005._11.jsdl_posix;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
