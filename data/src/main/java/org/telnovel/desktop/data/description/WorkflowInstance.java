package org.telnovel.desktop.data.description;

/**
 * The states of a workflow instance in the pool.
 */
public class WorkflowInstance {

    public enum Status {
        PENDING, WAITING_INSTANCE, SENDING, SENT, LAUNCHING, RUNNING, FINISHED, FAILED, CANCELLED, KILLED, UNKNOWN
    }

    /**
     * Ignores case and surrounding spaces. Null or an unknown name gives UNKNOWN, never null.
     */
    public static Status parseStatus(String status) {
        if (status == null) return Status.UNKNOWN;
        try {
            return Status.valueOf(status.trim().toUpperCase());
        } catch (IllegalArgumentException e) {
            return Status.UNKNOWN;
        }
    }
}
