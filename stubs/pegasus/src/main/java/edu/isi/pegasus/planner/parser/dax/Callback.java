/* Stand-in for the Pegasus planner's DAX callback type (edu.isi.pegasus, served by no registry). */
package edu.isi.pegasus.planner.parser.dax;

public interface Callback {

    Object getConstructedObject();
}
