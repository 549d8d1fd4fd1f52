package org.telnovel.desktop.data.description.bundle;

import java.util.HashSet;
import java.util.Set;

import org.telnovel.desktop.data.description.resource.ConceptResource;

/**
 * A set of concepts, such as the domains known to the desktop.
 */
public class Concepts {

    private final Set<ConceptResource> concepts = new HashSet<ConceptResource>();

    public Set<String> getTitles() {
        Set<String> titles = new HashSet<String>();
        for (ConceptResource c : concepts) {
            titles.add(c.getTitle());
        }
        return titles;
    }
}
