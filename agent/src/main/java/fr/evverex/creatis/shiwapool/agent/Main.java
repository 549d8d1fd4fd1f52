/*
 * Starts the agent. It checks the arguments and the configuration file, prepares the workflow
 * database and the two repository directories, loads plugins and connects to the server. It then
 * starts three threads that share one Connection: a Receiver that hands incoming messages to
 * AgentMessageProcessor, a FileTransfer on the bundle repository, and a StatusManager that polls
 * instance states. main returns once the threads are started, and these non-daemon threads keep
 * the process running.
 */
package fr.evverex.creatis.shiwapool.agent;

import fr.evverex.creatis.shiwapool.agent.dao.AbstractDAOFactory;
import fr.evverex.creatis.shiwapool.common.Connection;
import fr.evverex.creatis.shiwapool.common.FileTransfer;
import fr.evverex.creatis.shiwapool.common.Receiver;
import fr.evverex.creatis.shiwapool.common.StatusHelpers;

import java.io.File;
import java.util.logging.Logger;

public class Main {

    private static String BundlesRepository;
    private static final Logger logger = Logger.getLogger(Main.class.getName());
    private static String WorkflowsExecRepository;

    public static void main(String[] args) {

        // Only zero or two arguments are accepted. One argument, or more than two, prints the
        // usage line and exits with status 1.
        if (args.length > 2) {
            usage();
            System.exit(1);
        }

        if (args.length == 1) {
            usage();
            System.exit(1);
        }

        if (args.length == 2) {
            if (!args[0].equals("--configFile")) {
                usage();
                System.exit(1);
            } else {
                // With two arguments, the first must be exactly "--configFile". The path is handed
                // to getInstance before any of the no-argument getInstance calls below.
                AgentConfiguration.getInstance(args[1]);
            }
        }


        if (args.length == 0) {
            // With no arguments, the configuration file name comes from getCONF_FILE(), and
            // startup stops if that file does not exist.
            File f = new File(AgentConfiguration.getInstance().getCONF_FILE());
            if (!f.exists()) {
                logger.severe("Cannot find configuration file " + AgentConfiguration.getInstance().getCONF_FILE());
                System.exit(1);
            }
        }

        // The workflow store is prepared before any thread that reads or writes instances is
        // started.
        AbstractDAOFactory.getDAOFactory().getWorkflowsDAO().dbCreation();

        BundlesRepository = AgentConfiguration.getInstance().getBUNDLE_REPOSITORY();
        WorkflowsExecRepository = AgentConfiguration.getInstance().getWORKFLOW_EXEC_REPOSITORY();
        // mkdir creates only the last directory of each path, so the parent directories must
        // already exist.
        File file = new File(WorkflowsExecRepository);
        if (!file.exists()) {
            file.mkdir();
        }
        File fl = new File(BundlesRepository);
        if (!fl.exists()) {
            fl.mkdir();
        }


        AgentConfiguration.loadPlugins();
        /*
         * Init connection
         */
        Connection connection;
        // The Connection is only built here. It is logged in with the client name and password
        // further down, before any thread that uses it is started.
        connection = new Connection(AgentConfiguration.getInstance().getSERVER_HOST(), AgentConfiguration.getInstance().getSERVER_PORT());

        /*
         * Create status file if it doesn't exist
         */
        StatusHelpers.createStatusFile(AgentConfiguration.getInstance().getSTATUS_FILE());

        /*
         * Connect to the server
         */
        connection.connect(
                AgentConfiguration.getInstance().getCLIENT_NAME(),
                AgentConfiguration.getInstance().getCLIENT_PASSWORD());

        /*
         * Message listener
         */
        Receiver rcv = new Receiver(
                connection,
                AgentMessageProcessor.getInstance());

        /*
         * Starts message listener thread
         */
        Thread th = new Thread(rcv);
        // The receiver starts only after connect, so it listens on a connection that is already
        // logged in.
        th.start();

        /*
         * Starts file transfer thread
         */
        FileTransfer ft = new FileTransfer(connection,
                AgentConfiguration.getInstance().getBUNDLE_REPOSITORY(),
                "CLIENT");
        Thread thr = new Thread(ft);
        thr.start();

        /*
         *
         * Status Manager runnable
         */
        StatusManager sm = new StatusManager(connection);
        Thread smth = new Thread(sm);
        // StatusManager is started last, and its status broadcasts go through the same connection
        // as the other two threads.
        smth.start();
    }

    private static void usage() {

        // Printed before every exit on bad arguments.
        System.out.println("--configFile <configFile> (optional, defaults to ./pool-agent.properties)");
    }
}
