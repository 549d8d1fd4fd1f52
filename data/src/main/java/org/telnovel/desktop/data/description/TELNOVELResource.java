package org.telnovel.desktop.data.description;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.Resource;

import org.telnovel.desktop.data.util.exception.TELNOVELDesktopIOException;

/**
 * Root of every object that is written to and read from bundle metadata.
 */
public abstract class TELNOVELResource {

    public static final String DEFAULT_BASE_URI = "http://telnovel-workflow/bundle/";

    private String baseURI = DEFAULT_BASE_URI;

    public TELNOVELResource() {
    }

    /** Reads this object from the given resource. */
    public TELNOVELResource(Resource resource) throws TELNOVELDesktopIOException {
        fromResource(resource);
    }

    public TELNOVELResource(Resource resource, String baseURI) throws TELNOVELDesktopIOException {
        setBaseURI(baseURI);
        fromResource(resource);
    }

    public String getBaseURI() {
        return baseURI;
    }

    /** A null base keeps the current one. */
    public void setBaseURI(String baseURI) {
        if (baseURI != null) this.baseURI = baseURI;
    }

    protected abstract void fromResource(Resource resource) throws TELNOVELDesktopIOException;

    public abstract Resource toResource(Model model);
}
