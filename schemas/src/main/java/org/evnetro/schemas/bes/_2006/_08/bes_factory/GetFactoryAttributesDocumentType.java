/*
 * JAXB binding with no fields, so this request carries no content.
 */
package org.evnetro.schemas.bes._2006._08.bes_factory;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "GetFactoryAttributesDocumentType")
public class GetFactoryAttributesDocumentType {
}
