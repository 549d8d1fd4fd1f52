package org.telnovel.desktop.data.util.properties;

import org.telnovel.desktop.data.description.bundle.Concepts;

/**
 * The concepts (domains) shared by the desktop tools. The set starts empty.
 */
public class DesktopConcepts {

    private static final Concepts CONCEPTS = new Concepts();

    public static Concepts getConcepts() {
        return CONCEPTS;
    }
}
