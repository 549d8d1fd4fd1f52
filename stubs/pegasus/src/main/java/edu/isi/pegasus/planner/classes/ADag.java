/* Stand-in for the Pegasus planner's abstract workflow (edu.isi.pegasus, served by no registry). */
package edu.isi.pegasus.planner.classes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ADag {

    public DagInfo dagInfo = new DagInfo();

    private final ReplicaStore replicaStore = new ReplicaStore();
    /** Jobs by id, in DAX order. */
    private final Map<String, Job> jobs = new LinkedHashMap<String, Job>();
    /** Parent ids by child id. */
    private final Map<String, List<String>> parents = new LinkedHashMap<String, List<String>>();

    public ReplicaStore getReplicaStore() {
        return replicaStore;
    }

    public Map<String, Job> getJobs() {
        return jobs;
    }

    public List<String> getParents(String id) {
        return parents.computeIfAbsent(id, k -> new ArrayList<String>());
    }
}
