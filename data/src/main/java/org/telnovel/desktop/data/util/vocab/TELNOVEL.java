/*
 * Jena constants for the bundle metadata vocabulary: the resource classes and the properties that
 * link workflows, ports, configurations and bundled files. Each constant is a full IRI, built by
 * one of the two private helpers appending its local name to NS, so every term shares that
 * namespace. Concept ids use a separate domain prefix.
 */
package org.telnovel.desktop.data.util.vocab;

import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.ResourceFactory;

/**
 * Classes and properties of the bundle metadata.
 */
public class TELNOVEL {

    public static final String NS = "http://telnovel-workflow/rdf#";

    /** The prefix of concept ids. */
    public static String getDomainURI() {
        // Concept ids begin with this prefix, which lies outside NS.
        return "http://telnovel-workflow/domain/";
    }

    /**
     * NS is a compile-time constant, so these initialisers see its value wherever they are placed.
     */
    public static final Resource WorkflowImplementation = resource("WorkflowImplementation");
    public static final Resource CompositeTask = resource("CompositeTask");
    public static final Resource ConcreteTask = resource("ConcreteTask");
    public static final Resource AbstractTask = resource("AbstractTask");
    public static final Resource Configuration = resource("Configuration");
    public static final Resource DataMapping = resource("DataMapping");
    public static final Resource EnvironmentMapping = resource("EnvironmentMapping");
    public static final Resource ExecutionMapping = resource("ExecutionMapping");

    public static final Property language = property("language");
    public static final Property engine = property("engine");
    public static final Property engineVersion = property("engineVersion");
    public static final Property definition = property("definition");
    public static final Property port = property("port");
    public static final Property direction = property("direction");
    public static final Property dataType = property("dataType");
    public static final Property portIndex = property("portIndex");
    public static final Property valueType = property("valueType");
    public static final Property configType = property("configType");
    public static final Property configResource = property("configResource");
    public static final Property refersTo = property("refersTo");
    public static final Property bundleFile = property("bundleFile");
    public static final Property fileType = property("fileType");
    public static final Property filepath = property("filepath");

    private static Resource resource(String name) {
        return ResourceFactory.createResource(NS + name);
    }

    /**
     * createProperty with a namespace and a local name gives the same IRI that the resource
     * helper's concatenation would.
     */
    private static Property property(String name) {
        return ResourceFactory.createProperty(NS, name);
    }
}
