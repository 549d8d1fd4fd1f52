package org.telnovel.stubs.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.evverex.creatis.shiwapool.agent.Main;
import fr.evverex.creatis.shiwapool.client.ClientConfiguration;
import fr.evverex.creatis.shiwapool.client.Execution;
import fr.evverex.creatis.shiwapool.client.TimeStatus;
import fr.evverex.creatis.shiwapool.client.clientservices.ClientFactory;
import fr.evverex.creatis.shiwapool.client.clientservices.UserClientService;
import fr.evverex.creatis.shiwapool.common.BundleHelpers;
import fr.evverex.creatis.shiwapool.common.Connection;
import fr.evverex.creatis.shiwapool.common.FileTransfer;
import fr.evverex.creatis.shiwapool.common.MessageHelpers;
import fr.evverex.creatis.shiwapool.common.Receiver;
import fr.evverex.creatis.shiwapool.common.StatusHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.jivesoftware.smack.packet.Message;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.telnovel.desktop.data.description.TELNOVELBundle;
import org.telnovel.desktop.data.description.bundle.BundleFile;
import org.telnovel.desktop.data.description.workflow.TELNOVELProperty;
import org.telnovel.stubs.pool.PoolServer;

/**
 * The pool agent end to end: prosody and MariaDB (stubs/services.sh), the pool stand-in, the agent in
 * its own process with this engine, and the client library. The agent's SQL names its database, so a
 * developer's Workflows table is kept aside while the tests run. The start test runs first.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AgentEndToEndTest {

    private static final File T = new File("target/e2e").getAbsoluteFile();
    private static final File WORKFLOWS = new File(T, "workflows");
    private static final String TABLE = "telnovel_poolAgent_db.Workflows";
    private static final List<String> heard = Collections.synchronizedList(new ArrayList<String>());
    private static final UserClientService service = ClientFactory.getUserClient();
    private static java.sql.Connection sql;
    private static boolean dbExisted, tableKept;
    private static PoolServer pool;
    private static Connection client;
    private static Process agent;
    private static File conf, agentLog, workflow, input;
    private static final Properties q = new Properties();

    @BeforeClass
    public static void start() throws Exception {
        sql = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/", "root", null);
        dbExisted = count("SELECT COUNT(*) FROM information_schema.SCHEMATA WHERE SCHEMA_NAME='telnovel_poolAgent_db'") > 0;
        tableKept = count("SELECT COUNT(*) FROM information_schema.TABLES WHERE TABLE_SCHEMA='telnovel_poolAgent_db' AND TABLE_NAME='Workflows'") > 0;
        if (tableKept) {
            update("RENAME TABLE " + TABLE + " TO " + TABLE + "_kept_by_tests");
        }
        delete(T);
        T.mkdirs();
        new File(System.getenv("HOME")).mkdirs();
        Properties p = new Properties();
        p.load(new FileInputStream("../../agent/pool-agent.properties"));
        p.setProperty("workflow.repository", WORKFLOWS.getPath());
        p.setProperty("engine.plugins", new File("target/classes").getAbsolutePath() + ";" + new File("target/test-classes").getAbsolutePath());
        p.setProperty("status.file", "agent-status-" + System.currentTimeMillis() + ".txt");
        p.setProperty("workflow.max", "1");
        p.setProperty("instance.waitTimeout", "4000");
        p.setProperty("instance.launchTimeout", "30000");
        p.setProperty("engine.startTimeout", "4000");
        conf = new File(T, "agent.properties");
        p.store(new FileOutputStream(conf), null);

        q.load(new FileInputStream("../pool/pool.properties"));
        q.setProperty("bundle.repository", new File(T, "pool").getPath());
        pool = new PoolServer(q);
        pool.start();
        // prosody keeps messages sent to an account while it is offline: take the agent's old ones
        Thread.sleep(1000);
        Connection old = new Connection("localhost", 5222);
        old.connect("agent", "agent");
        Thread.sleep(1000);
        old.disconnectClient();
        ClientConfiguration cc = ClientConfiguration.getInstance("../../client/telnovel-pool-client.properties");
        new File(cc.getBUNDLE_REPOSITORY()).mkdirs();
        StatusHelpers.createStatusFile(cc.getSTATUS_FILE());
        client = new Connection("localhost", 5222);
        client.connect("client", "client");
        new Thread(new Receiver(client, (from, m, c) -> heard.add(m.getSubject() + " " + m.getBody()))).start();
        Thread.sleep(1000);
        heard.clear();
        workflow = write("wf.gwendia", "<workflow name=\"echo\"/>");
        input = write("inputs.xml", "<inputs><item>42</item></inputs>");
    }

    @AfterClass
    public static void stop() throws Exception {
        if (agent != null) {
            agent.destroyForcibly().waitFor();
        }
        pool.stop();
        client.disconnectClient();
        update("DROP TABLE IF EXISTS " + TABLE);
        if (tableKept) {
            update("RENAME TABLE " + TABLE + "_kept_by_tests TO " + TABLE);
        } else if (!dbExisted) {
            update("DROP DATABASE telnovel_poolAgent_db");
        }
    }

    @Test(timeout = 120000)
    public void agentStartsWithNoArgumentOrConfigFileOnly() throws Exception {
        for (String[] args : new String[][]{{"x"}, {"--configFile", conf.getPath(), "y"}, {"--config", conf.getPath()}}) {
            File log = new File(T, "usage.log");
            assertEquals(1, run(T, log, args).waitFor());
            assertTrue(read(log).contains("--configFile <configFile>"));
        }
        File empty = new File(T, "empty");
        empty.mkdirs();
        assertEquals(1, run(empty, new File(T, "missing.log")).waitFor());

        File dir = new File(T, "noarg");
        dir.mkdirs();
        Files.copy(conf.toPath(), new File(dir, "pool-agent.properties").toPath());
        File log = new File(T, "noarg.log");
        Process p = run(dir, log);
        awaitText(log, "Supporting language gwendia");
        Thread.sleep(2000);
        assertTrue(p.isAlive());
        assertFalse(read(log).contains("XMPP Connexion Problem"));
        p.destroyForcibly().waitFor();
        assertTrue(new File(System.getenv("HOME"), "telnovel-agent-bundles").isDirectory());
        assertTrue(WORKFLOWS.isDirectory());
        assertEquals(0, count("SELECT COUNT(*) FROM " + TABLE));

        agent();
        assertTrue(read(agentLog).contains("Loading plugin " + new File("target/classes").getAbsolutePath()));
    }

    @Test(timeout = 120000)
    public void bundlesRunOneAfterTheOtherAndReturnTheirOutputs() throws Exception {
        agent();
        service.getMonitoredInstances().clear();
        int id = submit("3");
        service.addMonitoredInstance(id, new Execution());
        Thread monitor = new Thread(() -> {
            try {
                service.monitorAllInstances(client);
            } catch (InterruptedException e) {
            }
        });
        monitor.start();
        monitor.join(60000);
        assertFalse(monitor.isAlive());
        List<String> seen = new ArrayList<String>();
        for (TimeStatus s : service.getMonitoredInstances().get(id).getStatuses()) {
            if (!s.getStatus().equals(seen.isEmpty() ? null : seen.get(seen.size() - 1))) {
                seen.add(s.getStatus());
            }
        }
        assertEquals(Arrays.asList("PENDING", "RUNNING", "FINISHED"), seen);
        String log = read(agentLog);
        int waiting = log.indexOf("Getting instance " + id + " from pool");
        int sending = log.indexOf("instnace " + id + " to SENDING");
        int launching = log.indexOf("instnace " + id + " to LAUNCHING");
        assertTrue(waiting >= 0 && waiting < sending && sending < launching);
        assertTrue(read(new File(WORKFLOWS, "telnovel-instance-" + id + "/engine.log")).contains("workflow " + id + " to RUNNING"));
        assertOutputHasResult(id);

        // a restarted pool goes on after the ids it handed out
        pool.stop();
        pool = new PoolServer(q);
        pool.start();
        Thread.sleep(1000);
        int next = submit(null);
        assertEquals(id + 1, next);
        awaitHeard("STATUS " + next + " FINISHED");
        assertOutputHasResult(next);
        assertEquals(0, count("SELECT COUNT(*) FROM " + TABLE + " WHERE InstanceId=?", next));
    }

    @Test(timeout = 120000)
    public void cancelEndsTheEngineProcess() throws Exception {
        int id = runLong();
        long pid = pid(id);
        service.cancelWorkflow(id, client);
        awaitText(agentLog, "Ended process " + pid + " of instance " + id);
        awaitHeard("STATUS " + id + " CANCELLED");
        for (int i = 0; i < 50 && alive(pid); i++) {
            Thread.sleep(100);
        }
        assertFalse(alive(pid));
        assertEquals(1, count("SELECT COUNT(*) FROM " + TABLE + " WHERE InstanceId=? AND status='CANCELLED'", id));
    }

    @Test(timeout = 120000)
    public void engineThatNeverStartsFails() throws Exception {
        inject(9001, "RUNNING", 0);
        awaitHeard("STATUS 9001 FAILED");
        assertTrue(read(new File(WORKFLOWS, "telnovel-instance-9001/telnovel-agent.log")).contains("Engine couldn't start before timeout"));
        // nor a row whose PID is no number, nor a missing instance directory, keeps one from failing
        update("INSERT INTO " + TABLE + " (InstanceId,status,submission,language,pid) VALUES (9003,'RUNNING',?,'gwendia','')", System.currentTimeMillis());
        update("INSERT INTO " + TABLE + " (InstanceId,status,submission,language) VALUES (9004,'RUNNING',?,'gwendia')", System.currentTimeMillis());
        awaitHeard("STATUS 9004 FAILED");
        update("DELETE FROM " + TABLE + " WHERE InstanceId=?", 9003);
    }

    @Test(timeout = 120000)
    public void finishedInstanceWithoutOutputEndsFailed() throws Exception {
        agent();
        update("INSERT INTO " + TABLE + " (InstanceId,status,submission,language) VALUES (9005,'FINISHED',?,'gwendia')", System.currentTimeMillis());
        awaitHeard("STATUS 9005 FAILED");
        Thread.sleep(1000);
        assertFalse(heard.contains("STATUS 9005 FINISHED"));
    }

    @Test(timeout = 120000)
    public void instanceRunsOnTheEngineOfItsOwnLanguage() throws Exception {
        agent();
        toAgent("STATUS", "9301 PENDING gwendia");
        awaitText(agentLog, "Getting instance 9301 from pool");
        toAgent("STATUS", "9301 SENDING");
        awaitText(agentLog, "instnace 9301 to SENDING");
        toAgent("STATUS", "9302 PENDING moteur");
        awaitText(agentLog, "Getting instance 9302 from pool");
        File bundle = new File(T, "s4.zip");
        BundleHelpers.createGwendiaInputBundle(workflow, input, bundle.getPath(), null);
        assertTrue(new FileTransfer(client, T.getPath(), "CLIENT").sendFile(bundle.getPath(), "9301", "agent@localhost"));
        toAgent("INSTANCE", "9301 s4.zip");
        awaitHeard("STATUS 9301 FINISHED");
    }

    @Test(timeout = 120000)
    public void launchingPastTheTimeoutFails() throws Exception {
        inject(9002, "LAUNCHING", 60000);
        awaitHeard("STATUS 9002 FAILED");
        assertTrue(read(agentLog).contains("Setting status of instance 9002 which I have launched"));
    }

    @Test(timeout = 120000)
    public void pendingWithoutEngineOrBeyondTheMaximumIsIgnored() throws Exception {
        agent();
        toAgent("STATUS", "9101 PENDING taverna");
        awaitText(agentLog, "I don't have an engine for workflow language taverna: ignoring intance 9101");
        int id = runLong();
        toAgent("STATUS", "9102 PENDING gwendia");
        awaitText(agentLog, "active workflows (running+launching+waiting for instance): ignoring instance 9102");
        assertEquals(0, count("SELECT COUNT(*) FROM " + TABLE + " WHERE InstanceId IN (?, ?)", 9101, 9102));
        service.cancelWorkflow(id, client);
        awaitText(agentLog, "of instance " + id);
    }

    @Test(timeout = 120000)
    public void runningEngineThatDiesFails() throws Exception {
        int id = runLong();
        ProcessHandle.of(pid(id)).get().destroyForcibly();
        awaitHeard("STATUS " + id + " FAILED");
        assertTrue(read(new File(WORKFLOWS, "telnovel-instance-" + id + "/telnovel-agent.log")).contains("Engine crashed."));
    }

    @Test(timeout = 120000)
    public void waitingInstanceThePoolNeverSendsIsDiscarded() throws Exception {
        agent();
        toAgent("STATUS", "9201 PENDING gwendia");
        awaitText(agentLog, "Getting instance 9201 from pool");
        awaitText(agentLog, "Discarding instance 9201");
        assertEquals(0, count("SELECT COUNT(*) FROM " + TABLE + " WHERE InstanceId=?", 9201));
    }

    /** The agent the jobs run on, started from the agent folder with --configFile. */
    private static void agent() throws Exception {
        if (agent == null) {
            agentLog = new File(T, "agent.log");
            agent = run(new File("../../agent"), agentLog, "--configFile", conf.getPath());
            awaitText(agentLog, "Supporting language gwendia");
            Thread.sleep(2000);
        }
    }

    private static Process run(File dir, File log, String... args) throws Exception {
        List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java",
                "-cp", System.getProperty("java.class.path"), Main.class.getName()));
        cmd.addAll(Arrays.asList(args));
        return new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).redirectOutput(log).start();
    }

    private static int submit(String duration) throws Exception {
        List<TELNOVELProperty> settings = new ArrayList<TELNOVELProperty>();
        if (duration != null) {
            settings.add(new TELNOVELProperty("duration", duration));
        }
        String bundle = new File(T, "input-" + System.nanoTime() + ".zip").getPath();
        BundleHelpers.createGwendiaInputBundle(workflow, input, bundle, settings);
        int id = service.submitWorkflow(bundle, client);
        assertTrue(id > 0);
        return id;
    }

    /** Submits an instance that keeps running for a minute and waits until it runs. */
    private static int runLong() throws Exception {
        agent();
        int id = submit("60");
        awaitHeard("STATUS " + id + " RUNNING");
        return id;
    }

    private static void assertOutputHasResult(int id) throws Exception {
        TELNOVELBundle output = service.getOutputs(id, client);
        String result = null;
        for (BundleFile f : output.getAggregatedResource().getBundleFiles()) {
            if (f.getFilename().equals("result.txt")) {
                result = f.getByteArrayOutputStream().toString("UTF-8");
            }
        }
        assertEquals("wf.gwendia ran on inputs.xml:\n" + read(input), result);
    }

    /** A row the agent finds in its table, as an engine or launch left it, dated ago ms back. */
    private static void inject(int id, String status, long ago) throws Exception {
        agent();
        new File(WORKFLOWS, "telnovel-instance-" + id).mkdirs();
        update("INSERT INTO " + TABLE + " (InstanceId,status,submission,language) VALUES (?,?,?,'gwendia')",
                id, status, System.currentTimeMillis() - ago);
    }

    /** A message as the pool sends it, to the agent alone (the pool does not know the ids used here). */
    private static void toAgent(String subject, String body) throws Exception {
        Message m = new Message();
        m.setSubject(subject);
        m.setBody(body);
        MessageHelpers.sendMessage(m, "agent@localhost", client);
    }

    /** The engine process's PID, once it has recorded it. */
    private static long pid(int id) throws Exception {
        long pid = 1111111;
        for (int i = 0; i < 50 && pid == 1111111; i++) {
            Thread.sleep(100);
            pid = count("SELECT pid FROM " + TABLE + " WHERE InstanceId=?", id);
        }
        return pid;
    }

    private static boolean alive(long pid) {
        return ProcessHandle.of(pid).map(ProcessHandle::isAlive).orElse(false);
    }

    private static long count(String query, Object... values) throws Exception {
        ResultSet rs = prepare(query, values).executeQuery();
        rs.next();
        return rs.getLong(1);
    }

    private static void update(String statement, Object... values) throws Exception {
        prepare(statement, values).execute();
    }

    private static PreparedStatement prepare(String statement, Object... values) throws Exception {
        PreparedStatement ps = sql.prepareStatement(statement);
        for (int i = 0; i < values.length; i++) {
            ps.setObject(i + 1, values[i]);
        }
        return ps;
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            delete(children[i]);
        }
        f.delete();
    }

    private static File write(String name, String text) throws Exception {
        File f = new File(T, name);
        Files.write(f.toPath(), text.getBytes("UTF-8"));
        return f;
    }

    private static String read(File f) throws Exception {
        return f.exists() ? new String(Files.readAllBytes(f.toPath()), "UTF-8") : "";
    }

    private static void awaitText(File f, String text) throws Exception {
        for (int i = 0; i < 300 && !read(f).contains(text); i++) {
            Thread.sleep(100);
        }
        assertTrue("no \"" + text + "\" in " + f, read(f).contains(text));
    }

    private static void awaitHeard(String line) throws Exception {
        for (int i = 0; i < 300 && !heard.contains(line); i++) {
            Thread.sleep(100);
        }
        assertTrue("not heard: " + line + " in " + heard, heard.contains(line));
    }
}
