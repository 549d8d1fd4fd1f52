package org.telnovel.desktop.data.transfer;

import java.io.InputStream;
import java.util.Set;

import org.telnovel.desktop.data.description.handler.TransferSignature;

/**
 * What a workflow engine tells the desktop about one workflow. The domains are the titles of the
 * known concepts.
 */
public interface WorkflowEngineHandler {

    String getEngineName(Set<String> domains);

    String getEngineVersion();

    String getWorkflowLanguage(Set<String> domains);

    TransferSignature getSignature();

    /** A new stream on each call; the caller closes it. Null when the definition is missing. */
    InputStream getWorkflowDefinition();

    String getWorkflowDefinitionName();

    /** May be null. */
    InputStream getDisplayImage();

    String getDisplayImageName();
}
