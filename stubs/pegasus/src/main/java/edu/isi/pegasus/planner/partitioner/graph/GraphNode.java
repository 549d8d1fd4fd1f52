/* Stand-in for the Pegasus planner's graph node (edu.isi.pegasus, served by no registry). */
package edu.isi.pegasus.planner.partitioner.graph;

public class GraphNode {

    private final Object content;

    public GraphNode(Object content) {
        this.content = content;
    }

    public Object getContent() {
        return content;
    }
}
