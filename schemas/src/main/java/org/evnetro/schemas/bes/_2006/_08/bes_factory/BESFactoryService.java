/*
 * Client-side service class that produces proxies implementing the port interface. A static
 * initializer resolves the default WSDL location once, when the class loads, and the no-argument
 * constructor uses it with a fixed service name. The Service constructor is given the WSDL
 * location, and the port getters then build a typed proxy for one named port.
 */
package org.evnetro.schemas.bes._2006._08.bes_factory;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "BESFactoryService", targetNamespace = "http://schemas.evnetro.org/bes/2006/08/bes-factory", wsdlLocation = "http://203.0.113.10:8080/dci_bridge_service/BESFactoryService?wsdl")
public class BESFactoryService
    extends Service
{

    /**
     * Stays null if URL construction fails, and the no-argument constructor then passes null on to
     * Service.
     */
    private final static URL BESFACTORYSERVICE_WSDL_LOCATION;
    private final static Logger logger = Logger.getLogger(org.evnetro.schemas.bes._2006._08.bes_factory.BESFactoryService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = org.evnetro.schemas.bes._2006._08.bes_factory.BESFactoryService.class.getResource(".");
            // The spec is an absolute URL, so the base from getResource is not used in resolving
            // it, and a null base causes no error.
            url = new URL(baseUrl, "http://203.0.113.10:8080/dci_bridge_service/BESFactoryService?wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://203.0.113.10:8080/dci_bridge_service/BESFactoryService?wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // Assigned after the try so that the final field is set exactly once on both paths.
        BESFACTORYSERVICE_WSDL_LOCATION = url;
    }

    /**
     * Lets callers supply their own WSDL and service name instead of the built-in default.
     */
    public BESFactoryService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public BESFactoryService() {
        super(BESFACTORYSERVICE_WSDL_LOCATION, new QName("http://schemas.evnetro.org/bes/2006/08/bes-factory", "BESFactoryService"));
    }

    /**
     * 
     * @return
     *     returns BESFactoryPortType
     */
    @WebEndpoint(name = "BESFactoryPort")
    public BESFactoryPortType getBESFactoryPort() {
        // The port name must match a port in the WSDL, or getPort throws a WebServiceException.
        return super.getPort(new QName("http://schemas.evnetro.org/bes/2006/08/bes-factory", "BESFactoryPort"), BESFactoryPortType.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns BESFactoryPortType
     */
    @WebEndpoint(name = "BESFactoryPort")
    public BESFactoryPortType getBESFactoryPort(WebServiceFeature... features) {
        // The features are applied only to this proxy, and features not passed keep their
        // defaults.
        return super.getPort(new QName("http://schemas.evnetro.org/bes/2006/08/bes-factory", "BESFactoryPort"), BESFactoryPortType.class, features);
    }

}
