/**
 * Assigns this package's JAXB classes a namespace and makes their local elements
 * namespace-qualified.
 */
@XmlSchema(namespace = "uri:MBSchedulingDescriptionLanguage", elementFormDefault = XmlNsForm.QUALIFIED)
package uri.mbschedulingdescriptionlanguage;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
