/*
 * Empty JAXB registry for the addressing package; it declares no factory methods.
 */
package org.w3._2005._08.addressing;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }
}
