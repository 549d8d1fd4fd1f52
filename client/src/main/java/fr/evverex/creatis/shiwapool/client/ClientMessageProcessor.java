/*
 * Turns incoming chat messages into client state by dispatching on the subject. INSTANCE ID
 * records the workflow instance number. STATUS writes the instance's status to the status file and
 * appends it to the matching Execution. INSTANCE resolves the output bundle path inside the bundle
 * repository, and ERROR clears that path. Waiting threads are woken through monitors: INSTANCE ID,
 * INSTANCE and ERROR wake all waiters on the UserClientImpl instance, while a STATUS that leaves
 * no execution active wakes one waiter on this processor.
 */
package fr.evverex.creatis.shiwapool.client;

import fr.evverex.creatis.shiwapool.client.clientservices.serviceImpl.UserClientImpl;
import fr.evverex.creatis.shiwapool.common.Connection;
import fr.evverex.creatis.shiwapool.common.MessageProcessor;
import fr.evverex.creatis.shiwapool.common.StatusHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.logging.Logger;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.telnovel.desktop.data.description.WorkflowInstance;
import org.telnovel.desktop.data.util.exception.TELNOVELDesktopIOException;

public class ClientMessageProcessor implements MessageProcessor {

    private static final Logger logger = Logger.getLogger(ClientMessageProcessor.class.getName());
    /**
     * Set by each INSTANCE ID message and read through getLastWorkflowInstance.
     */
    private int lastWorkflowInstance;
    /**
     * Path of the output bundle from the last INSTANCE reply. It is null after an ERROR reply or
     * after a name that resolves outside the repository.
     */
    private String bundleFile;
    /**
     * Keyed by workflow instance number. It stays null, and STATUS messages update no Execution,
     * until getExecutions or setStatuses sets it.
     */
    private HashMap<Integer, Execution> statuses;

    public static ClientMessageProcessor getInstance() {

        if (instance == null) {
            instance = new ClientMessageProcessor();
        }

        return instance;
    }
    private static ClientMessageProcessor instance = null;

    private void ClientMessageProcessor() {
    }

    public void processMessage(String sender, Message message, Connection connection) throws XMPPException, FileNotFoundException, TELNOVELDesktopIOException, Exception {

        //INSTANCE ID
        if (message.getSubject().equals("INSTANCE ID")) {
            // The body is "name@host id", so "client1@pool 42" gives myName client1 and instance
            // 42.
            String body[] = message.getBody().split(" ");
            String name[] = body[0].split("@");
            String myName = name[0];
            String instanceId = body[1];
            lastWorkflowInstance = Integer.parseInt(instanceId);
            // The number is stored before the waiting caller is woken, so that caller reads the
            // new value.
            unlock(UserClientImpl.getInstance());

            if (myName.equals(ClientConfiguration.getInstance().getCLIENT_NAME())) {
                logger.info("Instance is " + instanceId);
            }

            //STATUS
        } else if (message.getSubject().equals("STATUS")) {
            // The body is "id status", for example "42 RUNNING".
            String body[] = message.getBody().split(" ");
            String id = body[0];
            String statusString = body[1];
            WorkflowInstance.Status status = WorkflowInstance.parseStatus(statusString);

            // The status file is created on first use so that StatusHelpers has a file to update.
            if (!new File(ClientConfiguration.getInstance().getSTATUS_FILE()).exists()) {
                new File(ClientConfiguration.getInstance().getSTATUS_FILE()).createNewFile();
            }
            StatusHelpers.updateStatus(id, status.toString(), ClientConfiguration.getInstance().getSTATUS_FILE());

            //loop/lock on executions
            if (statuses != null) {

                if (statuses.get(Integer.parseInt(id)) != null) {
                    // The raw status text is stored here, and Execution compares it against exact
                    // upper-case names such as FINISHED.
                    statuses.get(Integer.parseInt(id)).addStatus(statusString);
                    statuses.get(Integer.parseInt(id)).setAgent(sender);
                    logger.info("Status of instance " + id + " is " + status);

                    if (isFinished(statuses)) {
                        // notify needs this object's monitor, and it wakes a single thread waiting
                        // on this processor.
                        synchronized (this) {
                            this.notify();
                        }
                    }
                } else {
                    logger.info("I don't know this instance: " + id);
                }
            }
        } else if (message.getSubject().equals("INSTANCE")) {
            // The body is "instanceId jarName", and only the jar name is used.
            String jarName = message.getBody().split(" ")[1];
            String instanceId = message.getBody().split(" ")[0];
            String repository = ClientConfiguration.getInstance().getBUNDLE_REPOSITORY();
            String candidate = repository + System.getProperty("file.separator") + jarName;
            // The path is resolved first so that names such as ../x.jar cannot point outside the
            // repository.
            if (isInsideRepository(String.valueOf(repository), candidate)) {
                bundleFile = candidate;
                logger.info("Instance File " + jarName + " saved in " + bundleFile);
            } else {
                bundleFile = null;
                logger.severe("Invalid instance file name: " + jarName);
            }
            unlock(UserClientImpl.getInstance());
        } else if (message.getSubject().equals("ERROR")) {

            logger.severe(message.getBody());
            // No output bundle for this request, so an older one is not returned for it.
            bundleFile = null;
            unlock(UserClientImpl.getInstance());
        } else {
            logger.info("Ignored message: " + message.getSubject() + "\n\t" + message.getBody());
        }
    }

    /**
     * Compares canonical paths, so .. segments are resolved before the check. With repository
     * /home/u/bundles, out.jar resolves to /home/u/bundles/out.jar and passes. ../x.jar resolves
     * to /home/u/x.jar and fails, and a name resolving to the repository itself also fails.
     */
    private static boolean isInsideRepository(String repository, String path) throws IOException {
        String base = new File(repository).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix) && target.length() > prefix.length();
    }

    /**
     * notifyAll must run while the lock's monitor is held, which is why it sits in the
     * synchronized block. It wakes every thread waiting on that object.
     */
    public static void unlock(Object lock) {
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    public int getLastWorkflowInstance() {

        return lastWorkflowInstance;
    }

    public String getBundlePath() {
        return bundleFile;
    }

    public HashMap<Integer, Execution> getExecutions() {

        // The map is created lazily, and the same map is returned on later calls, so callers can
        // register executions before their STATUS messages arrive.
        if (statuses == null) {
            statuses = new HashMap<Integer, Execution>();
        }

        return statuses;
    }

    public void setStatuses(HashMap<Integer, Execution> statuses) {
        this.statuses = statuses;
    }

    /**
     * Returns true once no execution is active, and an empty map counts as finished. It stops at
     * the first active entry and logs that entry's number.
     */
    private boolean isFinished(HashMap<Integer, Execution> hm) {

        for (Integer i : hm.keySet()) {
            if (hm.get(i).active()) {
                logger.info("Still waiting for instance " + i);
                return false;
            }
        }

        return true;
    }
}
