/*
 * Jena constants for the SKOS Concept class and for its preferred and alternative label
 * properties, each created once from the NS namespace.
 */
package org.telnovel.desktop.data.util.vocab;

import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.ResourceFactory;

/**
 * SKOS terms used for concepts.
 */
public class SKOS {

    public static final String NS = "http://www.w3.org/2004/02/skos/core#";

    public static final Resource Concept = ResourceFactory.createResource(NS + "Concept");
    public static final Property prefLabel = ResourceFactory.createProperty(NS, "prefLabel");
    public static final Property altLabel = ResourceFactory.createProperty(NS, "altLabel");
}
