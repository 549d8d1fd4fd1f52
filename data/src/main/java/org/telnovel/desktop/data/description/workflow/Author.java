/*
 * Writes an author as a new blank FOAF person node with a name and, when set, a mailbox, and reads
 * both back from such a node. A node without a name is refused with a TELNOVELDesktopIOException,
 * while a missing mailbox just leaves the email null.
 */
package org.telnovel.desktop.data.description.workflow;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.Resource;

import org.telnovel.desktop.data.description.TELNOVELResource;
import org.telnovel.desktop.data.util.exception.TELNOVELDesktopIOException;
import org.telnovel.desktop.data.util.vocab.FOAF;

/**
 * An author, written as a FOAF person with a name and an optional mailbox.
 */
public class Author extends TELNOVELResource {

    private String name;
    private String email;

    public Author(String name, String email) {
        this.name = name;
        this.email = email;
    }

    /** Throws when the person has no name. */
    public Author(Resource resource) throws TELNOVELDesktopIOException {
        super(resource);
    }

    @Override
    protected void fromResource(Resource resource) throws TELNOVELDesktopIOException {
        // There is no cause or file path to report, so both are passed as null.
        if (!resource.hasProperty(FOAF.name)) throw new TELNOVELDesktopIOException(null, "Author without a name", null);
        name = resource.getProperty(FOAF.name).getString();
        email = resource.hasProperty(FOAF.mbox) ? resource.getProperty(FOAF.mbox).getString() : null;
    }

    @Override
    public Resource toResource(Model model) {
        // An anonymous node typed as a person; each call makes a new node, so writing one author
        // twice gives two persons.
        Resource resource = model.createResource(FOAF.Person);
        resource.addProperty(FOAF.name, name);
        if (email != null) resource.addProperty(FOAF.mbox, email);
        return resource;
    }
}
