/* Stand-in for the Pegasus planner's DAX parser type (edu.isi.pegasus, served by no registry). */
package edu.isi.pegasus.planner.parser.dax;

public interface DAXParser {

    Callback getDAXCallback();
}
