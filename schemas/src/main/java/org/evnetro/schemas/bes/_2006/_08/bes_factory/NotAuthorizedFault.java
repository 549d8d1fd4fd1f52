/*
 * JAX-WS fault exception carrying a NotAuthorizedFaultType as its detail, mapped by @WebFault to
 * the fault element of that name in the bes-factory namespace.
 */
package org.evnetro.schemas.bes._2006._08.bes_factory;

import javax.xml.ws.WebFault;

@WebFault(name = "NotAuthorizedFault", targetNamespace = "http://schemas.evnetro.org/bes/2006/08/bes-factory")
public class NotAuthorizedFault extends Exception {

    private NotAuthorizedFaultType faultInfo;

    public NotAuthorizedFault(String message, NotAuthorizedFaultType faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public NotAuthorizedFaultType getFaultInfo() {
        return faultInfo;
    }
}
