/*
 * Declares the client operations on a workflow pool: submit a bundle, read an instance's status,
 * fetch its outputs, cancel it, and wait for status updates, each over the given Connection.
 * Monitored executions are kept in a map keyed by instance id, filled through
 * addMonitoredInstance.
 */
package fr.evverex.creatis.shiwapool.client.clientservices;

import fr.evverex.creatis.shiwapool.client.Execution;
import fr.evverex.creatis.shiwapool.common.Connection;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;

import org.jivesoftware.smack.XMPPException;
import org.telnovel.desktop.data.description.TELNOVELBundle;
import org.telnovel.desktop.data.description.WorkflowInstance;
import org.telnovel.desktop.data.util.exception.TELNOVELDesktopIOException;

public interface UserClientService {

    /**
     * The returned id comes from the pool's reply, and stays 0 when no id was received.
     */
    int submitWorkflow(String bundle, Connection connection)
            throws TELNOVELDesktopIOException, XMPPException, FileNotFoundException, IOException;

    WorkflowInstance.Status getStatus(int instanceID, Connection connection)
            throws InterruptedException, XMPPException, FileNotFoundException, IOException;

    TELNOVELBundle getOutputs(int instanceID, Connection connection) throws TELNOVELDesktopIOException, XMPPException;

    void cancelWorkflow(int instanceID, Connection connection) throws XMPPException;

    /**
     * Blocks until an incoming status update wakes the caller.
     */
    void monitorAllInstances(Connection connection) throws InterruptedException;

    HashMap<Integer, Execution> getMonitoredInstances();

    void addMonitoredInstance(int id, Execution e);
}
