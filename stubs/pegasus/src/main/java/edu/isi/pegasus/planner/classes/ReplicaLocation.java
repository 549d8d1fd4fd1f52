/* Stand-in for the Pegasus planner's replicas of one LFN (edu.isi.pegasus, served by no registry). */
package edu.isi.pegasus.planner.classes;

import java.util.ArrayList;
import java.util.List;

import edu.isi.pegasus.planner.catalog.replica.ReplicaCatalogEntry;

public class ReplicaLocation {

    private final List<ReplicaCatalogEntry> pfns = new ArrayList<ReplicaCatalogEntry>();

    public List<ReplicaCatalogEntry> getPFNList() {
        return pfns;
    }
}
