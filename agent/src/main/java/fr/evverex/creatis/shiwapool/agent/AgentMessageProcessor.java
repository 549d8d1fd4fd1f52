/*
 * Reacts to XMPP messages from the pool server. A STATUS message lists instance states one per
 * line. The agent mirrors them in its status file and local workflow database and runs a kill
 * script for cancelled or killed instances. For pending instances it checks duplicates, engine
 * support and capacity before asking the pool for the instance with a GET INSTANCE message. An
 * INSTANCE message names a bundle file; the agent checks that the file lies inside the bundle
 * repository, creates an execution directory, marks the instance LAUNCHING and submits the bundle
 * to the engine for the instance's recorded language.
 */
package fr.evverex.creatis.shiwapool.agent;

import fr.evverex.creatis.shiwapool.agent.dao.AbstractDAOFactory;
import fr.evverex.creatis.shiwapool.common.Connection;
import fr.evverex.creatis.shiwapool.common.MessageProcessor;
import fr.evverex.creatis.shiwapool.common.StatusHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.telnovel.desktop.data.description.TELNOVELBundle;
import org.telnovel.desktop.data.description.WorkflowInstance;
import org.telnovel.desktop.data.description.workflow.Language;
import org.telnovel.desktop.data.util.exception.TELNOVELDesktopIOException;

public class AgentMessageProcessor implements MessageProcessor {

    /**
     * Both repository paths are read from the configuration once, when the singleton is built, so
     * the configuration must already be loaded from the intended file by then. Later reloads don't
     * reach these fields.
     */
    private String BundlesRepository = AgentConfiguration.getInstance().getBUNDLE_REPOSITORY();
    private Logger log = Logger.getLogger(AgentMessageProcessor.class.getName());
    private String workflowsExecRepository = AgentConfiguration.getInstance().getWORKFLOW_EXEC_REPOSITORY();
    private int lastInstance = 0; // Avoid message duplicates
    /**
     * Id and language of the last instance requested from the pool. checkInstanceAndAsk sends no
     * second request when asked again for this same id.
     */
    private String instanceid = null;
    private Language language;
    private static AgentMessageProcessor instance = null;

    public static AgentMessageProcessor getInstance() {
        if (instance == null) {
            instance = new AgentMessageProcessor();
        }
        return instance;
    }

    /**
     * Requests instance id only if the local database does not know it, an engine exists for lang,
     * and fewer than workflow.max instances are running, launching or waiting. For example, with
     * workflow.max 3, one RUNNING row plus two WAITING_INSTANCE rows gives a count of 3, so the id
     * is ignored. Each refusal is only logged.
     */
    private void checkInstanceAndAsk(String id, Language lang, Connection connection) throws XMPPException, FileNotFoundException {
        // Expired WAITING_INSTANCE rows are removed first, so they neither count toward the
        // capacity limit nor block a fresh request for the same id.
        InstanceController.cleanseWaitingInstances();
        // Do I already have a reference of this instance?
        if (AbstractDAOFactory.getDAOFactory().getWorkflowsDAO().getWorkflowStatusMap().containsKey(id)) {
            log.warning("I already have instance " + id + " ignoring it");
        } // Do I have an engine to execute it?
        else if (AgentConfiguration.getInstance().getEngine(lang) == null) {
            log.warning("I don't have an engine for workflow language " + lang.toString()
                    + ": ignoring intance " + id);
        } // Am I configured to support this many workflow instances?
        else if (AbstractDAOFactory.getDAOFactory().getWorkflowsDAO().getNBWorkflow(WorkflowInstance.Status.RUNNING)
                + AbstractDAOFactory.getDAOFactory().getWorkflowsDAO().getNBWorkflow(WorkflowInstance.Status.LAUNCHING)
                + AbstractDAOFactory.getDAOFactory().getWorkflowsDAO().getNBWorkflow(WorkflowInstance.Status.WAITING_INSTANCE)
                >= AgentConfiguration.getInstance().getMAX_WORKFLOWS()) {
            log.warning("I already have " + (AbstractDAOFactory.getDAOFactory().getWorkflowsDAO().getNBWorkflow(WorkflowInstance.Status.RUNNING)
                    + AbstractDAOFactory.getDAOFactory().getWorkflowsDAO().getNBWorkflow(WorkflowInstance.Status.LAUNCHING)
                    + AbstractDAOFactory.getDAOFactory().getWorkflowsDAO().getNBWorkflow(WorkflowInstance.Status.WAITING_INSTANCE))
                    + " active workflows (running+launching+waiting for instance):"
                    + " ignoring instance " + id);
        } // We're good!
        else {
            log.log(Level.INFO, "Getting instance " + id + " from pool");

            if (!id.equals(instanceid)) {

                //Insert workflow entry into the local database
                instanceid = id;
                language = lang;
                // The row is inserted as WAITING_INSTANCE before the request goes out. The next
                // STATUS message then sees the id as known, and cleanseWaitingInstances can drop
                // it if no INSTANCE message follows in time. A non-numeric id throws
                // NumberFormatException here.
                AbstractDAOFactory.getDAOFactory().getWorkflowsDAO().insertWorkflow(WorkflowInstance.parseStatus("WAITING_INSTANCE"), Integer.parseInt(instanceid), language.toString());
                try {
                    StatusHelpers.updateStatus(String.valueOf(instanceid), WorkflowInstance.Status.WAITING_INSTANCE.name(), AgentConfiguration.getInstance().getSTATUS_FILE());
                } catch (IOException ex) {
                    Logger.getLogger(AgentMessageProcessor.class.getName()).log(Level.SEVERE, null, ex);
                }
                // Get bundle from server
                Chat newChat = connection.getConnection().getChatManager().createChat(
                        AgentConfiguration.getInstance().getPOOL_NAME()
                        + "@" + AgentConfiguration.getInstance().getSERVER_HOST(), null);
                // Sent to POOL_NAME@SERVER_HOST with the id as body and property type=instance.
                // The INSTANCE branch of processMessage expects a body of the form "id jarName".
                Message mess = new Message();
                mess.setSubject("GET INSTANCE");
                mess.setBody(id + "");
                mess.setProperty("type", "instance");
                newChat.sendMessage(mess);
            }
        }
    }

    @Override
    public void processMessage(String sender, Message msg, Connection connection) throws XMPPException, FileNotFoundException, TELNOVELDesktopIOException, Exception {

        if (msg.getSubject().equals("STATUS")) {
            log.info("Received status message " + msg.getBody() + ". Processing it line by line");
            // Each line is expected as "id STATUS", with a language as a third field for PENDING,
            // e.g. "42 PENDING L". A line without a second field throws
            // ArrayIndexOutOfBoundsException, and the remaining lines are not processed.
            String[] lines = msg.getBody().split("\n");
            ArrayList<String> linesArray = new ArrayList<String>();
            for (String line : lines) {
                linesArray.add(line);
            }
            // Lines are handled in random order, so when capacity is short, which pending
            // instances get requested varies from message to message.
            Collections.shuffle(linesArray);
            for (String line : linesArray) {
                String instanceid = line.split(" ")[0];
                //Parse workflow status
                WorkflowInstance.Status status = WorkflowInstance.parseStatus(line.split(" ")[1]);

                // WAITING_INSTANCE and SENT are not written to the status file. Every other
                // status, PENDING included, is written before the branches below act on it.
                if (status.equals(WorkflowInstance.Status.WAITING_INSTANCE) || status.equals(WorkflowInstance.Status.SENT)) {
                    log.info("Ignoring status message " + status.toString());
                } else {
                    //update the status file
                    StatusHelpers.updateStatus(instanceid, status.toString(), AgentConfiguration.getInstance().getSTATUS_FILE());
                }

                if (status.equals(WorkflowInstance.Status.SENDING)) {
                    log.info("Updating instance status to SENDING");
                    AbstractDAOFactory.getDAOFactory().getWorkflowsDAO().updateWorkflow(Integer.parseInt(instanceid), WorkflowInstance.Status.SENDING);
                }

                if (status.equals(WorkflowInstance.Status.CANCELLED)) {
                    AbstractDAOFactory.getDAOFactory().getWorkflowsDAO().updateWorkflow(Integer.parseInt(instanceid), WorkflowInstance.Status.CANCELLED);
                    log.log(Level.INFO, "Cancelling all worklfow execution for instance " + instanceid);
                    // The script path is relative to the working directory. The call blocks until
                    // the script exits, then logs its stdout and stderr on two background threads.
                    // CANCELLED and KILLED differ only in the stored status and the log text.
                    String cmd[] = {"bash", "scripts/killWorkflow.sh", instanceid};
                    Process proc = Runtime.getRuntime().exec(cmd);
                    proc.waitFor();
                    printOutput(proc);
                    printError(proc);
                } else if (status.equals(WorkflowInstance.Status.KILLED)) {
                    AbstractDAOFactory.getDAOFactory().getWorkflowsDAO().updateWorkflow(Integer.parseInt(instanceid), WorkflowInstance.Status.KILLED);
                    log.log(Level.INFO, "Killing workflow execution");
                    String cmd[] = {"bash", "scripts/killWorkflow.sh", instanceid};
                    Process proc = Runtime.getRuntime().exec(cmd);
                    proc.waitFor();
                    printOutput(proc);
                    printError(proc);
                }
                if (status.equals(WorkflowInstance.Status.PENDING)) {

                    // Pending status lines carry the workflow language as third field
                    Language lang = null;
                    String id = null;
                    // A PENDING line must have exactly three fields. Otherwise it is logged and
                    // skipped, and the loop moves on to the next line.
                    if (line.split(" ").length != 3) {
                        log.warning("Wrong status message format: " + line);
                        continue;
                    }

                    lang = new Language(line.split(" ")[2]);
                    id = line.split(" ")[0];

                    checkInstanceAndAsk(id, lang, connection);
                }
            }
        } else if (msg.getSubject().equals("INSTANCE")) {
            log.info("Treating instance");
            // The instance is handled only when its database status is SENDING and its id differs
            // from lastInstance, so a repeated INSTANCE message for the same id is dropped. An id
            // with no database row is ignored without a log.
            int instanceId = Integer.parseInt(msg.getBody().split(" ")[0]);
            String s = AbstractDAOFactory.getDAOFactory().getWorkflowsDAO().getWorkfowStatus(instanceId + "");
            if (s != null) {
                if (!s.equals("SENDING")) {
                    log.warning("Received instance " + instanceId + " that I don't know (status is "
                            + AbstractDAOFactory.getDAOFactory().getWorkflowsDAO().getWorkfowStatus(instanceId + "")
                            + "). Maybe I discarded this instance. The server may be having a hard time transferring"
                            + " instances before timeouts");
                } else if (instanceId != lastInstance) {
                    lastInstance = instanceId;
                    //create an instance of engine for that language and send the bundle

                    String jarName = msg.getBody().split(" ")[1];
                    // jarName comes from the message, so the joined path is canonicalized and
                    // checked before use. A name such as "../x.zip" resolves outside the
                    // repository and marks the instance FAILED in both the database and the status
                    // file.
                    String file = BundlesRepository + System.getProperty("file.separator") + jarName;
                    File bundleFile = new File(file);
                    if (!isInsideBundlesRepository(bundleFile)) {
                        log.warning("Bundle file " + file + " is not inside the bundle repository");
                        AbstractDAOFactory.getDAOFactory().getWorkflowsDAO().updateWorkflow(instanceId, WorkflowInstance.Status.FAILED);
                        StatusHelpers.updateStatus(String.valueOf(instanceId), WorkflowInstance.Status.FAILED.name(), AgentConfiguration.getInstance().getSTATUS_FILE());
                        return;
                    }

                    try {
                        TELNOVELBundle sb = new TELNOVELBundle(bundleFile);
                        //create an execution directory inside the workflow repository to run the bundle
                        String workflowExecutionDir = workflowsExecRepository + System.getProperty("file.separator") + "telnovel-instance-" + instanceId;
                        File f = new File(workflowExecutionDir);
                        f.mkdir();

                        // LAUNCHING is recorded before submission so that
                        // cleanseLaunchingInstances can fail the instance if it stays in that
                        // state past the launching timeout. The engine is chosen from the language
                        // stored when the instance was requested, not from this message.
                        AbstractDAOFactory.getDAOFactory().getWorkflowsDAO().updateWorkflow(instanceId, WorkflowInstance.Status.LAUNCHING);
                        StatusHelpers.updateStatus(String.valueOf(instanceId), WorkflowInstance.Status.LAUNCHING.name(), AgentConfiguration.getInstance().getSTATUS_FILE());
                        AgentConfiguration.getInstance().getEngine(new Language(AbstractDAOFactory.getDAOFactory().getWorkflowsDAO().getLanguage(instanceId))).submit(instanceId, sb, workflowExecutionDir);

                    } catch (TELNOVELDesktopIOException e1) {
                        log.warning("Cannot create bundle from zip file " + file);
                        AbstractDAOFactory.getDAOFactory().getWorkflowsDAO().updateWorkflow(instanceId, WorkflowInstance.Status.FAILED);
                        StatusHelpers.updateStatus(String.valueOf(instanceId), WorkflowInstance.Status.FAILED.name(), AgentConfiguration.getInstance().getSTATUS_FILE());
                    }
                }
            }
        }
    }

    /**
     * Canonical paths resolve ".." segments. The trailing separator added to the base keeps a base
     * of /data/bundles from accepting /data/bundles2/x.zip.
     */
    private boolean isInsideBundlesRepository(File bundleFile) throws IOException {
        String base = new File(String.valueOf(BundlesRepository)).getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return bundleFile.getCanonicalPath().startsWith(base);
    }

    /**
     * Reads the process's standard output on a new thread until end of stream and logs each line
     * at INFO; printError does the same for standard error at SEVERE. The reader is closed in
     * finally even when reading fails.
     */
    public void printOutput(final Process proc) {

        new Thread() {

            @Override
            public void run() {
                try {
                    final BufferedReader reader = new BufferedReader(
                            new InputStreamReader(proc.getInputStream()));

                    String line = "";
                    try {
                        while ((line = reader.readLine()) != null) {
                            log.info(line);
                        }
                    } finally {
                        reader.close();
                    }
                } catch (IOException ioe) {
                    log.log(Level.SEVERE, "[Pool-Agent] {0}", ioe.getMessage());
                }
            }
        }.start();
    }

    public void printError(final Process proc) {

        new Thread() {

            @Override
            public void run() {
                try {
                    final BufferedReader reader = new BufferedReader(
                            new InputStreamReader(proc.getErrorStream()));

                    String line = "";
                    try {
                        while ((line = reader.readLine()) != null) {
                            log.severe(line);
                        }
                    } finally {
                        reader.close();
                    }
                } catch (IOException ioe) {
                    log.log(Level.SEVERE, "[Pool-Agent] {0}", ioe.getMessage());
                }
            }
        }.start();
    }
}
