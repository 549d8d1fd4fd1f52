package fr.evverex.creatis.shiwapool.client;

/**
 * One status of an execution, with the time (ms) it was recorded.
 */
public class TimeStatus {

    private final long time;
    private final String status;

    public TimeStatus(long time, String status) {
        this.time = time;
        this.status = status;
    }

    public long getTime() {
        return time;
    }

    public String getStatus() {
        return status;
    }
}
