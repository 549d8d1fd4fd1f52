/*
 * Checks a Pegasus workflow handler against an example DAX and properties file: the transfer
 * signature it derives, the desktop panel that shows it, and the bundle the desktop saves from it.
 * values flattens signature nodes into name to "value type" strings so whole maps can be compared.
 * shown walks a Swing component tree to collect labels and table rows. saveExample writes the
 * bundle that two tests read back.
 */
package org.telnovel.pegasus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableModel;

import edu.isi.pegasus.common.util.Version;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.telnovel.desktop.data.description.TELNOVELBundle;
import org.telnovel.desktop.data.description.bundle.BundleFile;
import org.telnovel.desktop.data.description.core.WorkflowImplementation;
import org.telnovel.desktop.data.description.handler.TransferNode;
import org.telnovel.desktop.data.description.handler.TransferSignature;
import org.telnovel.desktop.data.description.resource.AggregatedResource;
import org.telnovel.desktop.gui.TELNOVELDesktop;
import org.telnovel.desktop.gui.TELNOVELDesktop.ButtonOption;

public class PegasusHandlerTest {

    /**
     * Relative paths, so the tests need the module directory as their working directory.
     */
    private static final File DAX = new File("examples/workflow.dax");
    private static final File PROPERTIES = new File("examples/pegasus.properties");

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Keyed by node name, so two nodes sharing a name would leave only the last one in the map.
     */
    private static Map<String, String> values(Iterable<? extends TransferNode> nodes) {
        Map<String, String> m = new HashMap<String, String>();
        for (TransferNode n : nodes) {
            m.put(n.getName(), n.getValue() + " " + n.getValueType());
        }
        return m;
    }

    /** The DAX lists summarize (reads f.c) before analyze (writes f.c): f.c must still be no input. */
    @Test
    public void signatureOfTheExampleDax() {
        // Expected: f.a as a bundled file and f.d as an inline URI for inputs, and f.c and f.e for
        // outputs.
        TransferSignature ts = new PegasusHandler(DAX, PROPERTIES).getSignature();
        assertEquals("example", ts.getName());
        Map<String, String> in = values(ts.getInputs());
        assertEquals(2, in.size());
        assertEquals("file:///data/example/f.a BUNDLED_FILE", in.get("f.a"));
        assertEquals("gsiftp://data.example.org/store/f.d INLINE_URI", in.get("f.d"));
        assertEquals(new HashSet<String>(Arrays.asList("f.c", "f.e")), values(ts.getOutputs()).keySet());
        Map<String, String> deps = new HashMap<String, String>();
        deps.put(PegasusHandler.PROPERTIES_LFN, "pegasus.properties");
        deps.put(PegasusHandler.SITE_CATALOG_LFN, "sites.xml");
        deps.put(PegasusHandler.TRANSFORMATION_CATALOG_LFN, "tc.data");
        // Each dependency file name becomes the absolute path of that file under examples,
        // followed by BUNDLED_FILE, matching how values formats a node.
        deps.replaceAll((k, v) -> new File("examples", v).getAbsolutePath() + " BUNDLED_FILE");
        assertEquals(deps, values(ts.getDependencies()));
    }

    /** Without a replica catalog, or with one that fails to load, f.a keeps the PFN the DAX gives it. */
    @Test
    public void daxReplicasWithoutACatalog() throws Exception {
        File broken = tmp.newFile("broken.properties");
        // Names a replica catalog file that does not exist; the null entry in the loop covers
        // having no properties at all.
        Files.write(broken.toPath(), "pegasus.catalog.replica.file=none.data\n".getBytes());
        for (File properties : new File[]{null, broken}) {
            Map<String, String> in = values(new PegasusHandler(DAX, properties).getSignature().getInputs());
            assertEquals("file:///data/example/f.a BUNDLED_FILE", in.get("f.a"));
        }
    }

    @Test
    public void missingDaxFails() {
        try {
            new PegasusHandler(new File("examples/none.dax"), null).getSignature();
            // fail throws an AssertionError, which the RuntimeException catch does not take, so a
            // handler that does not throw still fails the test.
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("none.dax"));
        }
    }

    private File saveExample() throws Exception {
        File zip = tmp.newFile("example.zip");
        // Builds the desktop around the handler and saves its bundle into a fresh temporary file.
        new TELNOVELDesktop(new PegasusHandler(DAX, PROPERTIES), ButtonOption.SHOW_TOOLBAR).saveBundle(zip);
        return zip;
    }

    /** The label texts and table rows (name and direction) of a panel, in order. */
    private static void shown(Container c, List<String> labels, Set<String> rows) {
        // JLabel and JTable are Containers themselves, so they are tested first. Any other
        // container is searched recursively, collecting labels at any depth in visiting order.
        for (Component child : c.getComponents()) {
            if (child instanceof JLabel) {
                labels.add(((JLabel) child).getText());
            } else if (child instanceof JTable) {
                TableModel m = ((JTable) child).getModel();
                for (int r = 0; r < m.getRowCount(); r++) {
                    // Column 1 holds the direction and column 0 the name, giving rows such as "f.a
                    // INPUT". A set is used because row order is not checked.
                    rows.add(m.getValueAt(r, 1) + " " + m.getValueAt(r, 0));
                }
            } else if (child instanceof Container) {
                shown((Container) child, labels, rows);
            }
        }
    }

    @Test
    public void panelShowsTheEngineAndTheSignature() {
        List<String> labels = new ArrayList<String>();
        Set<String> rows = new HashSet<String>();
        shown(new TELNOVELDesktop(new PegasusHandler(DAX, PROPERTIES), ButtonOption.SHOW_TOOLBAR).getPanel(), labels, rows);
        // Each value label directly follows its caption label in visiting order.
        assertEquals("Pegasus " + Version.instance(), labels.get(labels.indexOf("Engine:") + 1));
        assertEquals("workflow.dax", labels.get(labels.indexOf("Definition:") + 1));
        assertEquals(new HashSet<String>(Arrays.asList("f.a INPUT", "f.d INPUT", "f.c OUTPUT", "f.e OUTPUT",
                PegasusHandler.PROPERTIES_LFN + " DEPENDENCY", PegasusHandler.SITE_CATALOG_LFN + " DEPENDENCY",
                PegasusHandler.TRANSFORMATION_CATALOG_LFN + " DEPENDENCY")), rows);
    }

    @Test
    public void panelSavesTheWorkflowAsADaxBundle() throws Exception {
        AggregatedResource wi = new TELNOVELBundle(saveExample()).getAggregatedResource();
        // The saved resource is read back as a workflow implementation whose definition keeps the
        // DAX file name and exact bytes.
        BundleFile definition = ((WorkflowImplementation) wi).getDefinition();
        assertEquals("DAX", ((WorkflowImplementation) wi).getLanguage().getTitle());
        assertEquals("workflow.dax", definition.getFilename());
        byte[] bytes = definition.getByteArrayOutputStream().toByteArray();
        assertArrayEquals(Files.readAllBytes(DAX.toPath()), bytes);
        // A cancelled popup hands in no handler: the panel stays empty.
        assertEquals(0, new TELNOVELDesktop(null, ButtonOption.SHOW_TOOLBAR).getPanel().getComponentCount());
    }

    @Test
    public void handlerTestPrintsTheBundleLanguage() throws Exception {
        String zip = saveExample().getPath();
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            // HandlerTest.main is given the bundle path and must print only its language; stdout
            // is captured and restored in finally.
            HandlerTest.main(new String[]{zip});
        } finally {
            System.setOut(out);
        }
        assertEquals("DAX", printed.toString().trim());
    }
}
