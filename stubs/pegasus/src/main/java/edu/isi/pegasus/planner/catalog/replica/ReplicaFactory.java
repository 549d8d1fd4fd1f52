/*
 * Stand-in for the Pegasus planner's replica catalog factory (edu.isi.pegasus, served by no registry):
 * reads the text file named by pegasus.catalog.replica.file, lines of "LFN PFN key=value..." with
 * site= (or pool=) as the site; without that property the catalog is empty.
 */
package edu.isi.pegasus.planner.catalog.replica;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import edu.isi.pegasus.planner.catalog.ReplicaCatalog;
import edu.isi.pegasus.planner.common.PegasusProperties;

public class ReplicaFactory {

    public static ReplicaCatalog loadInstance(PegasusProperties properties) throws IOException {
        Map<String, List<ReplicaCatalogEntry>> entries = new HashMap<String, List<ReplicaCatalogEntry>>();
        String file = properties.getPath("pegasus.catalog.replica.file");
        if (file != null) {
            for (String line : Files.readAllLines(Paths.get(file))) {
                String[] fields = line.trim().split("\\s+");
                if (fields.length < 2 || fields[0].startsWith("#")) {
                    continue;
                }
                String site = null;
                for (int i = 2; i < fields.length; i++) {
                    String[] kv = fields[i].split("=", 2);
                    if (kv.length == 2 && (kv[0].equals("site") || kv[0].equals("pool"))) {
                        site = kv[1].replace("\"", "");
                    }
                }
                entries.computeIfAbsent(fields[0], k -> new ArrayList<ReplicaCatalogEntry>())
                        .add(new ReplicaCatalogEntry(fields[1], site));
            }
        }
        return new ReplicaCatalog() {
            public Collection<ReplicaCatalogEntry> lookup(String lfn) {
                return entries.getOrDefault(lfn, new ArrayList<ReplicaCatalogEntry>());
            }

            public void close() {
            }
        };
    }
}
