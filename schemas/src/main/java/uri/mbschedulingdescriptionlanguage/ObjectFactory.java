/*
 * JAXB registry for this package that defines no factory methods or elements.
 */
package uri.mbschedulingdescriptionlanguage;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }
}
