/*
 * Integration tests of UserClientService against a PoolServer started in-process and an XMPP
 * server, using two logins. The client login calls the service. The agent login's Receiver thread
 * turns every message it gets into a "subject body" line in the heard queue. Tests check what the
 * pool broadcasts by waiting for such lines, and act as the agent by broadcasting STATUS messages
 * or sending output files. All tests share one service, one status file and one input bundle built
 * in start, and they run in name order.
 */
package fr.evverex.creatis.shiwapool.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.packet.Message;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.telnovel.stubs.pool.PoolServer;

/** The client library against prosody and the pool stand-in; "agent" plays the agent's part. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PoolClientTest {

    /**
     * The agent's Receiver thread fills this queue and awaitHeard drains it; lines left from
     * earlier tests stay until they are skipped.
     */
    private static final BlockingQueue<String> heard = new LinkedBlockingQueue<String>();
    /**
     * One static service serves all tests, so instances added for monitoring stay registered
     * across them.
     */
    private static final UserClientService service = ClientFactory.getUserClient();
    private static PoolServer pool;
    private static Connection client, agent;
    private static String statusFile, bundle;

    @BeforeClass
    public static void start() throws Exception {
        Properties p = new Properties();
        p.load(new FileInputStream("../stubs/pool/pool.properties"));
        // The pool keeps its bundles under target/pool, which the first test checks after a
        // refused upload.
        p.setProperty("bundle.repository", new File("target/pool").getAbsolutePath());
        pool = new PoolServer(p);
        pool.start();
        // Loading the configuration from its file first lets the no-argument getInstance calls in
        // login return it.
        ClientConfiguration conf = ClientConfiguration.getInstance("telnovel-pool-client.properties");
        statusFile = conf.getSTATUS_FILE();
        new File(conf.getBUNDLE_REPOSITORY()).mkdirs();
        StatusHelpers.createStatusFile(statusFile);
        client = login("client");
        agent = login("agent");
        new Thread(new Receiver(agent, (from, m, c) -> heard.add(m.getSubject() + " " + m.getBody()))).start();
        bundle = conf.getBUNDLE_REPOSITORY() + "/input.zip";
        // One input bundle, with no properties, is reused by every submitting test.
        BundleHelpers.createGwendiaInputBundle(file("wf.gwendia", "<workflow/>"), file("in.xml", "<inputs/>"), bundle, null);
    }

    @AfterClass
    public static void stop() {
        pool.stop();
    }

    private static Connection login(String name) {
        Connection c = new Connection(ClientConfiguration.getInstance().getSERVER_HOST(), ClientConfiguration.getInstance().getSERVER_PORT());
        // Each test account uses its name as its password.
        c.connect(name, name);
        return c;
    }

    private static File file(String name, String text) throws Exception {
        File f = new File("target", name);
        Files.write(f.toPath(), text.getBytes("UTF-8"));
        return f;
    }

    /**
     * Skips other lines until one equals line. When nothing arrives for 10 seconds, poll gives
     * null and the assert fails with it.
     */
    private static void awaitHeard(String line) throws InterruptedException {
        String s;
        do {
            s = heard.poll(10, TimeUnit.SECONDS);
        } while (s != null && !s.equals(line));
        assertEquals(line, s);
    }

    private static void broadcastAsAgent(String body) throws Exception {
        Message m = new Message();
        m.setSubject("STATUS");
        m.setBody(body);
        MessageHelpers.broadcastMessage(m, "localhost", agent);
    }

    @Test(timeout = 60000)
    public void submitGivesAnIdAndPendingOrRefusesANonBundle() throws Exception {
        int id = service.submitWorkflow(bundle, client);
        assertTrue(id > 0);
        assertEquals("PENDING", StatusHelpers.ReadStatus(id, statusFile));
        awaitHeard("STATUS " + id + " PENDING gwendia");

        // A file that is not a bundle gives id 0 and is not stored in the pool's repository.
        assertEquals(0, service.submitWorkflow(file("plain.zip", "not a bundle").getPath(), client));
        assertFalse(new File("target/pool/plain.zip").exists());
    }

    /** Runs a call while the test holds the client's lock, so that the pool's reply comes first. */
    private static Object heldBack(Callable<Object> call) throws Exception {
        // The call starts while this thread holds the service's monitor and sleeps 3 s, so a call
        // synchronized on service waits until the block ends. task.get then allows 10 s more and
        // rethrows any failure of the call.
        FutureTask<Object> task = new FutureTask<Object>(call);
        synchronized (service) {
            new Thread(task).start();
            Thread.sleep(3000);
        }
        return task.get(10, TimeUnit.SECONDS);
    }

    @Test(timeout = 60000)
    public void repliesBeforeTheWaitStillWakeTheCaller() throws Exception {
        int id = (Integer) heldBack(() -> service.submitWorkflow(bundle, client));
        assertTrue(id > 0);
        assertNull(heldBack(() -> service.getOutputs(id, client)));
    }

    @Test(timeout = 60000)
    public void statusComesFromThePool() throws Exception {
        int id = service.submitWorkflow(bundle, client);
        StatusHelpers.updateStatus(String.valueOf(id), "SENT", statusFile);
        // Setting SENT in the local status file does not change the answer, and 9999 marked
        // RUNNING locally still reads UNKNOWN, so getStatus reports what the pool holds.
        assertEquals("PENDING", service.getStatus(id, client).name());
        StatusHelpers.updateStatus("9999", "RUNNING", statusFile);
        assertEquals("UNKNOWN", service.getStatus(9999, client).name());
    }

    @Test(timeout = 60000)
    public void cancelIsBroadcastToTheClientStatusFile() throws Exception {
        int id = service.submitWorkflow(bundle, client);
        service.cancelWorkflow(id, client);
        // Cancelling writes CANCELLED to the client's status file, and the agent hears the same
        // status broadcast.
        assertEquals("CANCELLED", StatusHelpers.ReadStatus(id, statusFile));
        awaitHeard("STATUS " + id + " CANCELLED");
    }

    @Test(timeout = 60000)
    public void outputsEndWithErrorUntilTheAgentSetsThem() throws Exception {
        int id = service.submitWorkflow(bundle, client);
        assertNull(service.getOutputs(id, client));

        // The agent plays its part here. It sends a copy of the input bundle as the output file
        // with subject OUTPUT id, then sends SET INSTANCE naming that file. Half a second later
        // the outputs hold files.
        String output = "target/outputBundleinstance" + id + "zip";
        Files.copy(new File(bundle).toPath(), new File(output).toPath(), StandardCopyOption.REPLACE_EXISTING);
        assertTrue(new FileTransfer(agent, "target", "CLIENT").sendFile(output, "OUTPUT " + id, "pool@localhost"));
        Message m = new Message();
        m.setSubject("SET INSTANCE");
        m.setBody(id + " " + output);
        MessageHelpers.sendMessage(m, "pool@localhost", agent);
        Thread.sleep(500);
        assertFalse(service.getOutputs(id, client).getAggregatedResource().getBundleFiles().isEmpty());
    }

    @Test(timeout = 60000)
    public void monitoringEndsWhenEveryInstanceIsFinal() throws Exception {
        service.addMonitoredInstance(101, new Execution());
        service.addMonitoredInstance(102, new Execution());
        Thread monitor = new Thread(() -> {
            try {
                service.monitorAllInstances(client);
            } catch (InterruptedException e) {
            }
        });
        monitor.start();
        // The second of sleep lets the monitor start before the first broadcast.
        Thread.sleep(1000);
        broadcastAsAgent("101 RUNNING");
        broadcastAsAgent("101 FINISHED");
        awaitHeard("STATUS 101 FINISHED");
        monitor.join(1000);
        // 101 has finished but 102 is not final yet, so the monitor is still running a second
        // later.
        assertTrue(monitor.isAlive());
        broadcastAsAgent("102 FAILED");
        monitor.join(10000);
        assertFalse(monitor.isAlive());
        Execution e = service.getMonitoredInstances().get(101);
        // RUNNING arrives before FINISHED, so the finish time recorded on the Execution is no
        // earlier than the running time.
        assertTrue(e.getRunningTime() > 0 && e.getFinishTime() >= e.getRunningTime());
    }
}
