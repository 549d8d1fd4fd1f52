/**
 * Binds this package to the SOAP 1.1 envelope namespace with qualified local elements.
 */
@XmlSchema(namespace = "http://schemas.xmlsoap.org/soap/envelope/", elementFormDefault = XmlNsForm.QUALIFIED)
package org.xmlsoap.schemas.soap.envelope;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
