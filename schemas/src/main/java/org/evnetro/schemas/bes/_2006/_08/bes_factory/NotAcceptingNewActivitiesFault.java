/*
 * JAX-WS fault exception, a checked exception carrying a NotAcceptingNewActivitiesFaultType as its
 * detail. @WebFault maps it to the fault element of that name in the bes-factory namespace.
 */
package org.evnetro.schemas.bes._2006._08.bes_factory;

import javax.xml.ws.WebFault;

@WebFault(name = "NotAcceptingNewActivitiesFault", targetNamespace = "http://schemas.evnetro.org/bes/2006/08/bes-factory")
public class NotAcceptingNewActivitiesFault extends Exception {

    private NotAcceptingNewActivitiesFaultType faultInfo;

    public NotAcceptingNewActivitiesFault(String message, NotAcceptingNewActivitiesFaultType faultInfo) {
        super(message);
        this.faultInfo = faultInfo;
    }

    public NotAcceptingNewActivitiesFaultType getFaultInfo() {
        return faultInfo;
    }
}
