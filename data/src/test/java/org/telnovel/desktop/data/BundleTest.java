/*
 * JUnit tests that cover the bundle path end to end. A stub engine handler feeds a workflow
 * controller, and the resulting workflow is extended with a configuration, metadata and a shared
 * input file. DataUtils.bundle writes it, and it is read back both as a TELNOVELBundle and through
 * a BundleReader. Further tests pin down smaller rules: case-insensitive language and concept
 * equality, status parsing, creator reading, refusal of non-bundles, and timestamp round trips.
 * All files live in a temporary folder that JUnit clears after each test.
 */
package org.telnovel.desktop.data;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.vocabulary.DC;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.telnovel.desktop.data.description.TELNOVELBundle;
import org.telnovel.desktop.data.description.WorkflowInstance;
import org.telnovel.desktop.data.description.WorkflowInstance.Status;
import org.telnovel.desktop.data.description.bundle.BundleFile;
import org.telnovel.desktop.data.description.core.Configuration;
import org.telnovel.desktop.data.description.core.Port;
import org.telnovel.desktop.data.description.core.WorkflowImplementation;
import org.telnovel.desktop.data.description.handler.TransferPort;
import org.telnovel.desktop.data.description.handler.TransferSignature;
import org.telnovel.desktop.data.description.handler.TransferSignature.ValueType;
import org.telnovel.desktop.data.description.resource.ConceptResource;
import org.telnovel.desktop.data.description.resource.ConfigurationResource;
import org.telnovel.desktop.data.description.workflow.Author;
import org.telnovel.desktop.data.description.workflow.Language;
import org.telnovel.desktop.data.description.workflow.TELNOVELProperty;
import org.telnovel.desktop.data.transfer.BundleReader;
import org.telnovel.desktop.data.transfer.WorkflowController;
import org.telnovel.desktop.data.transfer.WorkflowEngineHandler;
import org.telnovel.desktop.data.util.DataUtils;
import org.telnovel.desktop.data.util.exception.TELNOVELDesktopIOException;
import org.telnovel.desktop.data.util.vocab.FOAF;
import org.telnovel.desktop.data.util.vocab.TELNOVEL;

public class BundleTest {

    /**
     * Gives each test a fresh folder, so file names such as input.xml never clash between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A handler like the pool's: a gwendia definition file, one input, one output, one dependency. */
    private WorkflowEngineHandler handler(final File definition, final byte[] image) {
        // Each getWorkflowDefinition call opens a new stream, as the interface asks. A missing
        // file yields null, which the refusal test relies on.
        return new WorkflowEngineHandler() {
            public String getEngineName(Set<String> domains) { return "MOTEUR"; }
            public String getEngineVersion() { return "2"; }
            public String getWorkflowLanguage(Set<String> domains) { return "gwendia"; }
            public TransferSignature getSignature() {
                // Inputs and outputs are added interleaved, yet the controller keeps all inputs
                // before outputs, so the expected port order is InputPort_1, Second, Result.
                TransferSignature ts = new TransferSignature("workflow");
                ts.addInput("InputPort_1", "IDREF");
                ts.addOutput("Result", "file");
                // This input keeps its own value abc and its INLINE_URI type because no
                // configuration refers to it.
                ts.addInput("Second", "string", "text", "abc", ValueType.INLINE_URI);
                // No configuration targets the dependency, so every reader returns /etc/catalog
                // unchanged.
                ts.addDependency("catalog", "file", null, "/etc/catalog", ValueType.BUNDLED_FILE);
                return ts;
            }
            public InputStream getWorkflowDefinition() {
                try {
                    return Files.newInputStream(definition.toPath());
                } catch (IOException e) {
                    return null;
                }
            }
            public String getWorkflowDefinitionName() { return definition.getName(); }
            // A null image array makes the handler report no image.
            public InputStream getDisplayImage() { return image == null ? null : new ByteArrayInputStream(image); }
            public String getDisplayImageName() { return "img/view.png"; }
        };
    }

    private File file(String name, String text) throws IOException {
        // Writes UTF-8 text under the temporary root, replacing any file of that name.
        File f = new File(tmp.getRoot(), name);
        Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    private WorkflowImplementation fromController(File definition) throws IOException {
        WorkflowController controller = new WorkflowController();
        // A three-byte image, so the tests can check its size after a round trip.
        controller.initialiseController(handler(definition, new byte[] { 1, 2, 3 }));
        return controller.getWorkflowImplementation();
    }

    /** The pool's input bundle: the input file sits both in the workflow and in its configuration. */
    private File poolBundle(File input) throws IOException {
        WorkflowImplementation wi = fromController(file("wf.gwendia", "<workflow/>"));
        Configuration config = new Configuration(Configuration.ConfigType.ENVIRONMENT_CONFIGURATION);
        // The configured value is the input's own path, which a reader without an extract folder
        // returns as is.
        ConfigurationResource cr = new ConfigurationResource(input.getPath());
        // Index 0 is InputPort_1; the link is by UUID, which the round-trip test compares.
        cr.setReferableResource(wi.getSignature().getPorts().get(0));
        BundleFile bf = new BundleFile(input, "");
        bf.setType(BundleFile.FileType.INPUT_FILE);
        cr.setBundleFile(bf);
        config.addResourceRef(cr);
        // The same file object sits in the workflow and in the configuration, yet the bundle ends
        // up with a single entry for that path.
        wi.getBundleFiles().add(bf);
        wi.getAggregatedResources().add(config);
        wi.setDescription("wrapped");
        wi.addProperty(new TELNOVELProperty("DN", "/CN=jane"));
        wi.addAuthor(new Author("Jane", "jane@x.org"));
        File bundle = new File(tmp.getRoot(), "pool.bundle");
        // Creating the file first shows that bundle overwrites an existing target.
        bundle.createNewFile();
        DataUtils.bundle(bundle, wi);
        return bundle;
    }

    private static String text(BundleFile bf) {
        return new String(bf.getByteArrayOutputStream().toByteArray(), StandardCharsets.UTF_8);
    }

    @Test
    public void controllerBuildsTheWorkflowFromAHandler() throws IOException {
        // Checks what the controller copies from the handler, including the port order and the
        // definition read back as UTF-8 text.
        WorkflowImplementation wi = fromController(file("wf.gwendia", "<workflow/>"));
        assertEquals("workflow", wi.getTitle());
        assertEquals("gwendia", wi.getLanguage().getTitle());
        assertEquals("MOTEUR", wi.getEngine());
        assertEquals("2", wi.getEngineVersion());
        List<Port> ports = wi.getSignature().getPorts();
        assertEquals("InputPort_1", ports.get(0).getTitle());
        assertEquals("Second", ports.get(1).getTitle());
        assertEquals("Result", ports.get(2).getTitle());
        assertEquals("/etc/catalog", wi.getSignature().getDependencies().get(0).getValue());
        assertEquals("<workflow/>", text(wi.getDefinition()));
        assertEquals(3, wi.getImage().getByteArrayOutputStream().size());
    }

    @Test(expected = TELNOVELDesktopIOException.class)
    public void controllerRefusesAHandlerWithoutDefinition() throws IOException {
        // The file does not exist, so the handler returns no definition stream and the controller
        // must throw.
        new WorkflowController().initialiseController(handler(new File(tmp.getRoot(), "missing"), null));
    }

    @Test
    public void writtenBundleReadsBack() throws IOException {
        File bundle = poolBundle(file("input.xml", "<inputs/>"));
        // Reads the written zip back through TELNOVELBundle and checks that metadata, ports, value
        // types, files and the configuration all survive.
        WorkflowImplementation wi = (WorkflowImplementation) new TELNOVELBundle(bundle).getAggregatedResource();
        assertEquals("workflow", wi.getTitle());
        assertEquals("wrapped", wi.getDescription());
        Model model = ModelFactory.createDefaultModel();
        // Authors are compared through their RDF form, using a scratch model.
        assertEquals("jane@x.org", wi.getAuthors().get(0).toResource(model).getProperty(FOAF.mbox).getString());
        assertEquals("DN", wi.getProperties().get(0).getTitle());
        assertEquals("/CN=jane", wi.getProperties().get(0).getValue());
        assertEquals(new Language("gwendia"), wi.getLanguage());
        assertEquals("MOTEUR", wi.getEngine());
        List<Port> ports = wi.getSignature().getPorts();
        // Port titles are joined so that a wrong order fails with the whole list in the message.
        assertEquals("[InputPort_1, Second, Result]", "[" + ports.get(0).getTitle() + ", " + ports.get(1).getTitle() + ", " + ports.get(2).getTitle() + "]");
        assertEquals(ValueType.INLINE_URI, ports.get(1).getValueType());
        assertEquals("wf.gwendia", wi.getDefinition().getFilename());
        assertEquals("<workflow/>", text(wi.getDefinition()));
        assertEquals(3, wi.getImage().getByteArrayOutputStream().size());
        BundleFile input = wi.getBundleFile("input.xml");
        assertEquals(BundleFile.FileType.INPUT_FILE, input.getType());
        assertEquals("<inputs/>", text(input));
        // The configuration is the only aggregated resource, so the first one is it.
        Configuration config = (Configuration) wi.getAggregatedResources().iterator().next();
        assertEquals("ENVIRONMENT_CONFIGURATION", config.toResource(model).getProperty(TELNOVEL.configType).getString());
        ConfigurationResource cr = config.getResources().get(0);
        // After reading, the configuration still points at the first port, matched by UUID.
        assertEquals(ports.get(0).getUuid(), cr.getReferableResource().getUuid());
        assertEquals("<inputs/>", text(cr.getBundleFile()));
    }

    @Test
    public void aFileThatIsNoBundleIsRefused() throws IOException {
        // Both a text file and an empty file must fail with the library exception instead of
        // giving a bundle.
        for (File f : new File[] { file("plain.txt", "not a zip"), tmp.newFile("empty") }) {
            try {
                new TELNOVELBundle(f);
                fail(f.getName());
            } catch (TELNOVELDesktopIOException expected) {
            }
        }
    }

    @Test
    public void readerGivesTheConfiguredSignatureAndLanguage() throws IOException {
        File input = file("input.xml", "<inputs/>");
        File bundle = poolBundle(input);
        File dir = tmp.newFolder("extract");
        // With an extract folder, the configured input file is written out and the port's value
        // becomes its path.
        BundleReader reader = new BundleReader(bundle, dir);
        assertEquals("gwendia", reader.getLanguage().toString());
        TransferSignature ts = reader.getTransferSignature();
        assertEquals("gwendia", ts.getLanguage());
        // True because the workflow aggregates a configuration.
        assertTrue(ts.hasConfiguration());
        TransferPort first = ts.getInputs().get(0);
        assertEquals(ValueType.BUNDLED_FILE, first.getValueType());
        // Reading the extracted file checks that the content came through, not just the path.
        assertEquals("<inputs/>", new String(Files.readAllBytes(new File(first.getValue()).toPath()), StandardCharsets.UTF_8));
        assertEquals("abc", ts.getInputValue("Second"));
        assertEquals("Result", ts.getOutputs().get(0).getName());
        assertEquals("/etc/catalog", ts.getDependencyValue("catalog"));
        // without a folder the configured value stays as written
        assertEquals(input.getPath(), new BundleReader(bundle, null).getTransferSignature().getInputValue("InputPort_1"));
    }

    @Test
    public void statusParsingNeverGivesNullAndNamesAreTheStoredForms() {
        // Surrounding spaces and lower case are accepted; null and unknown text map to UNKNOWN
        // instead of null.
        assertEquals(Status.RUNNING, WorkflowInstance.parseStatus(" running "));
        assertEquals(Status.UNKNOWN, WorkflowInstance.parseStatus(null));
        assertEquals(Status.UNKNOWN, WorkflowInstance.parseStatus("DONE"));
        // Each constant's toString is its name and parses back to the same constant.
        for (Status s : Status.values()) {
            assertEquals(s.name(), s.toString());
            assertEquals(s, WorkflowInstance.parseStatus(s.toString()));
        }
    }

    @Test
    public void languagesAreEqualIgnoringCaseAlsoAsMapKeys() {
        Map<Language, String> engines = new HashMap<Language, String>();
        engines.put(new Language("Gwendia"), "moteur");
        // A key that differs only in case finds the entry, so hashCode agrees with the case-blind
        // equals.
        assertEquals("moteur", engines.get(new Language("gwendia")));
        // The title keeps its case for display.
        assertEquals("My_Engine", new Language("My_Engine").toString());
    }

    @Test
    public void aResourceReadsOnlyItsOwnCreatorsAndALiteralOneIsAName() throws IOException {
        Model model = ModelFactory.createDefaultModel();
        Configuration other = new Configuration(Configuration.ConfigType.DATA_CONFIGURATION);
        // This author belongs to a second resource in the same model and must not be picked up.
        other.addAuthor(new Author("Jane", null));
        other.toResource(model);
        // A plain string creator is read as an author whose name is that string.
        Resource r = new Configuration(Configuration.ConfigType.DATA_CONFIGURATION).toResource(model).addProperty(DC.creator, "Bob");
        List<Author> authors = new Configuration(null, r, null).getAuthors();
        assertEquals(1, authors.size());
        assertEquals("Bob", authors.get(0).toResource(model).getProperty(FOAF.name).getString());
    }

    @Test
    public void conceptsWithTheSameIdAreOneSetEntry() {
        Set<ConceptResource> concepts = new HashSet<ConceptResource>();
        concepts.add(new ConceptResource("Imaging"));
        // The same id with a different label still counts once, and a lookup by the lower-case id
        // matches too.
        concepts.add(new ConceptResource("Imaging", "other label"));
        assertEquals(1, concepts.size());
        assertTrue(concepts.contains(new ConceptResource("imaging")));
    }

    @Test
    public void timestampsRoundTripAndBadOnesAreParseErrors() throws ParseException {
        Date now = new Date();
        // The date must come back equal to the millisecond.
        assertEquals(now, DataUtils.xmlTimestampToDate(DataUtils.dateToXmlTimestamp(now)));
        try {
            // Text that is no timestamp must raise a ParseException.
            DataUtils.xmlTimestampToDate("yesterday");
            fail();
        } catch (ParseException expected) {
        }
    }
}
