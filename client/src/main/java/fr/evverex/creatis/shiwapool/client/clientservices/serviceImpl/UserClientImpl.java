package fr.evverex.creatis.shiwapool.client.clientservices.serviceImpl;

import fr.evverex.creatis.shiwapool.client.ClientConfiguration;
import fr.evverex.creatis.shiwapool.client.ClientMessageProcessor;
import fr.evverex.creatis.shiwapool.client.Execution;
import fr.evverex.creatis.shiwapool.client.clientservices.UserClientService;
import fr.evverex.creatis.shiwapool.common.Connection;
import fr.evverex.creatis.shiwapool.common.FileTransfer;
import fr.evverex.creatis.shiwapool.common.MessageHelpers;
import fr.evverex.creatis.shiwapool.common.Receiver;
import fr.evverex.creatis.shiwapool.common.StatusHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.telnovel.desktop.data.description.TELNOVELBundle;
import org.telnovel.desktop.data.description.WorkflowInstance;
import org.telnovel.desktop.data.util.exception.TELNOVELDesktopIOException;

/**
 * Client side of the pool. Each request goes out as an XMPP chat message to POOL_NAME@SERVER_HOST.
 * Submission and output retrieval then block on this object until they are notified.
 */
public class UserClientImpl implements UserClientService {

    private static final Logger logger = Logger.getLogger(UserClientImpl.class.getName());
    private static UserClientImpl instance = null;

    /* this class is a singleton
     */
    public static UserClientImpl getInstance() {
        // Created on first use. This one instance is also the monitor that submitWorkflow and
        // getOutput wait on, so concurrent requests share the same lock.
        if (instance == null) {
            instance = new UserClientImpl();
        }
        return instance;
    }

    /*This method allows a user to submit a workflow instance corresponding to the path parameter
     * returns the id of the submitted instance (0 if the submission failed)
     */
    @Override
    public int submitWorkflow(String bundleFile, Connection connection)
            throws TELNOVELDesktopIOException, XMPPException, FileNotFoundException, IOException {

        //instantiate a listener for inter-agent messages
        int instanceid = 0; //to be specified when message is received
        // The receiver thread starts before anything is sent, so a reply cannot arrive while
        // nobody is listening. The finally block stops it on every path.
        Receiver rcv = new Receiver(connection, ClientMessageProcessor.getInstance());
        Thread thr = new Thread(rcv);
        thr.start();

        try {
            //create a  transfer of the bundle files
            FileTransfer ft = new FileTransfer(connection,
                    ClientConfiguration.getInstance().getBUNDLE_REPOSITORY(), "CLIENT");

            //get the Workflow id
            String bundleId = "unknown";
            TELNOVELBundle bundle = null;

            //read the bundle to check that it is well-formed
            bundle = new TELNOVELBundle(new File(bundleFile));
            // A bundle without an aggregated resource is rejected here, before any file transfer,
            // so nothing is sent for it.
            if (bundle.getAggregatedResource() == null) {
                //we log this error
                logger.severe("Cannot get aggregated resource; the bundle is probably not well-formed");
                throw new XMPPException(" Telnovel pool Client cannot get workflow id; the bundle is probably not well-formed");
            } else {
                bundleId = bundle.getAggregatedResource().getId();
            }

            /* send the file to the server
             * the first argument is the filePath and the second one is the object type
             */
            if (!ft.sendFile(bundleFile, "INSTANCE", ClientConfiguration.getInstance().getPOOL_NAME()
                    + "@" + ClientConfiguration.getInstance().getSERVER_HOST())) {
                //we log this error
                logger.severe("File Transfer Failed");
                // and we throw an error to the client side to notify this error
                throw new XMPPException(" Telnovel pool Client [SubmitWorkflow] File Transfer Failed");
            }

            // The server is asked to run the instance only after the bundle transfer to
            // POOL_NAME@SERVER_HOST succeeded. The body carries the caller's local bundle path,
            // not an id.
            Message m = new Message();
            m.setSubject("SUBMIT");
            //sending the bundle path in the body of the message
            m.setBody(bundleFile);//TODO get the bundleID and set the instanceID with it
            Chat newChat = connection.getConnection().getChatManager().createChat(ClientConfiguration.getInstance().getPOOL_NAME() + "@" + ClientConfiguration.getInstance().getSERVER_HOST(), null);

            //wait for the workflow id that should be written by the message processor
            synchronized (this) {
                // Sent while holding the lock, so the reply cannot notify before the wait. There is
                // no timeout, so this blocks until something notifies the singleton.
                newChat.sendMessage(m);
                try {
                    this.wait(); //should be notified by the respective message processor
                } catch (InterruptedException ex) {
                    //we throw an error to notify the user
                    throw new XMPPException("lock and wait method exception in SubmitWorkflow method", ex);
                }

            }

            // The id is read back from the message processor after waking, so it is whatever that
            // processor recorded last. The status file then records PENDING under that id.
            instanceid = ClientMessageProcessor.getInstance().getLastWorkflowInstance();
            StatusHelpers.updateStatus(String.valueOf(instanceid), "PENDING", ClientConfiguration.getInstance().getSTATUS_FILE());
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            //stop listening; any error is swallowed and the current instance id returned
            MessageHelpers.unlock(rcv);
            // Returning from finally overrides the exception rethrown above. A failure before the
            // id is read therefore yields 0.
            return instanceid;
        }
    }

    /*This method allows a user to know the status of a given workflow instance
     */
    @Override
    public WorkflowInstance.Status getStatus(int instanceID, Connection connection) throws InterruptedException, XMPPException, FileNotFoundException, IOException {

        // The reply is not read directly. The receiver updates the status file, and this method
        // reads that file after a fixed delay.
        Receiver rcv = new Receiver(connection, ClientMessageProcessor.getInstance());
        Thread th = new Thread(rcv);
        th.start();

        String status;
        try {
            Chat newChat = connection.getConnection().getChatManager().createChat(ClientConfiguration.getInstance().getPOOL_NAME() + "@" + ClientConfiguration.getInstance().getSERVER_HOST(), null);
            Message mess = new Message();
            mess.setSubject("GET STATUS");
            mess.setBody(instanceID + "");
            newChat.sendMessage(mess); // send the stat message to the agent

            //sleep for one second to receive messages
            Thread.sleep(1000);

            //get the status from the status file that is updated by the receiver thread
            status = StatusHelpers.ReadStatus(instanceID, ClientConfiguration.getInstance().getSTATUS_FILE());
        } finally {
            //stop listening to messages no more expected
            MessageHelpers.unlock(rcv);
        }

        // Parses whatever the status file holds for this id. A reply arriving after the one-second
        // sleep is not reflected in the result.
        return WorkflowInstance.parseStatus(status);
    }

    /*This method allows a user to get the outputs of a given workflow instance
     */
    @Override
    public TELNOVELBundle getOutputs(int instanceID, Connection connection) throws TELNOVELDesktopIOException, XMPPException {
        getOutput(instanceID, connection);

        // A null bundle path in the message processor means no output bundle was recorded, and
        // null is returned.
        if (ClientMessageProcessor.getInstance().getBundlePath() != null) {
            //creer un nouveau bundle
            //construire un SHIWAbundle a partir du ficher recu
            return new TELNOVELBundle(new File(ClientMessageProcessor.getInstance().getBundlePath()));
        }
        return null;
    }

    /**
     * Starts a message receiver and a file-transfer listener before requesting outputs, so the
     * returned bundle file can be received. Both are stopped once the wait returns or fails.
     */
    private void getOutput(int id, Connection connection) throws XMPPException {

        //start a listener for inter-agent messages
        Receiver rcv = new Receiver(connection, ClientMessageProcessor.getInstance());
        Thread thr = new Thread(rcv);
        thr.start();
        thr.setName("Receiver");

        FileTransfer ft = new FileTransfer(connection,
                ClientConfiguration.getInstance().getBUNDLE_REPOSITORY(), "CLIENT");

        //send a demande de recuperation d'output
        Thread th = new Thread(ft);
        th.setName("File transfer");
        th.start();

        Chat newChat = connection.getConnection().getChatManager().createChat(ClientConfiguration.getInstance().getPOOL_NAME() + "@" + ClientConfiguration.getInstance().getSERVER_HOST(), null);
        Message mess = new Message();
        mess.setSubject("GET INSTANCE");
        mess.setBody(id + "");
        //write in the message instance id and that message is for getting outputs
        mess.setProperty("type", "OUTPUT");
        // The "type" property tells the server that this GET INSTANCE request is for outputs.

        //wait, so that the reception of the output, and its writing to a file will be achieved
        //the unlocking will be done in the message processor
        try {
            synchronized (this) {
                // Sent while holding the lock, so the reply cannot notify before the wait.
                newChat.sendMessage(mess);
                try {
                    this.wait(); //should be notified by the respective message processor
                } catch (InterruptedException ex) {
                    //we log this error
                    logger.log(Level.SEVERE, " [ Telnovel-Pool-Client] {0}", ex.getMessage());
                    //and we throw an error to notify client side

                    throw new XMPPException("lock and wait method exception in getoutput method", ex);
                }
            }
        } finally {
            //stop listening to messages no more expected
            MessageHelpers.unlock(rcv);
            // The file-transfer listener is stopped together with the receiver once the wait has
            // been released, or on an error.
            MessageHelpers.unlock(ft);
        }

    }

    @Override
    public void cancelWorkflow(int instanceID, Connection connection) throws XMPPException {

        // The pool answers by broadcasting the CANCELLED status, which the receiver writes to the
        // status file.
        Receiver rcv = new Receiver(connection, ClientMessageProcessor.getInstance());
        Thread th = new Thread(rcv);
        th.start();

        Chat newChat = connection.getConnection().getChatManager().createChat(ClientConfiguration.getInstance().getPOOL_NAME() + "@" + ClientConfiguration.getInstance().getSERVER_HOST(), null);
        Message mess = new Message();
        mess.setSubject("CANCEL");
        mess.setBody(instanceID + "");
        newChat.sendMessage(mess);

        //sleep for one second to receive the broadcast status
        try {
            Thread.sleep(1000);
        } catch (InterruptedException ex) {
            throw new XMPPException("interrupted in cancelWorkflow method", ex);
        }

        //stop listening to messages no more expected
        MessageHelpers.unlock(rcv);
    }

    @Override
    public void monitorAllInstances(Connection connection) throws InterruptedException {
        //instantiate a listener for inter-agent messages
        Receiver rcv = new Receiver(connection, ClientMessageProcessor.getInstance());
        Thread th = new Thread(rcv);
        th.start();

        // wait so that a receiving message will awake the client (getting a new status update)
        try {
            synchronized (ClientMessageProcessor.getInstance()) {
                // Unlike submitWorkflow and getOutput, this waits on the message processor rather
                // than on this client. It returns after that processor's first notification.
                ClientMessageProcessor.getInstance().wait();
            }
        } finally {
            //stop listening to messages no more expected
            MessageHelpers.unlock(rcv);
        }
    }

    /**
     * add a new execution record to the execution structure in the message
     * processor class
     *
     * @param id
     * @param e
     */
    @Override
    public void addMonitoredInstance(int id, Execution e) {
        //first set status of the created execution
        e.addStatus("PENDING");
        //add the created execution to the executions' map structure in cliemsgprocessor
        ClientMessageProcessor.getInstance().getExecutions().put(id, e);

    }

    /**
     * Reads the message processor's executions, into which addMonitoredInstance puts entries keyed
     * by instance id.
     */
    @Override
    public HashMap<Integer, Execution> getMonitoredInstances() {
        return ClientMessageProcessor.getInstance().getExecutions();
    }

}
