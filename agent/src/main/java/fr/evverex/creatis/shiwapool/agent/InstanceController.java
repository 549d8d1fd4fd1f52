/*
 * Drops or fails local workflow instances that stay too long in a waiting or launching state,
 * using the timeouts from AgentConfiguration and the rows of the local workflow database. Ages are
 * measured from the time getCreationTime returns, so the launching check also counts the time an
 * instance spent waiting.
 */
package fr.evverex.creatis.shiwapool.agent;

import fr.evverex.creatis.shiwapool.agent.dao.AbstractDAOFactory;
import fr.evverex.creatis.shiwapool.agent.engines.StatusHelper;
import fr.evverex.creatis.shiwapool.common.StatusHelpers;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.telnovel.desktop.data.description.WorkflowInstance;

public class InstanceController {

    private static Logger logger = Logger.getLogger(InstanceController.class.getName());

    /**
     * A WAITING_INSTANCE row is removed once its age strictly exceeds the waiting timeout. For
     * example, a row created at 1000 ms and checked at 7000 ms with timeout 5000 has age 6000 and
     * is dropped, while an age of exactly 5000 keeps it. A timeout of -1 skips the scan.
     */
    public static void cleanseWaitingInstances() {

        if (AgentConfiguration.getInstance().getTimeoutWaiting() == -1) {
            logger.info("Don't check waiting instances because timeout was disabled");
            return;
        }

        Map<String, String> workflows = AbstractDAOFactory.getDAOFactory().getWorkflowsDAO().getWorkflowStatusMap();

        for (String instance : workflows.keySet()) {

            if (WorkflowInstance.parseStatus(workflows.get(instance)).equals(WorkflowInstance.Status.WAITING_INSTANCE)) {
                long d = AbstractDAOFactory.getDAOFactory().getWorkflowsDAO().getCreationTime(instance);

                long waitTime = System.currentTimeMillis() - d;

                if (waitTime > AgentConfiguration.getInstance().getTimeoutWaiting()) {
                    logger.info("Discarding instance " + instance + " which I have been waiting for "
                            + waitTime + " ms");
                    logger.info("submission was " + d + " ; timeout is " +
                            AgentConfiguration.getInstance().getTimeoutWaiting()
                            + " ; currenttime is " + System.currentTimeMillis());
                    // The database row is removed first. File errors while removing the entry from
                    // the status file are only logged.
                    AbstractDAOFactory.getDAOFactory().getWorkflowsDAO().removeInstance(instance);
                    try {
                        StatusHelpers.removeInstance(instance, AgentConfiguration.getInstance().getSTATUS_FILE());
                    } catch (FileNotFoundException ex) {
                        Logger.getLogger(InstanceController.class.getName()).
                                log(Level.SEVERE, null, ex);
                    } catch (IOException ex) {
                        Logger.getLogger(InstanceController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                } else {
                    logger.info("NOT discarding instance " + instance + " which I have been waiting for "
                            + waitTime + " ms");
                }
            }
        }
    }

    /**
     * Applies the same age test to LAUNCHING rows against the launching timeout, but sets the row
     * to FAILED through StatusHelper instead of removing it. -1 disables the scan, and instance
     * keys must be numeric for Integer.parseInt.
     */
    public static void cleanseLaunchingInstances() {
        if (AgentConfiguration.getInstance().getTimeoutLaunching() == -1) {
            logger.info("Don't check launching instances because timeout was disabled");
            return;
        }

        Map<String, String> workflows = AbstractDAOFactory.getDAOFactory().getWorkflowsDAO().getWorkflowStatusMap();

        for (String instance : workflows.keySet()) {

            if (WorkflowInstance.parseStatus(workflows.get(instance)).equals(WorkflowInstance.Status.LAUNCHING)) {
                long d = AbstractDAOFactory.getDAOFactory().getWorkflowsDAO().getCreationTime(instance);

                long waitTime = System.currentTimeMillis() - d;

                if (waitTime > AgentConfiguration.getInstance().getTimeoutLaunching()) {
                    logger.info("Setting status of instance " + instance + " which I have launched "
                            + waitTime + "ms ago to FAILED");
                    StatusHelper.setStatus(Integer.parseInt(instance), WorkflowInstance.Status.FAILED);
                } else {
                    logger.info("Instance " + instance + " was launched " + waitTime
                            + "ms ago. Timeout is " + AgentConfiguration.getInstance().getTimeoutLaunching()
                            + "ms");
                }
            }
        }
    }
}
