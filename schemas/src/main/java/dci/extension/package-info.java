/**
 * Puts this package's XML elements in one namespace, with qualified names.
 */
@XmlSchema(namespace = "http://dci/extension", elementFormDefault = XmlNsForm.QUALIFIED)
package dci.extension;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
