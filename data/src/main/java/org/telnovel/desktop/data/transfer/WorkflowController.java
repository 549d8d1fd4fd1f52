/*
 * Turns the answers of a workflow engine handler into a workflow implementation: title, language,
 * engine, ports, and the bundled definition and image. A port's direction comes from the list of
 * the handler's signature that holds it. The result is stored only after every step succeeds. So
 * getWorkflowImplementation returns null until a call to initialiseController completes, and a
 * failing call leaves any earlier result in place.
 */
package org.telnovel.desktop.data.transfer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Set;

import org.telnovel.desktop.data.description.bundle.BundleFile;
import org.telnovel.desktop.data.description.core.Port;
import org.telnovel.desktop.data.description.core.TaskSignature;
import org.telnovel.desktop.data.description.core.WorkflowImplementation;
import org.telnovel.desktop.data.description.handler.TransferDependency;
import org.telnovel.desktop.data.description.handler.TransferPort;
import org.telnovel.desktop.data.description.handler.TransferSignature;
import org.telnovel.desktop.data.description.workflow.Language;
import org.telnovel.desktop.data.util.exception.TELNOVELDesktopIOException;
import org.telnovel.desktop.data.util.properties.DesktopConcepts;

/**
 * Builds a workflow implementation from what an engine handler reports.
 */
public class WorkflowController {

    private WorkflowImplementation workflowImplementation;

    /**
     * Takes the title, language, engine, signature, definition and image from the handler. Throws
     * when the handler gives no definition.
     */
    public void initialiseController(WorkflowEngineHandler handler) throws TELNOVELDesktopIOException {
        WorkflowImplementation wi = new WorkflowImplementation();
        TransferSignature ts = handler.getSignature();
        // The handler gets the titles of the shared desktop concepts when asked for the engine and
        // the language.
        Set<String> domains = DesktopConcepts.getConcepts().getTitles();

        // Example: a signature named "workflow" gives that title; an unnamed signature falls back
        // to the definition's name.
        wi.setTitle(ts.getName() != null ? ts.getName() : handler.getWorkflowDefinitionName());
        String language = handler.getWorkflowLanguage(domains);
        // The handler's answer wins over the language stored in the signature; with neither, no
        // language is set.
        if (language == null) language = ts.getLanguage();
        if (language != null) wi.setLanguage(new Language(language));
        wi.setEngine(handler.getEngineName(domains));
        wi.setEngineVersion(handler.getEngineVersion());

        TaskSignature signature = wi.getSignature();
        for (TransferPort p : ts.getInputs()) signature.addPort(new Port(Port.Direction.INPUT, p));
        for (TransferPort p : ts.getOutputs()) signature.addPort(new Port(Port.Direction.OUTPUT, p));
        for (TransferDependency d : ts.getDependencies()) signature.addPort(new Port(Port.Direction.DEPENDENCY, d));

        // The handler opens a new stream on each call, so the stream is fetched once here and
        // closed by try-with-resources.
        InputStream definition = handler.getWorkflowDefinition();
        if (definition == null) {
            throw new TELNOVELDesktopIOException(null, "No workflow definition", handler.getWorkflowDefinitionName());
        }
        try (InputStream in = definition) {
            wi.setDefinition(new BundleFile(in, handler.getWorkflowDefinitionName()));
        } catch (IOException e) {
            throw new TELNOVELDesktopIOException(e, "Cannot read the workflow definition", wi.getTitle());
        }
        InputStream image = handler.getDisplayImage();
        // The image is optional; without one, no image is set and its name is never asked for.
        if (image != null) {
            try (InputStream in = image) {
                wi.setImage(new BundleFile(in, handler.getDisplayImageName()));
            } catch (IOException e) {
                throw new TELNOVELDesktopIOException(e, "Cannot read the display image", wi.getTitle());
            }
        }
        workflowImplementation = wi;
    }

    public WorkflowImplementation getWorkflowImplementation() {
        return workflowImplementation;
    }
}
