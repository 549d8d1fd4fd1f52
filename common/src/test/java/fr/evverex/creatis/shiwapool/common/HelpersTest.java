/*
 * Round-trip tests of BundleHelpers and StatusHelpers on files under target/helpers-test. A
 * gwendia input bundle is built, reopened and read back, and a status file is written and queried.
 */
package fr.evverex.creatis.shiwapool.common;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.telnovel.desktop.data.description.TELNOVELBundle;
import org.telnovel.desktop.data.description.workflow.TELNOVELProperty;

public class HelpersTest {

    private final File dir = new File("target/helpers-test");

    /**
     * Creates the test directory on each call, so the tests need no setup step.
     */
    private File write(String name, String text) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        Files.write(f.toPath(), text.getBytes("UTF-8"));
        return f;
    }

    private String read(File repo, String name) throws Exception {
        return new String(Files.readAllBytes(new File(repo, name).toPath()), "UTF-8");
    }

    @Test
    public void inputBundleReadBackGivesDnSettingsDefinitionAndInput() throws Exception {
        File bundle = new File(dir, "input.zip");
        BundleHelpers.createGwendiaInputBundle(write("wf.gwendia", "<workflow/>"), write("input.xml", "<inputs/>"),
                bundle.getPath(), Arrays.asList(new TELNOVELProperty("DN", "/O=me"), new TELNOVELProperty("duration", "5")));
        TELNOVELBundle b = new TELNOVELBundle(bundle);
        assertEquals("/O=me", BundleHelpers.getUserDN(b));

        File repo = new File(dir, "repo");
        repo.mkdirs();
        File settings = new File(repo, "settings.conf");
        // Deleting first makes the lines read below come only from this run's call.
        settings.delete();
        BundleHelpers.create_wrkflwExec_settings(settings.getPath(), b);
        assertEquals(Arrays.asList("duration=5"), Files.readAllLines(settings.toPath()));
        // Each getter returns the file name and writes the file's content into repo.
        assertEquals("wf.gwendia", BundleHelpers.getWorkflowFile(b, repo.getPath()));
        assertEquals("<workflow/>", read(repo, "wf.gwendia"));
        assertEquals("input.xml", BundleHelpers.getXmlInputFile(b, repo.getPath()));
        assertEquals("<inputs/>", read(repo, "input.xml"));
    }

    @Test
    public void statusFileIsCreatedUpdatedReadAndPruned() throws Exception {
        String f = write("status.txt", "").getPath();
        // Writing and then deleting leaves the directory in place but no file, so createStatusFile
        // starts from nothing.
        new File(f).delete();
        StatusHelpers.createStatusFile(f);
        assertEquals("UNKNOWN", StatusHelpers.ReadStatus(4, f));
        StatusHelpers.updateStatus("4", "PENDING", f);
        // Instance 14 contains the digit 4, so the reads and the removal below show that 4 matches
        // only itself.
        StatusHelpers.updateStatus("14", "PENDING", f);
        StatusHelpers.updateStatus("4", "RUNNING", f);
        assertEquals("RUNNING", StatusHelpers.ReadStatus(4, f));
        assertEquals("PENDING", StatusHelpers.ReadStatus(14, f));
        StatusHelpers.removeInstance("4", f);
        assertEquals("UNKNOWN", StatusHelpers.ReadStatus(4, f));
        assertEquals("PENDING", StatusHelpers.ReadStatus(14, f));
        // With 4 removed, 14 is the last instance left.
        assertEquals(14, StatusHelpers.getLastInstance(f));
    }
}
