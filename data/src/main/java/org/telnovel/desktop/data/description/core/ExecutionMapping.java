/*
 * A configuration whose kind is fixed to EXECUTION_CONFIGURATION when built empty. When read, the
 * kind comes from the resource through Configuration; this class only supplies the
 * execution-mapping type node and the short type XMAP.
 */
package org.telnovel.desktop.data.description.core;

import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;

import org.telnovel.desktop.data.description.bundle.Concepts;
import org.telnovel.desktop.data.util.exception.TELNOVELDesktopIOException;
import org.telnovel.desktop.data.util.vocab.TELNOVEL;

/**
 * A configuration of execution values.
 */
public class ExecutionMapping extends Configuration {

    public static RDFNode NODE = TELNOVEL.ExecutionMapping;

    public ExecutionMapping() {
        super(ConfigType.EXECUTION_CONFIGURATION);
    }

    public ExecutionMapping(Concepts concepts, Resource resource, String baseURI) throws TELNOVELDesktopIOException {
        super(concepts, resource, baseURI);
    }

    @Override
    public RDFNode getNode() {
        return NODE;
    }

    @Override
    public String getShortType() {
        return "XMAP";
    }
}
