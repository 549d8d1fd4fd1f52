/*
 * Holds a list of configuration resources, each a value for a port, together with a kind from
 * ConfigType. fromResource reads the kind as an enum name and collects every configResource
 * statement; toResource writes the kind back as its name and adds one configResource link per
 * entry. The subclasses fix the kind in their no-argument constructors, and validate never reports
 * an error.
 */
package org.telnovel.desktop.data.description.core;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.StmtIterator;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.telnovel.desktop.data.description.ValidationError;
import org.telnovel.desktop.data.description.bundle.Concepts;
import org.telnovel.desktop.data.description.resource.AggregatedResource;
import org.telnovel.desktop.data.description.resource.ConfigurationResource;
import org.telnovel.desktop.data.util.exception.TELNOVELDesktopIOException;
import org.telnovel.desktop.data.util.vocab.TELNOVEL;

/**
 * A set of values configured for the ports of a task.
 */
public class Configuration extends AggregatedResource {

    public enum ConfigType { DATA_CONFIGURATION, ENVIRONMENT_CONFIGURATION, EXECUTION_CONFIGURATION }

    public static RDFNode NODE = TELNOVEL.Configuration;

    private ConfigType type;
    private List<ConfigurationResource> resources;

    public Configuration(ConfigType type) {
        this.type = type;
        resources = new ArrayList<ConfigurationResource>();
    }

    /** Reads again once AggregatedResource's initialisers have run, which clear authors and properties. */
    public Configuration(Concepts concepts, Resource resource, String baseURI) throws TELNOVELDesktopIOException {
        super(resource, baseURI);
        fromResource(resource);
    }

    @Override
    protected void fromResource(Resource resource) throws TELNOVELDesktopIOException {
        super.fromResource(resource);
        // The configType property must be present and hold an exact constant name such as
        // DATA_CONFIGURATION; valueOf throws on anything else.
        type = ConfigType.valueOf(resource.getProperty(TELNOVEL.configType).getString());
        // The list is rebuilt on each read, so the second fromResource call from the resource
        // constructor does not double the entries.
        resources = new ArrayList<ConfigurationResource>();
        // Entries come in the order the model lists the statements, which need not match the order
        // they were written.
        for (StmtIterator it = resource.listProperties(TELNOVEL.configResource); it.hasNext();) {
            resources.add(new ConfigurationResource(it.nextStatement().getResource()));
        }
    }

    @Override
    public Resource toResource(Model model) {
        Resource resource = super.toResource(model);
        resource.addProperty(TELNOVEL.configType, type.name());
        for (ConfigurationResource r : resources) {
            resource.addProperty(TELNOVEL.configResource, r.toResource(model));
        }
        return resource;
    }

    /**
     * Appends without checking for duplicates; each ConfigurationResource writes a new blank node,
     * so a resource added twice is written twice.
     */
    public void addResourceRef(ConfigurationResource resource) {
        resources.add(resource);
    }

    public List<ConfigurationResource> getResources() {
        return resources;
    }

    @Override
    public Set<ValidationError> validate() {
        // Always empty: a configuration is never rejected by validation.
        return new HashSet<ValidationError>();
    }

    @Override
    protected void parseTELNOVELProperties() {
    }

    @Override
    public RDFNode getNode() {
        return NODE;
    }

    @Override
    public String getShortType() {
        return "CONF";
    }
}
