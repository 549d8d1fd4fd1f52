/*
 * Checked exception that JAX-WS maps to the UnsupportedFeatureFault SOAP fault in the bes-factory
 * namespace; the detail object passed to the constructor comes back from getFaultInfo.
 */
package org.evnetro.schemas.bes._2006._08.bes_factory;

import javax.xml.ws.WebFault;

@WebFault(name = "UnsupportedFeatureFault", targetNamespace = "http://schemas.evnetro.org/bes/2006/08/bes-factory")
public class UnsupportedFeatureFault extends Exception {

    private UnsupportedFeatureFaultType faultInfo;

    public UnsupportedFeatureFault(String message, UnsupportedFeatureFaultType faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public UnsupportedFeatureFaultType getFaultInfo() {
        return faultInfo;
    }
}
