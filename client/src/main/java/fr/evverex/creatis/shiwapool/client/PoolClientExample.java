/*
 * Command-line client that connects to the pool server with the configured name and password, then
 * runs one command: submit builds an input bundle from a workflow file, an input file and
 * KEY=VALUE properties and prints the new instance id; status, outputs and cancel act on one id;
 * monitor registers ids and prints their recorded times. The configuration must be loaded before
 * anything else, because directories, the status file and the connection all come from it. The
 * connection must be authenticated before the UserClientService calls, each of which takes it.
 */
package fr.evverex.creatis.shiwapool.client;

import fr.evverex.creatis.shiwapool.client.clientservices.ClientFactory;
import fr.evverex.creatis.shiwapool.client.clientservices.UserClientService;
import fr.evverex.creatis.shiwapool.common.BundleHelpers;
import fr.evverex.creatis.shiwapool.common.Connection;
import fr.evverex.creatis.shiwapool.common.StatusHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.telnovel.desktop.data.description.TELNOVELBundle;
import org.telnovel.desktop.data.description.bundle.BundleFile;
import org.telnovel.desktop.data.description.workflow.TELNOVELProperty;

/**
 * Example of the client library: submits a gwendia workflow with one input file, asks for the status
 * or the outputs of an instance, cancels it, or monitors instances until they end.
 */
public class PoolClientExample {

    public static void main(String[] args) throws Exception {
        // a is the index of the command. It is 0, or 2 when the arguments start with --config and
        // a file, which loads the configuration from that file before the no-argument getInstance
        // below.
        int a = 0;
        if (args.length > 1 && args[0].equals("--config")) {
            ClientConfiguration.getInstance(args[1]);
            a = 2;
        }
        // The command needs at least one argument after it, and submit needs two: with --config,
        // "--config c submit wf" has length 4, which is less than a + 3 = 5, so the usage is
        // printed.
        if (args.length < a + 2 || !Arrays.asList("submit", "status", "outputs", "cancel", "monitor").contains(args[a])
                || (args[a].equals("submit") && args.length < a + 3)) {
            System.err.println("usage: [--config file] submit <workflow file> <input file> [KEY=VALUE...]"
                    + " | status <id> | outputs <id> | cancel <id> | monitor <id>...");
            System.exit(1);
        }
        ClientConfiguration conf = ClientConfiguration.getInstance();
        // The repository and the status file's parent directory are created first so that the
        // status file and the bundle below have a directory to go in.
        new File(conf.getBUNDLE_REPOSITORY()).mkdirs();
        new File(conf.getSTATUS_FILE()).getParentFile().mkdirs();
        StatusHelpers.createStatusFile(conf.getSTATUS_FILE());

        Connection connection = new Connection(conf.getSERVER_HOST(), conf.getSERVER_PORT());
        connection.connect(conf.getCLIENT_NAME(), conf.getCLIENT_PASSWORD());
        if (!connection.getConnection().isAuthenticated()) {
            System.err.println("Cannot log in as " + conf.getCLIENT_NAME() + "@" + conf.getSERVER_HOST());
            System.exit(1);
        }
        UserClientService client = ClientFactory.getUserClient();
        String command = args[a];

        if (command.equals("submit")) {
            List<TELNOVELProperty> properties = new ArrayList<TELNOVELProperty>();
            for (int i = a + 3; i < args.length; i++) {
                // Limit 2 keeps any later '=' in the value: "a=b=c" gives key a and value b=c, and
                // a bare "a" gives value "".
                String[] kv = args[i].split("=", 2);
                properties.add(new TELNOVELProperty(kv[0], kv.length > 1 ? kv[1] : ""));
            }
            // The millisecond timestamp gives each submit its own bundle name in the repository.
            String bundle = conf.getBUNDLE_REPOSITORY() + File.separator + "input-" + System.currentTimeMillis() + ".zip";
            BundleHelpers.createGwendiaInputBundle(new File(args[a + 1]), new File(args[a + 2]), bundle, properties);
            System.out.println("Instance id: " + client.submitWorkflow(bundle, connection));
        } else if (command.equals("status")) {
            System.out.println(client.getStatus(Integer.parseInt(args[a + 1]), connection));
        } else if (command.equals("outputs")) {
            TELNOVELBundle outputs = client.getOutputs(Integer.parseInt(args[a + 1]), connection);
            // getOutputs gives null when the instance has no output bundle; otherwise the path of
            // each bundled file is printed.
            if (outputs == null) {
                System.out.println("No output bundle");
            } else {
                for (BundleFile f : outputs.getAggregatedResource().getBundleFiles()) {
                    System.out.println(f.getFilepath());
                }
            }
        } else if (command.equals("cancel")) {
            int id = Integer.parseInt(args[a + 1]);
            client.cancelWorkflow(id, connection);
            // The status printed after cancelling is read from the local status file, not asked
            // from the pool.
            System.out.println(id + " " + StatusHelpers.ReadStatus(id, conf.getSTATUS_FILE()));
        } else {
            for (int i = a + 1; i < args.length; i++) {
                // Each id gets a fresh Execution, whose times are read back through
                // getMonitoredInstances once monitorAllInstances returns.
                client.addMonitoredInstance(Integer.parseInt(args[i]), new Execution());
            }
            client.monitorAllInstances(connection);
            for (Map.Entry<Integer, Execution> e : client.getMonitoredInstances().entrySet()) {
                Execution x = e.getValue();
                System.out.println(e.getKey() + " PENDING=" + x.getPendingTime() + " SENT=" + x.getSentTime()
                        + " RUNNING=" + x.getRunningTime() + " FINISHED=" + x.getFinishTime()
                        + " FAILED=" + x.getFailedTime() + " KILLED=" + x.getKilledTime() + " agent=" + x.getAgent());
            }
        }
        connection.disconnectClient();
        // System.exit ends the JVM even if other threads are still running.
        System.exit(0);
    }
}
