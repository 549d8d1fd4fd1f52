/* Stand-in for the Pegasus planner's logger (edu.isi.pegasus, served by no registry): prints to stdout. */
package edu.isi.pegasus.common.logging;

public class LogManager {

    private int level = 4;

    public void logEventStart(String name, String entityType, String entityID) {
        System.out.println("event " + name + " " + entityType + "=" + entityID);
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /** Prints the message when its level is at most the current level. */
    public void log(String message, int level) {
        if (level <= this.level) {
            System.out.println(message);
        }
    }
}
