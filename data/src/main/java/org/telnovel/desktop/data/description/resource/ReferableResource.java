/*
 * Gives a resource a fixed urn:uuid identity plus an optional title and description stored as
 * Dublin Core properties. A new object gets a random uuid; a read one takes the uuid from the
 * node's URI. toResource writes to that same URI, so links made from getURI still match after a
 * round trip.
 */
package org.telnovel.desktop.data.description.resource;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.vocabulary.DC;

import java.util.UUID;

import org.telnovel.desktop.data.description.TELNOVELResource;
import org.telnovel.desktop.data.util.exception.TELNOVELDesktopIOException;

/**
 * Something a configuration resource can point at, such as a port. It is written as the node
 * "urn:uuid:" + uuid.
 */
public abstract class ReferableResource extends TELNOVELResource {

    protected String uuid;
    protected String title;
    protected String description;

    public ReferableResource() {
        uuid = UUID.randomUUID().toString();
    }

    public ReferableResource(Resource resource) throws TELNOVELDesktopIOException {
        super(resource);
    }

    @Override
    protected void fromResource(Resource resource) throws TELNOVELDesktopIOException {
        // The node must be a URI resource, since a blank node's getURI gives null.
        uuid = resource.getURI().replace("urn:uuid:", "");
        title = resource.hasProperty(DC.title) ? resource.getProperty(DC.title).getString() : null;
        description = resource.hasProperty(DC.description) ? resource.getProperty(DC.description).getString() : null;
    }

    @Override
    public Resource toResource(Model model) {
        // createResource with an existing URI returns that same node, so writing one object twice
        // merges its properties into a single node.
        Resource resource = model.createResource(getURI());
        if (title != null) resource.addProperty(DC.title, title);
        if (description != null) resource.addProperty(DC.description, description);
        return resource;
    }

    public String getUuid() {
        return uuid;
    }

    public String getURI() {
        return "urn:uuid:" + uuid;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
