/*
 * Converts dates to and from XML Schema timestamps and writes a tree of aggregated resources as a
 * zip bundle. bundle first builds one RDF model by walking the tree with write, which also gathers
 * every bundle file by path. Only then does it open the target and write the metadata entry,
 * followed by the gathered files. The IWIR datatypes are registered with Jena's global type mapper
 * before each write.
 */
package org.telnovel.desktop.data.util;

import com.hp.hpl.jena.datatypes.TypeMapper;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.vocabulary.RDF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;

import org.telnovel.desktop.data.description.bundle.BundleFile;
import org.telnovel.desktop.data.description.core.Configuration;
import org.telnovel.desktop.data.description.resource.AggregatedResource;
import org.telnovel.desktop.data.description.resource.ConfigurationResource;
import org.telnovel.desktop.data.util.exception.TELNOVELDesktopIOException;
import org.telnovel.desktop.data.util.vocab.IWIRDataType;
import org.telnovel.desktop.data.util.vocab.ORE;

/**
 * Dates as XML timestamps, and the writing of bundles.
 */
public final class DataUtils {

    /**
     * Name of the zip entry that holds the RDF/XML metadata; bundle always writes it as the first
     * entry.
     */
    public static final String METADATA = "metadata.rdf";

    private DataUtils() {
    }

    /**
     * Builds a new factory on each call; a missing implementation becomes an unchecked
     * IllegalStateException.
     */
    private static DatatypeFactory datatypes() {
        try {
            return DatatypeFactory.newInstance();
        } catch (DatatypeConfigurationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String dateToXmlTimestamp(Date date) {
        // The calendar uses the default time zone, so the timestamp carries that zone's offset.
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        return datatypes().newXMLGregorianCalendar(calendar).toXMLFormat();
    }

    public static Date xmlTimestampToDate(String timestamp) throws ParseException {
        try {
            // Surrounding whitespace is trimmed. Text the factory rejects, such as "yesterday",
            // becomes a ParseException at offset 0.
            return datatypes().newXMLGregorianCalendar(timestamp.trim()).toGregorianCalendar().getTime();
        } catch (IllegalArgumentException e) {
            throw new ParseException("Not an XML timestamp: " + timestamp, 0);
        }
    }

    public static void registerDatatypes() {
        TypeMapper.getInstance().registerDatatype(IWIRDataType.IWIRfile);
        TypeMapper.getInstance().registerDatatype(IWIRDataType.IWIRstring);
    }

    /**
     * Writes the resource, its nested resources and their files as a zip: metadata.rdf (RDF/XML)
     * plus one entry per bundle file path. A path met twice is written once. The target is
     * overwritten.
     */
    public static void bundle(File target, AggregatedResource ar) throws TELNOVELDesktopIOException {
        registerDatatypes();
        Model model = ModelFactory.createDefaultModel();
        // Keyed by file path and ordered by first insertion. A file reached twice, such as one
        // held by both a workflow and its configuration, becomes a single zip entry at the place
        // it was first met.
        Map<String, BundleFile> files = new LinkedHashMap<String, BundleFile>();
        write(ar, model, files);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(target))) {
            zip.putNextEntry(new ZipEntry(METADATA));
            model.write(zip, "RDF/XML");
            zip.closeEntry();
            for (BundleFile bf : files.values()) {
                zip.putNextEntry(new ZipEntry(bf.getFilepath()));
                bf.getByteArrayOutputStream().writeTo(zip);
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new TELNOVELDesktopIOException(e, "Cannot write bundle " + target + ": " + e.getMessage(), ar.getTitle());
        }
    }

    /** Adds the type, the file references and the nested resources to what toResource writes. */
    private static Resource write(AggregatedResource ar, Model model, Map<String, BundleFile> files) {
        // Each resource is typed with its node, and the returned resource lets the parent link it
        // as an aggregated part.
        Resource resource = ar.toResource(model);
        resource.addProperty(RDF.type, ar.getNode());
        for (BundleFile bf : ar.getBundleFiles()) {
            resource.addProperty(ORE.aggregates, bf.toReference(model, ar.getBaseURI()));
            // The first file seen for a path is kept; later files with the same path are ignored.
            if (!files.containsKey(bf.getFilepath())) files.put(bf.getFilepath(), bf);
        }
        if (ar instanceof Configuration) {
            for (ConfigurationResource cr : ((Configuration) ar).getResources()) {
                // Files of configuration resources go into the zip, but no aggregates reference is
                // added for them here.
                BundleFile bf = cr.getBundleFile();
                if (bf != null && !files.containsKey(bf.getFilepath())) files.put(bf.getFilepath(), bf);
            }
        }
        for (AggregatedResource child : ar.getAggregatedResources()) {
            resource.addProperty(ORE.aggregates, write(child, model, files));
        }
        return resource;
    }
}
