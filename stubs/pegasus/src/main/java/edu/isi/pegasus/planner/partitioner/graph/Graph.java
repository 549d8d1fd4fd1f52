/* Stand-in for the Pegasus planner's workflow graph type (edu.isi.pegasus, served by no registry). */
package edu.isi.pegasus.planner.partitioner.graph;

import java.util.Iterator;

public interface Graph {

    /** The nodes, each after all its parents. */
    Iterator<GraphNode> iterator();
}
