/* Stand-in for the Pegasus planner's job (edu.isi.pegasus, served by no registry). */
package edu.isi.pegasus.planner.classes;

import java.util.LinkedHashSet;
import java.util.Set;

public class Job {

    private final String name;
    private final Set<PegasusFile> inputFiles = new LinkedHashSet<PegasusFile>();
    private final Set<PegasusFile> outputFiles = new LinkedHashSet<PegasusFile>();

    public Job(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Set<PegasusFile> getInputFiles() {
        return inputFiles;
    }

    public Set<PegasusFile> getOutputFiles() {
        return outputFiles;
    }
}
