package org.telnovel.desktop.data.description.bundle;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.Resource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

import org.telnovel.desktop.data.util.exception.TELNOVELDesktopIOException;
import org.telnovel.desktop.data.util.vocab.TELNOVEL;

/**
 * A file held in a bundle: its path inside the bundle, its role and its contents.
 */
public class BundleFile {

    public enum FileType { DEFINITION_FILE, IMAGE_FILE, INPUT_FILE, OUTPUT_FILE, OTHER }

    private String filepath;
    private FileType type = FileType.OTHER;
    private ByteArrayOutputStream contents = new ByteArrayOutputStream();

    /**
     * Reads the file now. The path is the folder inside the bundle, "" for the bundle root.
     */
    public BundleFile(File file, String path) throws TELNOVELDesktopIOException {
        filepath = (path.isEmpty() || path.endsWith("/") ? path : path + "/") + file.getName();
        try (InputStream in = new FileInputStream(file)) {
            in.transferTo(contents);
        } catch (IOException e) {
            throw new TELNOVELDesktopIOException(e, "Cannot read " + file, filepath);
        }
    }

    /** Reads the stream fully; the caller closes it. */
    public BundleFile(InputStream in, String filepath) throws TELNOVELDesktopIOException {
        this.filepath = filepath;
        try {
            in.transferTo(contents);
        } catch (IOException e) {
            throw new TELNOVELDesktopIOException(e, "Cannot read " + filepath, filepath);
        }
    }

    /** Restores path and type from a reference that toReference wrote; the contents stay empty. */
    public BundleFile(Resource reference) {
        filepath = reference.getProperty(TELNOVEL.filepath).getString();
        type = FileType.valueOf(reference.getProperty(TELNOVEL.fileType).getString());
    }

    /** The node base + filepath, carrying the type and the relative path. */
    public Resource toReference(Model model, String baseURI) {
        String path;
        try {
            path = new URI(null, null, filepath, null).getRawPath();
        } catch (URISyntaxException e) {
            path = filepath;
        }
        Resource resource = model.createResource(baseURI + path);
        resource.addProperty(TELNOVEL.fileType, type.name());
        resource.addProperty(TELNOVEL.filepath, filepath);
        return resource;
    }

    public FileType getType() {
        return type;
    }

    public void setType(FileType type) {
        this.type = type;
    }

    /** The path inside the bundle, which is also the zip entry name. */
    public String getFilepath() {
        return filepath;
    }

    /** The file name without any folder. */
    public String getFilename() {
        return filepath.substring(filepath.lastIndexOf('/') + 1);
    }

    public ByteArrayOutputStream getByteArrayOutputStream() {
        return contents;
    }
}
