/* Stand-in for the Pegasus planner's replica entry (edu.isi.pegasus, served by no registry): PFN and site. */
package edu.isi.pegasus.planner.catalog.replica;

public class ReplicaCatalogEntry {

    private final String pfn;
    private final String site;

    public ReplicaCatalogEntry(String pfn, String site) {
        this.pfn = pfn;
        this.site = site;
    }

    public String getPFN() {
        return pfn;
    }

    public String getResourceHandle() {
        return site;
    }
}
