/*
 * Jena constants for the ORE class and the aggregates property, which links each resource to its
 * files and nested resources in a bundle.
 */
package org.telnovel.desktop.data.util.vocab;

import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.ResourceFactory;

/**
 * OAI Object Reuse and Exchange terms.
 */
public class ORE {

    public static final String NS = "http://www.openarchives.org/ore/terms/";

    public static final Resource AggregatedResource = ResourceFactory.createResource(NS + "AggregatedResource");
    public static final Property aggregates = ResourceFactory.createProperty(NS, "aggregates");
}
