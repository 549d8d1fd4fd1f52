/*
 * Jena constants for the FOAF terms the bundle metadata uses: the Person class and the name, mbox
 * and img properties, each built once from the NS namespace.
 */
package org.telnovel.desktop.data.util.vocab;

import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.ResourceFactory;

/**
 * FOAF terms used for images and authors.
 */
public class FOAF {

    public static final String NS = "http://xmlns.com/foaf/0.1/";

    public static final Resource Person = ResourceFactory.createResource(NS + "Person");
    public static final Property name = ResourceFactory.createProperty(NS, "name");
    public static final Property mbox = ResourceFactory.createProperty(NS, "mbox");
    public static final Property img = ResourceFactory.createProperty(NS, "img");
}
