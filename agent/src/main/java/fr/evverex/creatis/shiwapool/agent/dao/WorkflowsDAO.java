/*
 * Operations the agent uses on its store of workflow instances: insertion, status updates and
 * reads, PID recording, language lookup, removal and schema creation. Main calls dbCreation once
 * at startup. StatusManager polls the two maps, which are keyed by instance id as text; it parses
 * their keys, and the PID values, as integers.
 */
package fr.evverex.creatis.shiwapool.agent.dao;

import java.util.Map;

import org.telnovel.desktop.data.description.WorkflowInstance;

public interface WorkflowsDAO {

    public String insertWorkflow(WorkflowInstance.Status status, int instanceId, String language);

    public String getLanguage(int instanceId);
    
    public int getNBWorkflow(WorkflowInstance.Status status);

    public String updateWorkflow(int id, WorkflowInstance.Status status);

    public int getLastInstance();

    public String dbCreation();

    public Map<String, String> getRunningWorkflowPIDMap();

    public Map<String, String> getWorkflowStatusMap();

    public String getWorkfowStatus(String generatedInstanceId);

    public String getWorkflowOutput(String generatedInstanceId);

    public void setWorkflowPID(int id, int pid);

    public void close();

    public void removeInstance(String generatedInstanceId);
    
    public long getCreationTime(String generatedInstanceId);

}
