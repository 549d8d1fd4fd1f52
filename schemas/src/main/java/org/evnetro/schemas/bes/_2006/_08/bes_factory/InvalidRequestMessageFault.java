/*
 * JAX-WS fault exception, a checked exception carrying an InvalidRequestMessageFaultType as its
 * detail. @WebFault maps it to the fault element of that name in the bes-factory namespace.
 */
package org.evnetro.schemas.bes._2006._08.bes_factory;

import javax.xml.ws.WebFault;

@WebFault(name = "InvalidRequestMessageFault", targetNamespace = "http://schemas.evnetro.org/bes/2006/08/bes-factory")
public class InvalidRequestMessageFault extends Exception {

    private InvalidRequestMessageFaultType faultInfo;

    public InvalidRequestMessageFault(String message, InvalidRequestMessageFaultType faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public InvalidRequestMessageFaultType getFaultInfo() {
        return faultInfo;
    }
}
