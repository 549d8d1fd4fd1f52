/*
 * Drives the command-line shell through its parse method and checks the resource tree, focus and
 * printed text each command line leaves behind. A fresh CommandLine is built before every test,
 * run captures what one typed line prints, and the tests then read state through resources,
 * findResource and getFocus. The last test instead starts the shell's main in a separate JVM and
 * feeds it lines on standard input.
 */
package org.telnovel.desktop.data.cli;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import com.hp.hpl.jena.rdf.model.ModelFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.telnovel.desktop.data.cli.util.AbstractOption;
import org.telnovel.desktop.data.cli.util.ArgumentValues;
import org.telnovel.desktop.data.cli.util.handler.CommandsHandler;
import org.telnovel.desktop.data.cli.util.handler.OptionsHandler;
import org.telnovel.desktop.data.description.TELNOVELBundle;
import org.telnovel.desktop.data.description.core.ConcreteTask;
import org.telnovel.desktop.data.description.core.Port;
import org.telnovel.desktop.data.description.resource.AggregatedResource;
import org.telnovel.desktop.data.util.vocab.FOAF;

public class CommandLineTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private CommandLine cl;

	@Before
	public void setUp() {
		// Built from the interface command table before each test, so every test starts with no
		// focus and no top-level resources.
		cl = new CommandLine(new CommandsHandler(InterfaceCommands.INTERFACE_COMMANDS));
	}

	/** Runs one typed line as main does and returns what it printed. */
	private String run(String line) {
		// System.out is swapped for a buffer and restored in finally, so a command that throws
		// does not leave later output captured.
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			// The line is split on single spaces only, so a quoted title such as "a task" reaches
			// parse as the tokens "\"a" and "task\"", and joining them again is left to the
			// parser.
			cl.parse(line.split(" "));
		} finally {
			System.setOut(old);
		}
		return out.toString();
	}

	private List<String> types(AggregatedResource ar) {
		List<String> types = new ArrayList<String>();
		for (AggregatedResource child : ar.getAggregatedResources()) types.add(child.getShortType());
		// Sorted so the assertion does not depend on the order in which the resource keeps its
		// children.
		java.util.Collections.sort(types);
		return types;
	}

	@Test
	public void makeCommandsAttachUnderTheFocusOrAtTopLevel() {
		run("mkc Foo \"a task\"");
		run("sw Foo");
		// These make commands get no title and run while Foo is the focus, so they become Foo's
		// children with default titles.
		for (String mk : new String[] { "mka", "mkd", "mke", "mkx" }) run(mk);
		run("sw ../");
		run("mkc Bar");
		assertEquals(2, cl.resources.size());
		AggregatedResource foo = cl.findResource("Foo", cl.resources);
		assertEquals("a task", foo.getDescription());
		assertEquals(java.util.Arrays.asList("ABST", "DMAP", "EMAP", "XMAP"), types(foo));
		// The default-titled DataMapping sits under Foo, so this lookup relies on findResource
		// searching below the top level.
		assertNotNull(cl.findResource("New DataMapping", cl.resources));
	}

	@Test
	public void switchFindsNestedGoesToParentAndToTop() {
		// Several commands in one line, separated by semicolons, run in order.
		run("mkc Foo; sw Foo; mkx X");
		assertTrue(run("sw X").contains("Switching to: X<XMAP>"));
		// With X focused, "./" is expected to land on Foo, which holds X, and "../" from Foo on no
		// focus at all.
		run("sw ./");
		assertEquals("Foo", cl.getFocus().getTitle());
		run("sw ../");
		assertNull(cl.getFocus());
	}

	@Test
	public void listPrintsTheTree() {
		run("mkc Foo; sw Foo; mkd Map");
		// Each nesting level adds one tab, and each entry shows its title with its short type in
		// angle brackets.
		assertTrue(run("ls").contains("Foo<CONC>\n\tMap<DMAP>\n"));
	}

	@Test
	public void addCoreOptionsOnAnyResourceAndPortsOnAConcreteTask() {
		run("mkd Map; mkc Foo");
		// -k takes both following tokens, -a a quoted name and a mail address, -p a name and a
		// value, -c a concept title.
		String out = run("add Map -k a b -a \"Jane Doe\" j@x.org -p DN /CN=jane -c Imaging");
		assertTrue(out, out.contains("Adding Author <Jane Doe> to DataMapping <Map>"));
		AggregatedResource map = cl.findResource("Map", cl.resources);
		assertEquals(java.util.Arrays.asList("a", "b"), map.getKeywords());
		assertEquals("j@x.org", map.getAuthors().get(0).toResource(ModelFactory.createDefaultModel()).getProperty(FOAF.mbox).getString());
		assertEquals("/CN=jane", map.getProperties().get(0).getValue());
		assertEquals("Imaging", map.getConceptResources().iterator().next().getTitle());

		run("sw Foo");
		// Ports come back inputs first: in1, in2, then out1, although out1 was typed between them;
		// in2 gets only a title.
		run("add -i in1 IDREF \"the input\" -o out1 -i in2");
		List<Port> ports = ((ConcreteTask) cl.getFocus()).getSignature().getPorts();
		assertEquals(3, ports.size());
		assertEquals("in1", ports.get(0).getTitle());
		assertEquals("IDREF", ports.get(0).getDataType());
		assertEquals("the input", ports.get(0).getDescription());
		assertEquals("in2", ports.get(1).getTitle());
		assertEquals(Port.Direction.OUTPUT, ports.get(2).getDirection());
	}

	@Test
	public void helpListsCommandsAndOneCommandsOptions() {
		assertTrue(run("h").contains("bn bundle <filePath>\t-s"));
		assertTrue(run("h mkc").contains("Usage details for: mkconc"));
	}

	@Test
	public void bundleWritesTheFocusOrTheNamedSubject() throws Exception {
		// The first target already exists and the second does not, so saving is checked over an
		// existing file and into a new one.
		File focused = tmp.newFile("a.bundle");
		File subject = new File(tmp.getRoot(), "b.bundle");
		run("mkc Foo; sw Foo; mka Child");
		assertTrue(run("bn " + focused).contains("Bundle Saved"));
		run("sw ../");
		assertTrue(run("bn " + subject + " -s Foo").contains("Bundle Saved"));
		for (File f : new File[] { focused, subject }) {
			AggregatedResource ar = new TELNOVELBundle(f).getAggregatedResource();
			assertEquals("Foo", ar.getTitle());
			assertEquals("Child", ar.getAggregatedResources().iterator().next().getTitle());
		}
	}

	@Test
	public void mistakesPrintAnErrorAndTheShellGoesOn() {
		// The keyword y goes to Foo; after leaving Foo, the same command with no focus must fail
		// rather than reuse Foo.
		run("mkc Foo; sw Foo; add -k y");
		run("sw ../");
		assertTrue(run("add -k x").contains("ERROR: ArgumentParsingException - No Aggregated Resource selected!"));
		// the add command must not keep the focus of its last use
		assertEquals(java.util.Arrays.asList("y"), cl.findResource("Foo", cl.resources).getKeywords());
		assertTrue(run("sw Nothing").contains("No Aggregated Resource found called: Nothing"));
		assertTrue(run("sw Foo").contains("Switching to: Foo<CONC>"));
	}

	@Test
	public void aHandlerWithoutOptionsTakesALongOptionOnce() throws Exception {
		// An empty option list still accepts --name once with its value, keyed without dashes, and
		// -k as a bare flag.
		ArgumentValues values = new OptionsHandler(new ArrayList<AbstractOption>()).parse(new String[] { "--name", "x", "-k" });
		assertEquals("x", values.getArgument("name").getValue());
		assertEquals(1, values.getArguments("name").size());
		assertFalse(values.hasArgument("-name"));
		assertTrue(values.hasArgument("k"));
	}

	/** The real start, with piped lines: every line is read and x ends with status 0. */
	@Test
	public void pipedSessionRunsEveryLineAndExits() throws Exception {
		File bundle = new File(tmp.getRoot(), "piped.bundle");
		// The child uses the test's own Java home and class path, with standard error merged so a
		// stack trace shows in the assertion message.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), CommandLine.class.getName()).redirectErrorStream(true).start();
		try (OutputStream in = p.getOutputStream()) {
			// The line after x must not run, which is why the output has to end with the closing
			// message.
			in.write(("mkc Foo\nsw Foo\nmkd\nbn " + bundle + "\nls\nx\nmkc Never\n").getBytes(StandardCharsets.UTF_8));
		}
		// All output is read before waitFor, so a full pipe cannot stall the child while the test
		// waits for it.
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(out, 0, p.waitFor());
		assertTrue(out, out.contains("\tNew DataMapping<DMAP>") && out.endsWith("Closing TELNOVELDesktop\n"));
		assertTrue(bundle.isFile());
	}
}
