/*
 * Marks a task that has a signature but no definition file or engine. It reads and writes only
 * what Task and its parent classes handle, and tags itself with the abstract-task node and the
 * short type ABST.
 */
package org.telnovel.desktop.data.description.core;

import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;

import org.telnovel.desktop.data.description.bundle.Concepts;
import org.telnovel.desktop.data.util.exception.TELNOVELDesktopIOException;
import org.telnovel.desktop.data.util.vocab.TELNOVEL;

/**
 * A task described by its signature only.
 */
public class AbstractTask extends Task {

    public static RDFNode NODE = TELNOVEL.AbstractTask;

    public AbstractTask() {
    }

    public AbstractTask(Concepts concepts, Resource resource, String baseURI) throws TELNOVELDesktopIOException {
        super(resource, baseURI);
    }

    @Override
    public RDFNode getNode() {
        return NODE;
    }

    @Override
    public String getShortType() {
        return "ABST";
    }
}
