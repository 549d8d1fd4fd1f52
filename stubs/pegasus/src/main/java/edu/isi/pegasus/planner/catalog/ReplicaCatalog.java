/* Stand-in for the Pegasus planner's replica catalog type (edu.isi.pegasus, served by no registry). */
package edu.isi.pegasus.planner.catalog;

import java.util.Collection;

import edu.isi.pegasus.planner.catalog.replica.ReplicaCatalogEntry;

public interface ReplicaCatalog {

    Collection<ReplicaCatalogEntry> lookup(String lfn);

    void close();
}
