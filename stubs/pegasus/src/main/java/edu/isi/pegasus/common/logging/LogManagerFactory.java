/* Stand-in for the Pegasus planner's logger factory (edu.isi.pegasus, served by no registry). */
package edu.isi.pegasus.common.logging;

import edu.isi.pegasus.planner.common.PegasusProperties;

public class LogManagerFactory {

    private static LogManager instance;

    public static synchronized LogManager loadSingletonInstance(PegasusProperties properties) {
        if (instance == null) {
            instance = new LogManager();
        }
        return instance;
    }
}
