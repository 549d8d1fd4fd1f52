/*
 * Keeps the agent's record of workflow instances in step with engine processes and the pool, in an
 * endless loop that pauses 3 seconds between passes. Each pass first lets InstanceController
 * cleanse launching and waiting instances. It then probes every instance with a recorded PID using
 * kill -0, and marks the instance FAILED in the database if its process is gone or if it has not
 * started within the engine start timeout. Finally it compares each database status with the
 * status file; for changed instances it sends output bundles for terminal states and broadcasts
 * the new status over the shared Connection.
 */
package fr.evverex.creatis.shiwapool.agent;

import fr.evverex.creatis.shiwapool.agent.dao.AbstractDAOFactory;
import fr.evverex.creatis.shiwapool.common.Connection;
import fr.evverex.creatis.shiwapool.common.FileTransfer;
import fr.evverex.creatis.shiwapool.common.MessageHelpers;
import fr.evverex.creatis.shiwapool.common.StatusHelpers;

import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.telnovel.desktop.data.description.WorkflowInstance;
import org.telnovel.desktop.data.description.workflow.Language;

public class StatusManager implements Runnable {

    private Connection connection;
    /**
     * The repository paths and the status file name are read from the configuration once, when the
     * manager is constructed.
     */
    private String workflowsExecRepository = AgentConfiguration.getInstance().getWORKFLOW_EXEC_REPOSITORY();
    private String BundlesRepository = AgentConfiguration.getInstance().getBUNDLE_REPOSITORY();
    private String statusFile = AgentConfiguration.getInstance().getSTATUS_FILE();
    private static Logger log = Logger.getLogger("StatusManager");

    public StatusManager(Connection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {

        long startTimeout = AgentConfiguration.getInstance().getEngineStartTimeout();
        // Maps an instance key to the time in milliseconds when that instance was first seen not
        // started. The map is local to run, so it starts empty each time run is called.
        HashMap<String, Long> checkTimes = new HashMap<String, Long>();

        while (true) {


            InstanceController.cleanseLaunchingInstances();
            InstanceController.cleanseWaitingInstances();
            // ----- check crashed engines

            Map<String, String> wrkflwRunningPidMap = AbstractDAOFactory.getDAOFactory().getWorkflowsDAO().getRunningWorkflowPIDMap();

            if (!wrkflwRunningPidMap.isEmpty()) {
                Iterator<String> i = wrkflwRunningPidMap.keySet().iterator();
                while (i.hasNext()) {

                    try {
                        String key = i.next();
                        // The PID is stored as text. A non-numeric value throws
                        // NumberFormatException, caught below like the other errors of this instance.
                        int pid = Integer.parseInt(wrkflwRunningPidMap.get(key));

                        // A PID of 1111111 takes the not-started branch below; any other PID is
                        // probed.
                        if (pid != 1111111) {

                            // kill -0 sends no signal. Its exit status is 0 only if a process with
                            // that PID exists and can be signalled. The three streams are closed
                            // after waitFor so that each probe releases its pipes.
                            Process proc = Runtime.getRuntime().exec("kill -0 " + pid);
                            int exec = proc.waitFor();
                            proc.getInputStream().close();
                            proc.getErrorStream().close();
                            proc.getOutputStream().close();
                            // A failed probe is repeated after 2 seconds. Only a second failure,
                            // together with a RUNNING status in the database, counts as a crash.
                            if (exec != 0) {
                                log.log(Level.WARNING, "Engine instance " + key + " is not active (tested on pid " + pid + "). "
                                        + "Waiting for 2s and checking its status.");
                                //double check with a sleep
                                Thread.sleep(2000);
                                proc = Runtime.getRuntime().exec("kill -0 " + pid);
                                exec = proc.waitFor();
                                proc.getInputStream().close();
                                proc.getErrorStream().close();
                                proc.getOutputStream().close();

                                if (exec != 0) {
                                    // If the engine process does not exist but the workflow is marked as running,
                                    // then it has crashed.
                                    if (AbstractDAOFactory.getDAOFactory().getWorkflowsDAO().getWorkfowStatus(key).equals(WorkflowInstance.Status.RUNNING.name())) {
                                        log.log(Level.WARNING, "It seems that engine instance " + key + " crashed.");
                                        // The database is set to FAILED before the log line is
                                        // written, so an IOException from writeAgentLog cannot
                                        // leave the instance marked RUNNING.
                                        setWorkflowFailed(key);
                                        writeAgentLog("Engine crashed.", key);
                                    }
                                }

                            } else {
                                log.log(Level.FINE, "Engine instance " + key + " is still alive");
                            }
                        } else {
							// Has the engine started before timeout? .. if not set to fail
                            log.log(Level.WARNING, "Engine instance " + key + " has not started yet");
                            // Are we in a timeout ?
                            if (checkTimes.get(key) == null) {
                                // First time into the timeout for that instance
                                log.warning("Starting start timeout (" + startTimeout + " millisecs) on engine instance " + key);
                                // Example: with a start timeout of 60000 ms, an instance first
                                // seen at t=0 is failed on the first pass at or after t=60000.
                                // Passes come about every 3 seconds, plus the time spent probing.
                                checkTimes.put(key, System.currentTimeMillis());
                            } else {
                                // Timeout already in place, we check if it is expired.
                                if (System.currentTimeMillis() - checkTimes.get(key) >= startTimeout) {
                                    // Timeout expired, set to fail
                                    log.warning("Engine instance " + key + " hasn't started for " + startTimeout + " milliseconds. Setting workflow to failed.");
                                    // Failed first: if the instance directory is missing,
                                    // writeAgentLog throws IOException, caught below.
                                    setWorkflowFailed(key);
                                    writeAgentLog("Engine couldn't start before timeout (" + startTimeout + " ms).", key);
                                }
                            }
                        }

                    } catch (InterruptedException ex) {
                        // Exceptions are caught per instance, so one bad PID or failed probe does
                        // not stop the checks on the other instances.
                        ex.printStackTrace();
                    } catch (IOException | NumberFormatException ex) {
                        ex.printStackTrace();
                    }
                }
            }

            // Second phase: report the instances whose database status has changed.
            Map<String, String> workflowStatusMap = AbstractDAOFactory.getDAOFactory().getWorkflowsDAO().getWorkflowStatusMap();


            if (!workflowStatusMap.isEmpty()) {
                for (String key : workflowStatusMap.keySet()) {

                    // Keys must be numeric instance ids. An instance is handled only when its
                    // database status differs from the status the status file holds for it.
                    if (!workflowStatusMap.get(key).equals(StatusHelpers.ReadStatus(Integer.parseInt(key), AgentConfiguration.getInstance().getSTATUS_FILE()))) {
                        try {
                            log.info("Updating status of instance " + key + " to " + workflowStatusMap.get(key) + " which i read from the DB");
                            // WAITING_INSTANCE stays local: nothing is broadcast, and only the
                            // waiting instances are cleansed.
                            if (workflowStatusMap.get(key).equals("WAITING_INSTANCE")) {
                                log.info("Don't broadcast WAITING_INSTANCE status message");
                                InstanceController.cleanseWaitingInstances();
                            } else {
                                // Records that FAILED was already broadcast for this key, so the
                                // generic broadcast below is skipped.
                                boolean failedSent = false;

                                // Terminal states get an output bundle built from the instance
                                // directory telnovel-instance-<key>. For key 42 the bundle path is
                                // <bundle repository>/outputBundleinstance42zip, with no dot
                                // before zip.
                                if (workflowStatusMap.get(key).equals(WorkflowInstance.Status.FINISHED.name())
                                        || workflowStatusMap.get(key).equals(WorkflowInstance.Status.FAILED.name())
                                        || workflowStatusMap.get(key).equals(WorkflowInstance.Status.KILLED.name())) {
                                    // Create outputBundle and send it
                                    String workflowRepo = workflowsExecRepository + System.getProperty("file.separator") + "telnovel-instance-" + key;
                                    // name outputBundle: outputBundle + instanceY +zip
                                    String outputBundlePath = BundlesRepository + System.getProperty("file.separator") + "outputBundle" + "instance" + key + "zip";
                                    // The language stored for the instance selects the engine
                                    // whose createOutputBundle packs the instance directory.
                                    String language = AbstractDAOFactory.getDAOFactory().getWorkflowsDAO().getLanguage(Integer.parseInt(key));
                                    try {
                                        // Any NullPointerException raised while building or
                                        // sending the bundle is handled below as a failure to
                                        // create it, and FAILED is broadcast instead.
                                        AgentConfiguration.getInstance().getEngine(new Language(language)).createOutputBundle(workflowRepo, outputBundlePath);

                                        FileTransfer ft = new FileTransfer(connection, AgentConfiguration.getInstance().getBUNDLE_REPOSITORY(), "CLIENT");
                                        // The bundle goes to <pool name>@<server host>, labelled
                                        // "OUTPUT <key>". The boolean returned by sendFile decides
                                        // between announcing the bundle and reporting failure.
                                        if (ft.sendFile(outputBundlePath, "OUTPUT " + key, AgentConfiguration.getInstance().getPOOL_NAME() + "@" + AgentConfiguration.getInstance().getSERVER_HOST())) {

                                            //Sending FinishOut instance message...
                                            Chat newChat = connection.getConnection().getChatManager().createChat(AgentConfiguration.getInstance().getPOOL_NAME()
                                                    + "@" + AgentConfiguration.getInstance().getSERVER_HOST(), null);

                                            // The pool is told directly, not by broadcast, where
                                            // the bundle is: the body is "<key> <bundle path>",
                                            // for example "42 /bundles/outputBundleinstance42zip".
                                            Message message = new Message();
                                            message.setSubject("SET INSTANCE");
                                            message.setBody(key + " " + outputBundlePath);
                                            newChat.sendMessage(message);
                                        } else {
                                            //Sending failed instance

                                            Message mess = new Message();
                                            mess.setSubject("STATUS");
                                            mess.setBody(key + " FAILED");
                                            MessageHelpers.broadcastMessage(mess, AgentConfiguration.getInstance().getBROADCAST(), connection);
                                            failedSent = true;
                                        }
                                    } catch (NullPointerException e) {
                                        log.warning("Cannot create output bundle");

                                        Message mess = new Message();
                                        mess.setSubject("STATUS");
                                        mess.setBody(key + " FAILED");
                                        MessageHelpers.broadcastMessage(mess, AgentConfiguration.getInstance().getBROADCAST(), connection);
                                        failedSent = true;
                                    }
                                    //Delete instance
                                    AbstractDAOFactory.getDAOFactory().getWorkflowsDAO().removeInstance(key);
                                }
                                if (workflowStatusMap.get(key).equals(WorkflowInstance.Status.KILLED.name())) {
                                    AbstractDAOFactory.getDAOFactory().getWorkflowsDAO().removeInstance(key);
                                }
                                // Terminal states are also broadcast here, unless FAILED was
                                // sent above for want of an output bundle.
                                if (!workflowStatusMap.get(key).equals("SENDING") && !failedSent) {
                                    // The broadcast body is "<key> <status>", for example "42
                                    // FINISHED". For a FINISHED instance whose bundle was sent,
                                    // this follows the SET INSTANCE message.
                                    Message mess = new Message();
                                    mess.setSubject("STATUS");
                                    mess.setBody(key + " " + workflowStatusMap.get(key));
                                    MessageHelpers.broadcastMessage(mess, AgentConfiguration.getInstance().getBROADCAST(), connection);
                                }
                            }
                        } catch (XMPPException ex) {
                            ex.printStackTrace();
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
            try {
                // An interrupt during the pause is printed and the loop continues, so interruption
                // never ends this thread.
                Thread.sleep(3000);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Sets an workflow indicated by it's key (i.e. instance id) to failed state
     *
     * @param key
     */
    private void setWorkflowFailed(String key) {

        // The key is parsed as an int, so a non-numeric key throws NumberFormatException to the
        // caller. In run, that exception is caught per instance. The FAILED status written here
        // can then be seen by the status comparison phase.
        AbstractDAOFactory.getDAOFactory().getWorkflowsDAO().updateWorkflow(Integer.parseInt(key), WorkflowInstance.Status.FAILED);
    }

    /**
     * Appends an info to the <code>telnovel-agent.log</code> log file of the given instance.
     *
     * @param string
     *            The info to write
     * @throws IOException
     */
    private void writeAgentLog(String string, String instanceId) throws IOException {
        // Appends to telnovel-agent.log in the instance's directory, which must already exist. No
        // line separator is added between entries.
        FileWriter fw = new FileWriter(this.workflowsExecRepository + System.getProperty("file.separator") + "telnovel-instance-"
                + instanceId + System.getProperty("file.separator") + "telnovel-agent.log", true);
        fw.write(string);
        fw.close();
    }
}
