/*
 * Records the timeline of one workflow instance. Each addStatus call appends a status stamped with
 * the current time in milliseconds, and the caller sets the agent separately. active stops being
 * true once any FINISHED, KILLED or FAILED entry is present. Each get...Time method returns the
 * time of the first entry with its status, or -1 if there is none.
 */
package fr.evverex.creatis.shiwapool.client;

import java.util.ArrayList;
import java.util.List;

public class Execution {

    private String agent;
    /**
     * Kept in arrival order, so the first match in each lookup is the earliest time that status
     * was received.
     */
    private List<TimeStatus> statuses = new ArrayList<TimeStatus>();

    public String getAgent() {
        return agent;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    /**
     * Returns the live list, so changes made by callers alter this execution's state.
     */
    public List<TimeStatus> getStatuses() {
        return statuses;
    }

    public void addStatus(String status) {
        statuses.add(new TimeStatus(System.currentTimeMillis(), status));
    }

    /**
     * An execution with no statuses counts as active. A later status never makes it active again
     * once a terminal one has been added.
     */
    public boolean active() {

        for (TimeStatus t : statuses) {
            if (t.getStatus().equals("FINISHED")
                    || t.getStatus().equals("KILLED")
                    || t.getStatus().equals("FAILED")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Unlike active, only FINISHED counts here, so KILLED or FAILED alone give false.
     */
    public boolean finished() {

        for (TimeStatus t : statuses) {
            if (t.getStatus().equals("FINISHED")) {
                return true;
            }
        }
        return false;
    }

    public long getFinishTime() {

        for (TimeStatus t : statuses) {
            if (t.getStatus().equals("FINISHED")) {
                return t.getTime();
            }
        }
        return -1;
    }

    public long getRunningTime() {

        for (TimeStatus t : statuses) {
            if (t.getStatus().equals("RUNNING")) {
                return t.getTime();
            }
        }
        return -1;
    }

    public long getPendingTime() {

        for (TimeStatus t : statuses) {
            if (t.getStatus().equals("PENDING")) {
                return t.getTime();
            }
        }
        return -1;
    }

    public long getFailedTime() {

        for (TimeStatus t : statuses) {
            if (t.getStatus().equals("FAILED")) {
                return t.getTime();
            }
        }
        return -1;
    }

    public long getKilledTime() {

        for (TimeStatus t : statuses) {
            if (t.getStatus().equals("KILLED")) {
                return t.getTime();
            }
        }
        return -1;
    }

    public long getSentTime() {

        for (TimeStatus t : statuses) {
            if (t.getStatus().equals("SENT")) {
                return t.getTime();
            }
        }
        return -1;
    }
}
