/*
 * Keeps a task's ports and dependencies in one list, in the order they were added. Writing numbers
 * each port with a portIndex from zero, and reading sorts the ports by that index, so the order
 * survives a round trip even though the model lists statements in no fixed order. Lookups filter
 * the list by direction into new lists.
 */
package org.telnovel.desktop.data.description.core;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.StmtIterator;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.telnovel.desktop.data.util.exception.TELNOVELDesktopIOException;
import org.telnovel.desktop.data.util.vocab.TELNOVEL;

/**
 * The ports and dependencies of a task, in the order they were added.
 */
public class TaskSignature {

    private final List<Port> ports = new ArrayList<Port>();

    public TaskSignature() {
    }

    /** Reads the ports that hang off the given task node, in their written order. */
    public TaskSignature(Resource task) throws TELNOVELDesktopIOException {
        // Sorted by index; if two port nodes carry the same index, only the one read later is
        // kept.
        TreeMap<Integer, Port> ordered = new TreeMap<Integer, Port>();
        for (StmtIterator it = task.listProperties(TELNOVEL.port); it.hasNext();) {
            Resource p = it.nextStatement().getResource();
            // Every port node needs a portIndex, since getProperty gives null when it is absent.
            ordered.put(p.getProperty(TELNOVEL.portIndex).getInt(), new Port(p));
        }
        ports.addAll(ordered.values());
    }

    public void writeTo(Resource task, Model model) {
        for (int i = 0; i < ports.size(); i++) {
            // The index is the position in the whole list, across directions: input A, output B
            // and dependency C get 0, 1 and 2.
            task.addProperty(TELNOVEL.port, ports.get(i).toResource(model).addLiteral(TELNOVEL.portIndex, i));
        }
    }

    public void addPort(Port port) {
        ports.add(port);
    }

    /** The inputs, then the outputs. */
    public List<Port> getPorts() {
        // getPorts(direction) builds a fresh list, so appending the outputs leaves the stored
        // ports untouched.
        List<Port> list = getPorts(Port.Direction.INPUT);
        list.addAll(getPorts(Port.Direction.OUTPUT));
        return list;
    }

    public List<Port> getDependencies() {
        return getPorts(Port.Direction.DEPENDENCY);
    }

    public List<Port> getPorts(Port.Direction direction) {
        List<Port> list = new ArrayList<Port>();
        for (Port p : ports) {
            if (p.getDirection() == direction) list.add(p);
        }
        return list;
    }
}
