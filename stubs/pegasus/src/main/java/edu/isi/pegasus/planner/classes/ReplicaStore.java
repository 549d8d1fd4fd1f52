/* Stand-in for the Pegasus planner's replicas declared in a DAX (edu.isi.pegasus, served by no registry). */
package edu.isi.pegasus.planner.classes;

import java.util.HashMap;
import java.util.Map;

import edu.isi.pegasus.planner.catalog.replica.ReplicaCatalogEntry;

public class ReplicaStore {

    private final Map<String, ReplicaLocation> locations = new HashMap<String, ReplicaLocation>();

    public void add(String lfn, ReplicaCatalogEntry entry) {
        locations.computeIfAbsent(lfn, k -> new ReplicaLocation()).getPFNList().add(entry);
    }

    public boolean containsLFN(String lfn) {
        return locations.containsKey(lfn);
    }

    public ReplicaLocation getReplicaLocation(String lfn) {
        return locations.get(lfn);
    }
}
