/*
 * Empty JAXB registry for the SOAP envelope package, with no factory methods.
 */
package org.xmlsoap.schemas.soap.envelope;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }
}
