/*
 * Stand-in for the Pegasus planner's ADag to graph adapter (edu.isi.pegasus, served by no registry):
 * orders the jobs topologically, keeping DAX order among jobs that are ready.
 */
package edu.isi.pegasus.planner.partitioner.graph;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import edu.isi.pegasus.planner.classes.ADag;

public class Adapter {

    public static Graph convert(ADag dag) {
        final List<GraphNode> nodes = new ArrayList<GraphNode>();
        Set<String> done = new HashSet<String>();
        while (done.size() < dag.getJobs().size()) {
            String ready = null;
            for (String id : dag.getJobs().keySet()) {
                if (!done.contains(id) && done.containsAll(dag.getParents(id))) {
                    ready = id;
                    break;
                }
            }
            if (ready == null) {
                throw new RuntimeException("The workflow has a cycle or an unknown parent");
            }
            done.add(ready);
            nodes.add(new GraphNode(dag.getJobs().get(ready)));
        }
        return () -> nodes.iterator();
    }
}
