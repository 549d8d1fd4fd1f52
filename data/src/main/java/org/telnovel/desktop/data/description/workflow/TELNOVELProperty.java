/*
 * Holds a title and an optional value, and converts them to and from an RDF resource: the title
 * goes under DC title and the value under RDF value. Reading needs the title and leaves the value
 * null when it is absent. Writing skips a null value, so the pair reads back the same.
 */
package org.telnovel.desktop.data.description.workflow;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.vocabulary.DC;
import com.hp.hpl.jena.vocabulary.RDF;

import org.telnovel.desktop.data.description.TELNOVELResource;
import org.telnovel.desktop.data.util.exception.TELNOVELDesktopIOException;

/**
 * A titled value attached to a resource, such as the user's "DN".
 */
public class TELNOVELProperty extends TELNOVELResource {

    private String title;
    private String value;

    public TELNOVELProperty(String title, String value) {
        this.title = title;
        this.value = value;
    }

    /** Throws when the property has no title. */
    public TELNOVELProperty(Resource resource) throws TELNOVELDesktopIOException {
        super(resource);
    }

    @Override
    protected void fromResource(Resource resource) throws TELNOVELDesktopIOException {
        // The title is required; a missing value is stored as null instead.
        if (!resource.hasProperty(DC.title)) throw new TELNOVELDesktopIOException(null, "Property without a title", null);
        title = resource.getProperty(DC.title).getString();
        value = resource.hasProperty(RDF.value) ? resource.getProperty(RDF.value).getString() : null;
    }

    @Override
    public Resource toResource(Model model) {
        // Jena's createResource with no URI makes a blank node, so the property is reached only
        // through the resource that links to it.
        Resource resource = model.createResource();
        resource.addProperty(DC.title, title);
        if (value != null) resource.addProperty(RDF.value, value);
        return resource;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }
}
