package org.telnovel.desktop.data.description.workflow;

import com.hp.hpl.jena.rdf.model.Resource;

import org.telnovel.desktop.data.description.resource.ConceptResource;
import org.telnovel.desktop.data.util.exception.TELNOVELDesktopIOException;

/**
 * A workflow language, such as "gwendia". The title is kept as given.
 */
public class Language extends ConceptResource {

    public Language(String title) {
        super(title);
    }

    public Language(Resource resource) throws TELNOVELDesktopIOException {
        super(resource);
    }

    /** Matches ConceptResource.equals, which ignores case. */
    @Override
    public int hashCode() {
        return getId().toLowerCase().hashCode();
    }
}
