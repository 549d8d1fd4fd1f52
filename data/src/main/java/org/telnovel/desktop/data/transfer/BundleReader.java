/*
 * Opens a bundle file, requires its top resource to be a workflow implementation, and turns that
 * workflow into a transfer signature. Each port starts with its own value and value type. Any
 * configuration resource that refers to the port by UUID overrides them, and one that carries a
 * bundled file marks the value as a bundled file. With an extract folder, those files are written
 * into it and the port's value becomes the written file's absolute path. Without one, the
 * configured value is kept.
 */
package org.telnovel.desktop.data.transfer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.telnovel.desktop.data.description.TELNOVELBundle;
import org.telnovel.desktop.data.description.bundle.BundleFile;
import org.telnovel.desktop.data.description.core.Configuration;
import org.telnovel.desktop.data.description.core.Port;
import org.telnovel.desktop.data.description.core.WorkflowImplementation;
import org.telnovel.desktop.data.description.handler.TransferSignature;
import org.telnovel.desktop.data.description.handler.TransferSignature.ValueType;
import org.telnovel.desktop.data.description.resource.AggregatedResource;
import org.telnovel.desktop.data.description.resource.ConfigurationResource;
import org.telnovel.desktop.data.description.workflow.Language;
import org.telnovel.desktop.data.util.exception.TELNOVELDesktopIOException;

/**
 * Reads a workflow bundle back into a transfer signature. Bundled files that configure a port
 * are written into the extract folder, when one is given, and the port gets their local path.
 */
public class BundleReader {

    private final WorkflowImplementation workflow;
    /**
     * May be null; then no file is written and bundled values stay as configured.
     */
    private final File extractDir;

    public BundleReader(File bundle, File extractDir) throws TELNOVELDesktopIOException {
        AggregatedResource ar = new TELNOVELBundle(bundle).getAggregatedResource();
        // The constructor fails here, before any field is set, when the bundle's top resource is
        // of another kind.
        if (!(ar instanceof WorkflowImplementation)) {
            throw new TELNOVELDesktopIOException(null, "No workflow implementation in " + bundle, bundle.getName());
        }
        workflow = (WorkflowImplementation) ar;
        this.extractDir = extractDir;
    }

    /** The ports with their defaults, overridden by the values that configurations give them. */
    public TransferSignature getTransferSignature() throws TELNOVELDesktopIOException {
        TransferSignature ts = new TransferSignature(workflow.getTitle());
        boolean configured = false;
        for (Port p : workflow.getSignature().getPorts()) {
            String value = p.getValue();
            ValueType valueType = p.getValueType();
            for (AggregatedResource ar : workflow.getAggregatedResources()) {
                if (!(ar instanceof Configuration)) continue;
                for (ConfigurationResource cr : ((Configuration) ar).getResources()) {
                    // Configuration resources without a referable resource are skipped. Every
                    // match across all configurations is applied in turn, so the last match wins.
                    if (cr.getReferableResource() == null || !cr.getReferableResource().getUuid().equals(p.getUuid())) continue;
                    value = cr.getValue();
                    // A configured value is an inline string unless it has a bundled file,
                    // whatever the port's own value type was.
                    valueType = ValueType.INLINE_STRING;
                    if (cr.getBundleFile() != null) {
                        valueType = ValueType.BUNDLED_FILE;
                        if (extractDir != null) value = extract(cr.getBundleFile());
                    }
                }
            }
            if (p.getDirection() == Port.Direction.INPUT) {
                ts.addInput(p.getTitle(), p.getDataType(), p.getDescription(), value, valueType);
            } else {
                ts.addOutput(p.getTitle(), p.getDataType(), p.getDescription(), value, valueType);
            }
        }
        // Dependencies are copied as declared; configurations are not applied to them.
        for (Port d : workflow.getSignature().getDependencies()) {
            ts.addDependency(d.getTitle(), d.getDataType(), d.getDescription(), d.getValue(), d.getValueType());
        }
        // The flag is true as soon as the workflow aggregates at least one configuration, even one
        // that refers to no port.
        for (AggregatedResource ar : workflow.getAggregatedResources()) {
            if (ar instanceof Configuration) configured = true;
        }
        ts.setHasConfiguration(configured);
        if (getLanguage() != null) ts.setLanguage(getLanguage().getTitle());
        return ts;
    }

    private String extract(BundleFile bf) throws TELNOVELDesktopIOException {
        // Only the file name is used, so the file lands directly in the extract folder and
        // replaces any earlier file of that name.
        File target = new File(extractDir, bf.getFilename());
        try (OutputStream out = new FileOutputStream(target)) {
            bf.getByteArrayOutputStream().writeTo(out);
        } catch (IOException e) {
            throw new TELNOVELDesktopIOException(e, "Cannot extract " + bf.getFilepath(), workflow.getTitle());
        }
        return target.getAbsolutePath();
    }

    public Language getLanguage() {
        return workflow.getLanguage();
    }
}
