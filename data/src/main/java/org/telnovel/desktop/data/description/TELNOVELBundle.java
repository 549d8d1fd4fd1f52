/*
 * Loads a bundle zip entirely into memory, parses its metadata.rdf with Jena, and rebuilds the
 * tree of aggregated resources from the root. The constructor first copies every zip entry into
 * the entries map, then read walks ore:aggregates recursively, choosing each node's class from its
 * rdf:type. fill then copies each bundled file's bytes out of that map by file path. All entries
 * must therefore be loaded before read starts, and any lookup miss aborts the whole load.
 */
package org.telnovel.desktop.data.description;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.ResIterator;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.vocabulary.DC;
import com.hp.hpl.jena.vocabulary.RDF;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.telnovel.desktop.data.description.bundle.BundleFile;
import org.telnovel.desktop.data.description.bundle.Concepts;
import org.telnovel.desktop.data.description.core.AbstractTask;
import org.telnovel.desktop.data.description.core.CompositeTask;
import org.telnovel.desktop.data.description.core.ConcreteTask;
import org.telnovel.desktop.data.description.core.Configuration;
import org.telnovel.desktop.data.description.core.DataMapping;
import org.telnovel.desktop.data.description.core.EnvironmentMapping;
import org.telnovel.desktop.data.description.core.ExecutionMapping;
import org.telnovel.desktop.data.description.core.WorkflowImplementation;
import org.telnovel.desktop.data.description.resource.AggregatedResource;
import org.telnovel.desktop.data.description.resource.ConfigurationResource;
import org.telnovel.desktop.data.util.DataUtils;
import org.telnovel.desktop.data.util.exception.TELNOVELDesktopIOException;
import org.telnovel.desktop.data.util.properties.DesktopConcepts;
import org.telnovel.desktop.data.util.vocab.ORE;
import org.telnovel.desktop.data.util.vocab.TELNOVEL;

/**
 * A bundle read from a zip file that DataUtils.bundle wrote: metadata.rdf plus the bundled files.
 */
public class TELNOVELBundle {

    /** The classes a node may be read as, matched by TELNOVEL namespace + simple name. */
    private static final Class<?>[] TYPES = { WorkflowImplementation.class, CompositeTask.class, ConcreteTask.class,
            AbstractTask.class, Configuration.class, DataMapping.class, EnvironmentMapping.class, ExecutionMapping.class };

    /**
     * Kept only for the text of error messages.
     */
    private final File file;
    /**
     * Maps each zip entry name to its full content, so the whole archive is held in memory.
     */
    private final Map<String, byte[]> entries = new HashMap<String, byte[]>();
    private final Concepts concepts = DesktopConcepts.getConcepts();
    private AggregatedResource aggregatedResource;

    /**
     * Throws when the file is no zip or has no metadata. The aggregated resource is null when the
     * metadata holds no root resource.
     */
    public TELNOVELBundle(File file) throws TELNOVELDesktopIOException {
        this.file = file;
        // try-with-resources closes the zip even when reading an entry fails, and any IOException
        // is reported as "Not a bundle".
        try (ZipFile zip = new ZipFile(file)) {
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements();) {
                ZipEntry entry = e.nextElement();
                try (InputStream in = zip.getInputStream(entry)) {
                    entries.put(entry.getName(), in.readAllBytes());
                }
            }
        } catch (IOException e) {
            throw new TELNOVELDesktopIOException(e, "Not a bundle: " + file, file.getName());
        }
        if (!entries.containsKey(DataUtils.METADATA)) {
            throw new TELNOVELDesktopIOException(null, "No " + DataUtils.METADATA + " in " + file, file.getName());
        }
        DataUtils.registerDatatypes();
        Model model = ModelFactory.createDefaultModel();
        try {
            // Jena reports parse errors as runtime exceptions, which are wrapped here so that
            // callers see one checked exception type.
            model.read(new ByteArrayInputStream(entries.get(DataUtils.METADATA)), null);
        } catch (RuntimeException e) {
            throw new TELNOVELDesktopIOException(e, "Bad metadata in " + file, file.getName());
        }
        // The root has an identifier and is aggregated by nothing.
        for (ResIterator it = model.listResourcesWithProperty(DC.identifier); it.hasNext();) {
            Resource r = it.nextResource();
            if (!model.contains(null, ORE.aggregates, r)) {
                // The root falls back to WorkflowImplementation when its rdf:type matches none of
                // TYPES.
                aggregatedResource = read(r, WorkflowImplementation.class);
                break;
            }
        }
    }

    /** Builds the node by its rdf:type, then attaches its files and nested resources. */
    private AggregatedResource read(Resource resource, Class<?> fallback) throws TELNOVELDesktopIOException {
        Class<?> type = fallback;
        RDFNode node = resource.getPropertyResourceValue(RDF.type);
        for (Class<?> c : TYPES) {
            // The full type URI must equal the namespace plus the simple class name; the names in
            // TYPES are distinct, so at most one matches.
            if (node != null && node.toString().equals(TELNOVEL.NS + c.getSimpleName())) type = c;
        }
        // Only nested children pass a null fallback, so a child whose type is unknown is skipped
        // instead of failing the load.
        if (type == null) return null;
        AggregatedResource ar;
        try {
            // Every class in TYPES needs a public (Concepts, Resource, String) constructor; the
            // third argument is always null here.
            ar = (AggregatedResource) type.getConstructor(Concepts.class, Resource.class, String.class)
                    .newInstance(concepts, resource, null);
        } catch (ReflectiveOperationException e) {
            // A constructor's exception arrives wrapped in InvocationTargetException; its cause is
            // rethrown as it is so the original message survives.
            if (e.getCause() instanceof TELNOVELDesktopIOException) throw (TELNOVELDesktopIOException) e.getCause();
            throw new TELNOVELDesktopIOException(e, "Cannot read " + resource, file.getName());
        }
        for (StmtIterator it = resource.listProperties(ORE.aggregates); it.hasNext();) {
            Resource child = it.nextStatement().getResource();
            // A child with a file type is a bundled file; every other child is read recursively as
            // a nested resource.
            if (child.hasProperty(TELNOVEL.fileType)) {
                ar.getBundleFiles().add(fill(new BundleFile(child)));
            } else {
                AggregatedResource nested = read(child, null);
                if (nested != null) ar.getAggregatedResources().add(nested);
            }
        }
        // Configuration resources can point to bundle files of their own, which are filled here as
        // well.
        if (ar instanceof Configuration) {
            for (ConfigurationResource cr : ((Configuration) ar).getResources()) {
                if (cr.getBundleFile() != null) fill(cr.getBundleFile());
            }
        }
        return ar;
    }

    private BundleFile fill(BundleFile bf) throws TELNOVELDesktopIOException {
        byte[] bytes = entries.get(bf.getFilepath());
        if (bytes == null) throw new TELNOVELDesktopIOException(null, "Missing file " + bf.getFilepath(), file.getName());
        // Appends the entry's bytes to the file's buffer.
        bf.getByteArrayOutputStream().write(bytes, 0, bytes.length);
        return bf;
    }

    public AggregatedResource getAggregatedResource() {
        return aggregatedResource;
    }
}
