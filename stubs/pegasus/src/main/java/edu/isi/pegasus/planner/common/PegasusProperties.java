/*
 * Stand-in for the Pegasus planner's properties (edu.isi.pegasus, served by no registry): a properties
 * file whose relative catalog paths resolve against the file's own folder.
 */
package edu.isi.pegasus.planner.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PegasusProperties {

    private final Properties properties = new Properties();
    private final File folder;

    private PegasusProperties(File folder) {
        this.folder = folder;
    }

    public static PegasusProperties nonSingletonInstance() {
        return new PegasusProperties(null);
    }

    public static PegasusProperties getInstance(String path) {
        File file = new File(path);
        PegasusProperties p = new PegasusProperties(file.getAbsoluteFile().getParentFile());
        try (InputStream in = new FileInputStream(file)) {
            p.properties.load(in);
        } catch (IOException e) {
            throw new RuntimeException("Unable to read the properties file " + path, e);
        }
        return p;
    }

    /** The site catalog path, or null when unset. */
    public String getPoolFile() {
        return getPath("pegasus.catalog.site.file");
    }

    /** The transformation catalog path, or null when unset. */
    public String getTCPath() {
        return getPath("pegasus.catalog.transformation.file");
    }

    /** The value of key as a path, a relative one resolved against the properties file's folder. */
    public String getPath(String key) {
        String value = properties.getProperty(key);
        if (value == null || new File(value).isAbsolute() || folder == null) {
            return value;
        }
        return new File(folder, value).getPath();
    }
}
