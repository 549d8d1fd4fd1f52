/*
 * Builds two lookup tables from a mime.types listing when the class is first loaded: MIME type to
 * its extensions, and extension back to type. Parsing prefers a non-empty mime.types file in the
 * working directory and otherwise reads the resource of that name from the classpath. reload
 * repeats the parse into the same static maps, which the static lookup methods read directly.
 */
package org.cynoro.http.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

/**
 * A utility to parse from the mime.types file.
 *
 */
public class MimeHandler {
    private static String mimeFile = "mime.types"; 
    private static HashMap<String, List> mime2ext = new HashMap<String, List>();
    private static HashMap<String, String> ext2Mime = new HashMap<String, String>();
    private static String defaultMime = "text/plain";

    static {
        parseMimeTypes();
    }

    /*
    currently parsing is synchronized but reading is not. This
    gives us better throughput when resolving mimes than
    if we would be to obtain locks to access the data.
     */
    private synchronized static void parseMimeTypes() {
        mime2ext.clear();
        ext2Mime.clear();
        InputStream in = null;
        File f = new File(mimeFile);
        try {
            // An existing but empty file counts as absent, so the classpath copy is used instead.
            if (f.exists() && f.length() > 0) {
                in = new FileInputStream(f);
            } else {
                // when it doesn't, let's load from the classpath
                // assuming that it must exist
                in = MimeHandler.class.getClassLoader().getResourceAsStream(mimeFile);
            }
            if (in == null) {
                throw new IOException("could not find mime.types file");
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.startsWith("#") || line.length() == 0) {
                    continue;
                }
                // The type runs up to the first tab and the extensions are whatever follows the
                // last tab, split on whitespace; for text/html, tabs, then "html htm", both html
                // and htm map to text/html.
                int tab = line.indexOf(("\t"));
                if (tab == -1) {
                    // A type listed without a tab gets an empty extension list and adds nothing to
                    // the reverse table.
                    mime2ext.put(line, new ArrayList<String>());
                    continue;
                }
                String mime = line.substring(0, tab);
                String ext = line.substring(line.lastIndexOf(("\t")) + 1, line.length());
                StringTokenizer st = new StringTokenizer(ext);
                ArrayList<String> exts = new ArrayList<String>();
                while (st.hasMoreTokens()) {
                    String t = st.nextToken();
                    // A later line naming the same extension overwrites the earlier mapping.
                    ext2Mime.put(t, mime);
                    exts.add(t);
                }
                mime2ext.put(mime, exts);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException e) {
            }
        }

    }

    public static void reload() {
        parseMimeTypes();    
    }
    
    public static List<String> getExtensions(String mimeType) {
        // The type must be in the table: for an unknown type the null list reaches
        // Collections.unmodifiableList, which throws NullPointerException.
        return Collections.unmodifiableList(mime2ext.get(mimeType));
    }

    /**
     *
     * @param mimeType
     * @return
     */
    public static String getExtension(String mimeType) {
        // Falls back to "txt" for a null type, an unknown type or one with no extensions;
        // otherwise the first extension listed wins.
        if (mimeType==null)
            return "txt";
        List<String> l =  mime2ext.get(mimeType);
        if (l == null)
            return "txt";
        if (l.size()>0)
            return l.get(0);
        else
            return "txt";
    }

    public static String getMimeType(String extension) {
        return ext2Mime.get(extension);
    }

    /**
     * The extension is everything after the last dot, so "data.tar.gz" looks up "gz"; the default
     * type is kept only when the name has no dot, and an unlisted extension yields null.
     */
    public static String getMime(String filename) {
        String mime=getDefaultMime();
        if (filename != null && filename.lastIndexOf(".") > -1 &&
                filename.lastIndexOf(".") < filename.length()) {
            String ext = filename.substring(filename.lastIndexOf(".") + 1,
                    filename.length());
            mime = getMimeType(ext);

        }
        return mime;
    }

    public static String getDefaultMime() {
        return defaultMime;
    }

    public static void setDefaultMime(String defaultMime) {
    }

    public static void main(String[] args) {
        getMimeType("gz");
    }
}
