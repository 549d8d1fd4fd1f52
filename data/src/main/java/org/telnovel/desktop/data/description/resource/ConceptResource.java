/*
 * A SKOS concept whose identifier is the domain URI followed by the URL-encoded title, with a
 * preferred title and an alternative label. fromResource reads both labels from RDF. toResource
 * writes only a bare reference to the concept URI, while toConcept writes a full SKOS concept.
 * Equality and hashing compare identifiers without regard to case.
 */
package org.telnovel.desktop.data.description.resource;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.Resource;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.telnovel.desktop.data.description.TELNOVELResource;
import org.telnovel.desktop.data.util.exception.TELNOVELDesktopIOException;
import org.telnovel.desktop.data.util.vocab.TELNOVEL;
import org.telnovel.desktop.data.util.vocab.SKOS;

/**
 * Represents a concept in the TelnovelDesktop Environment.
 */
public class ConceptResource extends TELNOVELResource {
    public String id;
    public String title;
    public String altLabel;
    public static String CONCEPT_URI = TELNOVEL.getDomainURI();

    public ConceptResource(Resource resource) throws TELNOVELDesktopIOException {
        super(resource);
    }
    /**
     * Creates a new Concept Resource from a title.
    * The Identifying URI of the resource is derived from this string.
    * @param title The title of the new Concept Resource.
    */
    public ConceptResource(String title) {
        // The alternative label equals the title, so toConcept leaves skos:altLabel out.
        this(title, title);
    }

    /** Creates a new Concept Resource defining a custom alt label */
    public ConceptResource(String title, String altLabel) {
        // Create an ID
        try {
            // URLEncoder turns spaces into "+", so the title "Text Mining" gives CONCEPT_URI +
            // "Text+Mining". Every Java platform must support UTF-8, so the fallback branch does
            // not run in practice.
            id = getConceptURI() + URLEncoder.encode(title, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            id = getConceptURI() + title.toLowerCase().replace(" ", "-");
        }
        this.title = title;
        this.altLabel = altLabel;
    }

    public ConceptResource () {}

    public String getConceptURI() {
        return CONCEPT_URI;
    }

    @Override
    protected void fromResource(Resource resource) {
        id = resource.getURI();
        // skos:prefLabel is required; a resource without it cannot be loaded, because getProperty
        // returns null.
        title = resource.getProperty(SKOS.prefLabel).getString();
        if (resource.getProperty(SKOS.altLabel) != null) {
            altLabel = resource.getProperty(SKOS.altLabel).getString(); 
        } else {
            // Without an explicit alternative label, the title is used as the label.
            altLabel = title;
        }
    }

    @Override
    public Resource toResource(Model model) {
        return model.createResource(getId());
    }
    
    /** Returns the ConceptResource as a SKOS Concept */
    public Resource toConcept(Model model) {
        Resource resource = model.createResource(getId(), SKOS.Concept);
        resource.addProperty(SKOS.prefLabel, getTitle());
        // The alternative label is written only when it differs from the title, which keeps the
        // output free of a label that repeats the title.
        if (altLabel != null && !title.equals(altLabel)) resource.addProperty(SKOS.altLabel, getAltLabel());
        return resource;
    }

    public String getId(){
        return id;
    }
    
    public String getShortId() {
        // Removes the domain prefix and leaves the encoded part, for example "Text+Mining".
        return getId().replace(getConceptURI(),"");
    }

    public String getTitle() {
        return title;
    }
    
    public String getAltLabel() {
        return altLabel;
    }

    @Override
    public String toString(){
        return getTitle();
    }

    @Override
    public boolean equals(Object o){
        if(o instanceof ConceptResource){
            ConceptResource conceptResource = (ConceptResource)o;
            // Identifiers are compared without regard to case, and hashCode lowercases the
            // identifier so that it stays consistent with equals.
            return getId().equalsIgnoreCase(conceptResource.getId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return getId().toLowerCase().hashCode();
    }
}
