/*
 * Records a workflow's new status through the DAO layer, then stores the current JVM's process id
 * against the same workflow, so each status change also records which process last set it.
 */
package fr.evverex.creatis.shiwapool.agent.engines;

import fr.evverex.creatis.shiwapool.agent.dao.AbstractDAOFactory;

import java.lang.management.ManagementFactory;
import java.util.logging.Logger;

import org.telnovel.desktop.data.description.WorkflowInstance;

public class StatusHelper {
    
    private static final Logger logger = Logger.getLogger(StatusHelper.class.getName());

    public static void setStatus(int id,WorkflowInstance.Status s) {
        logger.info("Setting status of workflow "+id+" to "+s);
        AbstractDAOFactory.getDAOFactory().getWorkflowsDAO().updateWorkflow(id, s);
        setInstancePID(id);
    }

    /**
     * Takes the text before "@" in the runtime name, e.g. "4312@host" gives 4312; a non-numeric
     * prefix makes parseInt throw NumberFormatException.
     */
    private static void setInstancePID(int id)
    {
        // The runtime name has the form "pid@hostname"
        int pid = Integer.parseInt(ManagementFactory.getRuntimeMXBean().getName().split("@")[0]);
        logger.info("Setting PID of workflow "+id+" to "+pid);
        AbstractDAOFactory.getDAOFactory().getWorkflowsDAO().setWorkflowPID(id, pid);
    } 
}
