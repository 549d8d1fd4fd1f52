/* Stand-in for the Pegasus planner's parser type (edu.isi.pegasus, served by no registry). */
package edu.isi.pegasus.planner.parser;

public abstract class Parser {

    public abstract void startParser(String file);
}
