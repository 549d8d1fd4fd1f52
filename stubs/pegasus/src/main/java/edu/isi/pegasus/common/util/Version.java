/* Stand-in for the Pegasus planner's version (edu.isi.pegasus, served by no registry): the stand-in's own. */
package edu.isi.pegasus.common.util;

public class Version {

    private static final Version INSTANCE = new Version();

    public static Version instance() {
        return INSTANCE;
    }

    @Override
    public String toString() {
        return "3.0-standin";
    }
}
