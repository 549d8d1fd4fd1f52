/*
 * Stand-in for the pool server, the server that takes workflow bundles from clients and hands them to
 * agents (a plain stand-in, not the real server). It is written on the common part's Connection, Receiver,
 * FileTransfer and MessageHelpers and speaks the protocol the agent and the client use: SUBMIT,
 * GET INSTANCE, STATUS, SET INSTANCE, GET STATUS and CANCEL. It also logs in as the broadcast address
 * all@<host> and relays every chat message sent there to the members its properties list.
 */
package org.telnovel.stubs.pool;

import fr.evverex.creatis.shiwapool.common.Connection;
import fr.evverex.creatis.shiwapool.common.FileTransfer;
import fr.evverex.creatis.shiwapool.common.MessageHelpers;
import fr.evverex.creatis.shiwapool.common.MessageProcessor;
import fr.evverex.creatis.shiwapool.common.Receiver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.telnovel.desktop.data.description.TELNOVELBundle;
import org.telnovel.desktop.data.description.core.WorkflowImplementation;

public class PoolServer implements MessageProcessor {

    private static final Logger logger = Logger.getLogger(PoolServer.class.getName());
    private final Properties conf;
    private final String host;
    private final File repository;
    private final AtomicInteger lastId = new AtomicInteger();
    private final Map<Integer, String> statuses = new ConcurrentHashMap<Integer, String>();
    private final Map<Integer, String> bundles = new ConcurrentHashMap<Integer, String>();
    private final Map<Integer, String> outputs = new ConcurrentHashMap<Integer, String>();
    private Connection pool, all;
    private Receiver poolReceiver, allReceiver;
    private FileTransfer files;

    /** A relative bundle.repository is resolved against the home directory, as the agent's and the client's are. */
    public PoolServer(Properties conf) {
        this.conf = conf;
        host = conf.getProperty("server.host");
        File repo = new File(conf.getProperty("bundle.repository"));
        repository = repo.isAbsolute() ? repo : new File(System.getenv("HOME"), repo.getPath());
    }

    /** Ids go on after the highest instance<N>- bundle the repository holds, so none is handed out twice. */
    public void start() throws XMPPException {
        repository.mkdirs();
        Pattern kept = Pattern.compile("instance(\\d+)-.*");
        for (String name : repository.list()) {
            Matcher m = kept.matcher(name);
            if (m.matches()) {
                lastId.set(Math.max(lastId.get(), Integer.parseInt(m.group(1))));
            }
        }
        pool = login("pool.name", "pool.password");
        all = login("broadcast.name", "broadcast.password");
        files = new FileTransfer(pool, repository.getPath(), "SERVER");
        poolReceiver = new Receiver(pool, this);
        final String[] members = conf.getProperty("broadcast.members").trim().split("[\\s,]+");
        allReceiver = new Receiver(all, new MessageProcessor() {
            public void processMessage(String from, Message m, Connection c) throws XMPPException {
                for (String member : members) {
                    Message copy = new Message();
                    copy.setSubject(m.getSubject());
                    copy.setBody(m.getBody());
                    for (String name : m.getPropertyNames()) {
                        copy.setProperty(name, m.getProperty(name));
                    }
                    MessageHelpers.sendMessage(copy, member, all);
                }
            }
        });
        new Thread(files).start();
        new Thread(poolReceiver).start();
        new Thread(allReceiver).start();
    }

    private Connection login(String name, String password) throws XMPPException {
        Connection c = new Connection(host, Integer.parseInt(conf.getProperty("server.port")));
        c.connect(conf.getProperty(name), conf.getProperty(password));
        if (!c.getConnection().isAuthenticated()) {
            throw new XMPPException("Cannot log in as " + conf.getProperty(name) + "@" + host);
        }
        return c;
    }

    public void stop() {
        MessageHelpers.unlock(poolReceiver);
        MessageHelpers.unlock(allReceiver);
        files.removeListner();
        pool.disconnectClient();
        all.disconnectClient();
    }

    public void processMessage(String from, Message m, Connection c) throws Exception {
        String subject = m.getSubject();
        String body = m.getBody() == null ? "" : m.getBody().trim();
        if ("STATUS".equals(subject)) {
            for (String line : body.split("\n")) {
                String[] fields = line.trim().split(" ");
                if (fields.length > 1) {
                    statuses.put(Integer.valueOf(fields[0]), fields[1]);
                }
            }
        } else if ("SUBMIT".equals(subject)) {
            submit(from, received(body));
        } else if ("SET INSTANCE".equals(subject)) {
            String[] fields = body.split(" ");
            outputs.put(Integer.valueOf(fields[0]), received(fields[1]).getPath());
        } else if ("GET STATUS".equals(subject)) {
            String status = statuses.get(Integer.valueOf(body));
            send(from, "STATUS", body + " " + (status == null ? "UNKNOWN" : status));
        } else if ("GET INSTANCE".equals(subject)) {
            Integer id = Integer.valueOf(body);
            if ("OUTPUT".equals(m.getProperty("type"))) {
                if (outputs.get(id) == null) {
                    send(from, "ERROR", "No output for instance " + id);
                } else {
                    MessageHelpers.sendBundle(outputs.get(id), body, pool, from, repository.getPath());
                }
            } else if ("PENDING".equals(statuses.get(id))) {
                statuses.put(id, "SENDING");
                send(from, "STATUS", id + " SENDING");
                MessageHelpers.sendBundle(bundles.get(id), body, pool, from, repository.getPath());
            } else {
                logger.info("Instance " + id + " is not pending: ignoring the request of " + from);
            }
        } else if ("CANCEL".equals(subject)) {
            if (statuses.containsKey(Integer.valueOf(body))) {
                broadcast(body + " CANCELLED");
            } else {
                logger.info("Unknown instance " + body + ": nothing to cancel");
            }
        } else {
            logger.info("Ignored message: " + subject);
        }
    }

    private void submit(String from, File received) throws Exception {
        TELNOVELBundle bundle;
        try {
            bundle = read(received);
        } catch (IOException e) {
            send(from, "ERROR", "Cannot read the bundle " + received.getName() + ": " + e.getMessage());
            return;
        }
        int id = lastId.incrementAndGet();
        File kept = new File(repository, "instance" + id + "-" + received.getName());
        received.renameTo(kept);
        bundles.put(id, kept.getPath());
        statuses.put(id, "PENDING");
        send(from, "INSTANCE ID", from + " " + id);
        broadcast(id + " PENDING " + ((WorkflowImplementation) bundle.getAggregatedResource()).getLanguage().getTitle());
    }

    /** The transfer may still be writing the file when the message that names it arrives. */
    private static TELNOVELBundle read(File file) throws IOException, InterruptedException {
        for (int i = 0;; i++) {
            try {
                return new TELNOVELBundle(file);
            } catch (IOException e) {
                if (i == 50) {
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    /** A file sent to the pool lands in its repository under the sender's file name. */
    private File received(String senderPath) {
        return new File(repository, new File(senderPath).getName());
    }

    private void send(String to, String subject, String body) throws XMPPException {
        Message m = new Message();
        m.setSubject(subject);
        m.setBody(body);
        MessageHelpers.sendMessage(m, to, pool);
    }

    private void broadcast(String body) throws XMPPException {
        Message m = new Message();
        m.setSubject("STATUS");
        m.setBody(body);
        MessageHelpers.broadcastMessage(m, host, pool);
    }

    public static void main(String[] args) throws Exception {
        Properties conf = new Properties();
        InputStream in = new FileInputStream(args.length > 0 ? args[0] : "pool.properties");
        conf.load(in);
        in.close();
        new PoolServer(conf).start();
        System.out.println("Pool stand-in up as " + conf.getProperty("pool.name") + "@" + conf.getProperty("server.host")
                + ", relaying " + conf.getProperty("broadcast.name") + "@" + conf.getProperty("server.host"));
    }
}
