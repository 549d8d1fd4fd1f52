/*
 * Stand-in for a workflow engine plugin of the pool agent (a whole workflow engine, such as one that
 * runs gwendia workflows, is not rebuilt): it registers itself for the language gwendia. submit writes
 * the instance's bundle to instance.zip and starts a separate JVM (this class's main) in the instance
 * directory, which writes the definition, input and settings, sets RUNNING, writes result.txt from the
 * input (after `duration` seconds when the bundle sets that property), then sets FINISHED, or FAILED
 * on error. createOutputBundle bundles the instance directory's files.
 */
package org.telnovel.stubs.engine;

import fr.evverex.creatis.shiwapool.agent.AgentConfiguration;
import fr.evverex.creatis.shiwapool.agent.engines.EnginePluginImpl;
import fr.evverex.creatis.shiwapool.agent.engines.StatusHelper;
import fr.evverex.creatis.shiwapool.common.BundleHelpers;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.telnovel.desktop.data.description.TELNOVELBundle;
import org.telnovel.desktop.data.description.WorkflowInstance;
import org.telnovel.desktop.data.description.bundle.BundleFile;
import org.telnovel.desktop.data.description.core.WorkflowImplementation;
import org.telnovel.desktop.data.util.DataUtils;
import org.telnovel.desktop.data.util.exception.TELNOVELDesktopIOException;

public class GwendiaEngine extends EnginePluginImpl {

    private static final Logger logger = Logger.getLogger(GwendiaEngine.class.getName());

    public GwendiaEngine() {
        super("gwendia");
    }

    @Override
    public void submit(int id, TELNOVELBundle b, String outputPath) {
        try {
            File dir = new File(outputPath).getAbsoluteFile();
            File bundle = new File(dir, "instance.zip");
            DataUtils.bundle(bundle, b.getAggregatedResource());
            String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            new ProcessBuilder(java, "-cp", classPath(), GwendiaEngine.class.getName(), String.valueOf(id),
                    new File(AgentConfiguration.getInstance().getCONF_FILE()).getAbsolutePath(), bundle.getPath())
                    .directory(dir).redirectErrorStream(true).redirectOutput(new File(dir, "engine.log")).start();
        } catch (IOException e) {
            // The instance stays LAUNCHING until the agent's launch timeout fails it.
            logger.log(Level.SEVERE, "Cannot start the engine of instance " + id, e);
        }
    }

    @Override
    public void createOutputBundle(String outputPath, String bundleID) throws TELNOVELDesktopIOException {
        WorkflowImplementation output = new WorkflowImplementation();
        output.setTitle(new File(outputPath).getName());
        for (File f : new File(outputPath).listFiles()) {
            if (f.isFile()) {
                BundleFile bf = new BundleFile(f, "");
                bf.setType(BundleFile.FileType.OUTPUT_FILE);
                output.getBundleFiles().add(bf);
            }
        }
        DataUtils.bundle(new File(bundleID), output);
    }

    /** The agent's class path and the plugin jar, as absolute paths for a process in another directory. */
    private static String classPath() {
        Set<String> entries = new LinkedHashSet<String>();
        for (ClassLoader l = GwendiaEngine.class.getClassLoader(); l != null; l = l.getParent()) {
            if (l instanceof URLClassLoader) {
                for (URL u : ((URLClassLoader) l).getURLs()) {
                    entries.add(new File(u.getPath()).getAbsolutePath());
                }
            }
        }
        for (String e : System.getProperty("java.class.path").split(File.pathSeparator)) {
            entries.add(new File(e).getAbsolutePath());
        }
        return String.join(File.pathSeparator, entries);
    }

    /** The engine process: arguments are the instance id, the agent's configuration file and the bundle. */
    public static void main(String[] args) {
        AgentConfiguration.getInstance(args[1]);
        int id = Integer.parseInt(args[0]);
        try {
            TELNOVELBundle b = new TELNOVELBundle(new File(args[2]));
            String dir = new File("").getAbsolutePath();
            String definition = BundleHelpers.getWorkflowFile(b, dir);
            String input = BundleHelpers.getXmlInputFile(b, dir);
            BundleHelpers.create_wrkflwExec_settings(dir + File.separator + "settings.conf", b);
            StatusHelper.setStatus(id, WorkflowInstance.Status.RUNNING);

            Properties settings = new Properties();
            try (FileReader r = new FileReader(new File(dir, "settings.conf"))) {
                settings.load(r);
            }
            Thread.sleep(1000 * Long.parseLong(settings.getProperty("duration", "0")));
            String content = new String(Files.readAllBytes(Paths.get(dir, input)));
            Files.write(Paths.get(dir, "result.txt"), (definition + " ran on " + input + ":\n" + content).getBytes());
            StatusHelper.setStatus(id, WorkflowInstance.Status.FINISHED);
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
            StatusHelper.setStatus(id, WorkflowInstance.Status.FAILED);
            System.exit(1);
        }
    }
}
