/*
 * A concrete task tagged with the composite-task node and the short type COMP. Reading, writing
 * and validation all come unchanged from ConcreteTask, so it still needs a definition file and a
 * language to validate with no errors.
 */
package org.telnovel.desktop.data.description.core;

import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;

import java.io.InputStream;

import org.telnovel.desktop.data.description.bundle.Concepts;
import org.telnovel.desktop.data.util.exception.TELNOVELDesktopIOException;
import org.telnovel.desktop.data.util.vocab.TELNOVEL;

/**
 * A concrete task whose definition composes other tasks.
 */
public class CompositeTask extends ConcreteTask {

    public static RDFNode NODE = TELNOVEL.CompositeTask;

    public CompositeTask() {
    }

    /**
     * The stream path goes through ConcreteTask to Task's stream constructor.
     */
    public CompositeTask(InputStream in, String baseURI) throws TELNOVELDesktopIOException {
        super(in, baseURI);
    }

    public CompositeTask(Concepts concepts, Resource resource, String baseURI) throws TELNOVELDesktopIOException {
        super(concepts, resource, baseURI);
    }

    @Override
    public RDFNode getNode() {
        return NODE;
    }

    @Override
    public String getShortType() {
        return "COMP";
    }
}
