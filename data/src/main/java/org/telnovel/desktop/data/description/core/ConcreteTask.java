/*
 * Extends a task with a workflow language, an engine name and version, and a definition file kept
 * among the task's bundle files under the definition type. fromResource reads the three fields
 * after the parent's fields, and toResource writes them after the parent's output, then adds a
 * reference to the definition file under the task's base URI. validate adds two checks on top of
 * Task's title check.
 */
package org.telnovel.desktop.data.description.core;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;

import java.io.InputStream;
import java.util.Set;

import org.telnovel.desktop.data.description.ValidationError;
import org.telnovel.desktop.data.description.bundle.BundleFile;
import org.telnovel.desktop.data.description.bundle.Concepts;
import org.telnovel.desktop.data.description.workflow.Language;
import org.telnovel.desktop.data.util.exception.TELNOVELDesktopIOException;
import org.telnovel.desktop.data.util.vocab.TELNOVEL;

/**
 * A task with a definition file in a workflow language, run by an engine.
 */
public class ConcreteTask extends Task {

    public static RDFNode NODE = TELNOVEL.ConcreteTask;

    /**
     * Null means absent; each of these is written only when set.
     */
    protected Language language;
    protected String engine;
    protected String engineVersion;

    public ConcreteTask() {
    }

    public ConcreteTask(InputStream in, String baseURI) throws TELNOVELDesktopIOException {
        super(in, baseURI);
    }

    public ConcreteTask(Concepts concepts, Resource resource, String baseURI) throws TELNOVELDesktopIOException {
        super(resource, baseURI);
    }

    @Override
    protected void fromResource(Resource resource) throws TELNOVELDesktopIOException {
        super.fromResource(resource);
        Resource lang = resource.getPropertyResourceValue(TELNOVEL.language);
        // A missing language link leaves the language null, which validate then reports.
        language = lang == null ? null : new Language(lang);
        // Engine and version are optional literals; absent ones stay null and are skipped on
        // write.
        engine = resource.hasProperty(TELNOVEL.engine) ? resource.getProperty(TELNOVEL.engine).getString() : null;
        engineVersion = resource.hasProperty(TELNOVEL.engineVersion)
                ? resource.getProperty(TELNOVEL.engineVersion).getString() : null;
    }

    @Override
    public Resource toResource(Model model) {
        Resource resource = super.toResource(model);
        if (language != null) {
            // toConcept is called on the same model before the task links to the language
            // resource.
            language.toConcept(model);
            resource.addProperty(TELNOVEL.language, language.toResource(model));
        }
        if (engine != null) resource.addProperty(TELNOVEL.engine, engine);
        if (engineVersion != null) resource.addProperty(TELNOVEL.engineVersion, engineVersion);
        // The definition is written as a reference node at base URI plus its path, carrying only
        // its type and path; the file's contents are not put into the model.
        if (getDefinition() != null) {
            resource.addProperty(TELNOVEL.definition, getDefinition().toReference(model, getBaseURI()));
        }
        return resource;
    }

    @Override
    public Set<ValidationError> validate() {
        // Starts from Task's errors, so a task with no title, no definition and no language gets
        // all three errors at once.
        Set<ValidationError> errors = super.validate();
        if (getDefinition() == null) errors.add(new ValidationError("A concrete task needs a definition file"));
        if (language == null) errors.add(new ValidationError("A concrete task needs a language"));
        return errors;
    }

    /** The single definition file, or null. */
    public BundleFile getDefinition() {
        // Returns the first bundle file met with the definition type, in getBundleFiles' order;
        // null when there is none.
        for (BundleFile b : getBundleFiles()) {
            if (b.getType() == BundleFile.FileType.DEFINITION_FILE) return b;
        }
        return null;
    }

    public void setDefinition(BundleFile definition) {
        // Stores the file through addBundleFile with the definition type, which is how
        // getDefinition finds it again.
        addBundleFile(definition, BundleFile.FileType.DEFINITION_FILE);
    }

    public Language getLanguage() {
        return language;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }

    public String getEngine() {
        return engine;
    }

    public void setEngine(String engine) {
        this.engine = engine;
    }

    public String getEngineVersion() {
        return engineVersion;
    }

    public void setEngineVersion(String engineVersion) {
        this.engineVersion = engineVersion;
    }

    @Override
    public RDFNode getNode() {
        return NODE;
    }

    @Override
    public String getShortType() {
        return "CONC";
    }
}
