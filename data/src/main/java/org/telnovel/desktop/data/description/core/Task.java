/*
 * Adds a task signature to an aggregated resource. The no-argument constructor starts an empty
 * signature, reading from a resource rebuilds it from the port nodes, and writing hands the task
 * node to the signature so the ports hang off it. validate only checks the title; subclasses add
 * their own checks to the set it returns.
 */
package org.telnovel.desktop.data.description.core;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.Resource;

import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import org.telnovel.desktop.data.description.ValidationError;
import org.telnovel.desktop.data.description.resource.AggregatedResource;
import org.telnovel.desktop.data.util.exception.TELNOVELDesktopIOException;

/**
 * A task with a signature. Fields that fromResource fills have no initialisers, because the
 * resource constructors read before the subclass initialisers run.
 */
public abstract class Task extends AggregatedResource {

    protected TaskSignature signature;

    public Task() {
        signature = new TaskSignature();
    }

    public Task(InputStream in, String baseURI) throws TELNOVELDesktopIOException {
        super(in, baseURI);
    }

    /** Reads again once AggregatedResource's initialisers have run, which clear authors and properties. */
    public Task(Resource resource, String baseURI) throws TELNOVELDesktopIOException {
        super(resource, baseURI);
        fromResource(resource);
    }

    @Override
    protected void fromResource(Resource resource) throws TELNOVELDesktopIOException {
        super.fromResource(resource);
        // A new signature replaces the old one on each read, so the repeated read in the resource
        // constructor still leaves one copy of each port.
        signature = new TaskSignature(resource);
    }

    @Override
    public Resource toResource(Model model) {
        Resource resource = super.toResource(model);
        signature.writeTo(resource, model);
        return resource;
    }

    @Override
    public Set<ValidationError> validate() {
        Set<ValidationError> errors = new HashSet<ValidationError>();
        // Both a null and an empty title count as missing; a title made only of spaces passes.
        if (getTitle() == null || getTitle().isEmpty()) errors.add(new ValidationError("A task needs a title"));
        return errors;
    }

    @Override
    protected void parseTELNOVELProperties() {
    }

    public TaskSignature getSignature() {
        return signature;
    }

    public void setSignature(TaskSignature signature) {
        this.signature = signature;
    }
}
