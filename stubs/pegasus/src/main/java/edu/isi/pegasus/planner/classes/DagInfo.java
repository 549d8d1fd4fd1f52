/* Stand-in for the Pegasus planner's workflow header (edu.isi.pegasus, served by no registry). */
package edu.isi.pegasus.planner.classes;

public class DagInfo {

    private String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
