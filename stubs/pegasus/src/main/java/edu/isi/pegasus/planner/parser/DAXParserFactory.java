/*
 * Stand-in for the Pegasus planner's DAX parser factory (edu.isi.pegasus, served by no registry): parses
 * a DAX file into an ADag (adag name, jobs with their uses links, parent/child edges, file/pfn replicas),
 * with the DAX2CDAG callback only.
 */
package edu.isi.pegasus.planner.parser;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import edu.isi.pegasus.planner.catalog.replica.ReplicaCatalogEntry;
import edu.isi.pegasus.planner.classes.ADag;
import edu.isi.pegasus.planner.classes.Job;
import edu.isi.pegasus.planner.classes.PegasusBag;
import edu.isi.pegasus.planner.classes.PegasusFile;
import edu.isi.pegasus.planner.parser.dax.Callback;
import edu.isi.pegasus.planner.parser.dax.DAXParser;

public class DAXParserFactory {

    public static DAXParser loadDAXParser(PegasusBag bag, String callbackName, String daxFile) {
        if (!"DAX2CDAG".equals(callbackName)) {
            throw new RuntimeException("Unknown DAX callback " + callbackName);
        }
        return new DAX2CDAGParser();
    }

    private static class DAX2CDAGParser extends Parser implements DAXParser {

        private final ADag dag = new ADag();

        public Callback getDAXCallback() {
            return () -> dag;
        }

        @Override
        public void startParser(String file) {
            Element adag;
            try {
                adag = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new File(file)).getDocumentElement();
            } catch (Exception e) {
                throw new RuntimeException("Unable to parse the DAX file " + file + ": " + e, e);
            }
            dag.dagInfo.setLabel(adag.getAttribute("name"));
            // Only top-level job, child and file elements are read, and of a job only its id and
            // its uses. The Pegasus parser also takes in executable, transformation, dax and dag
            // entries and each job's arguments and profiles, all of which this stub drops.
            for (Element e : children(adag)) {
                if (e.getTagName().equals("job")) {
                    Job job = new Job(e.getAttribute("id"));
                    dag.getJobs().put(job.getName(), job);
                    for (Element uses : children(e)) {
                        if (uses.getTagName().equals("uses")) {
                            addUses(job, uses);
                        }
                    }
                } else if (e.getTagName().equals("child")) {
                    for (Element parent : children(e)) {
                        dag.getParents(e.getAttribute("ref")).add(parent.getAttribute("ref"));
                    }
                } else if (e.getTagName().equals("file")) {
                    for (Element pfn : children(e)) {
                        dag.getReplicaStore().add(e.getAttribute("name"),
                                new ReplicaCatalogEntry(pfn.getAttribute("url"), pfn.getAttribute("site")));
                    }
                }
            }
        }

        /** DAX 2 names the file in "file", DAX 3 in "name"; "inout" makes both an input and an output. */
        private void addUses(Job job, Element uses) {
            if ("true".equals(uses.getAttribute("executable"))) {
                return;
            }
            String lfn = uses.hasAttribute("file") ? uses.getAttribute("file") : uses.getAttribute("name");
            String transfer = uses.getAttribute("transfer");
            int flag = "false".equals(transfer) ? 2 : "optional".equals(transfer) ? 1 : 0;
            PegasusFile f = new PegasusFile(lfn, flag, "false".equals(uses.getAttribute("register")));
            String link = uses.getAttribute("link").toLowerCase();
            if (link.equals("input") || link.equals("inout")) {
                job.getInputFiles().add(f);
            }
            if (link.equals("output") || link.equals("inout")) {
                job.getOutputFiles().add(f);
            }
        }

        private static java.util.List<Element> children(Element parent) {
            java.util.List<Element> list = new java.util.ArrayList<Element>();
            NodeList nodes = parent.getChildNodes();
            for (int i = 0; i < nodes.getLength(); i++) {
                if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) {
                    list.add((Element) nodes.item(i));
                }
            }
            return list;
        }
    }
}
