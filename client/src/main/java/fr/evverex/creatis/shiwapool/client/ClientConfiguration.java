/*
 * Loads the client's settings from a properties file into one shared instance and exposes them
 * through getters. The first getInstance call builds the instance and parses either the default
 * file or the given one. A later getInstance(String) points that same instance at a new file and
 * parses again. parseConfig copies each non-empty key into its field, so a key that is missing or
 * empty keeps the field's earlier value: null, or 0 for the port.
 */
package fr.evverex.creatis.shiwapool.client;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Process-wide settings read from a properties file. The default file is
 * telnovel-pool-client.properties in the user's home directory.
 */
public class ClientConfiguration {

    /**
     * Default location built from the HOME environment variable, so a home of /home/u gives
     * /home/u/telnovel-pool-client.properties.
     */
    private String CONF_FILE = System.getenv("HOME") + System.getProperty("file.separator") + "telnovel-pool-client.properties";
    private Properties conf;
    private String CLIENT_NAME, CLIENT_PASSWORD, POOL_NAME;
    private String SERVER_HOST;
    private int SERVER_PORT;
    private String BROADCAST;
    private String STATUS_FILE;
    private String ENGINE;
    private String BUNDLE_REPOSITORY;
    /**
     * Shared by every caller and created lazily on the first getInstance call.
     */
    private static ClientConfiguration instance = null;

    public static ClientConfiguration getInstance() {
        if (instance == null) {
            instance = new ClientConfiguration();
        }
        return instance;
    }

    /**
     * Unlike the no-argument form, this always rereads. On an existing instance it swaps the file
     * path and parses again, and values set only by the old file stay in place.
     */
    public static ClientConfiguration getInstance(String configFile) {

        if (instance == null) {
            instance = new ClientConfiguration(configFile);
        } else {
            instance.setCONF_FILE(configFile);
            instance.parseConfig();
        }

        return instance;
    }

    private ClientConfiguration() {
        parseConfig();
    }

    private ClientConfiguration(String configFile) {
        setCONF_FILE(configFile);
        parseConfig();
    }

    private void parseConfig() {


        Logger.getLogger(ClientConfiguration.class.getName()).log(Level.INFO, "Parsing configuration file " + CONF_FILE, "Parsing configuration file " + CONF_FILE);

        // A fresh Properties object for each parse, so keys from a previously loaded file are not
        // looked up again.
        conf = new Properties();
        try (FileInputStream in = new FileInputStream(new File(CONF_FILE))) {
            conf.load(in);
        } catch (IOException ex) {
            Logger.getLogger(ClientConfiguration.class.getName()).log(Level.SEVERE, null, ex);
        }

        String user = conf.getProperty("client.name");
        if (user != null && !user.equals("")) {
            CLIENT_NAME = user;
        }

        String bundlerepo = conf.getProperty("bundle.repository");
        if (bundlerepo != null && !bundlerepo.equals("")) {
            // The repository and status file paths are relative to HOME: bundle.repository=bundles
            // gives HOME/bundles.
            BUNDLE_REPOSITORY = System.getenv("HOME") + System.getProperty("file.separator") + bundlerepo;
        }

        String statusfile = conf.getProperty("status.file");
        if (statusfile != null && !statusfile.equals("")) {
            STATUS_FILE = System.getenv("HOME") + System.getProperty("file.separator") + statusfile;
        }

        String engine = conf.getProperty("engine");
        if (engine != null && !engine.equals("")) {
            ENGINE = engine;
        }

        String password = conf.getProperty("client.password");
        if (password != null && !password.equals("")) {
            CLIENT_PASSWORD = password;
        }

        String server = conf.getProperty("pool.name");
        if (server != null && !server.equals("")) {
            POOL_NAME = server;
        }

        String host = conf.getProperty("server.host");
        if (host != null && !host.equals("")) {
            SERVER_HOST = host;
        }

        String port = conf.getProperty("server.port");
        if (port != null && !port.equals("")) {
            // A non-numeric value throws NumberFormatException here, which ends the parse before
            // the broadcast key is read.
            SERVER_PORT = Integer.parseInt(port);
        }

        String broad = conf.getProperty("broadcast");
        if (broad != null && !broad.equals("")) {
            // The stored value gets an all@ prefix, so broadcast=pool gives all@pool.
            BROADCAST = "all@" + broad;
        }
    }

    public String getENGINE() {
        return ENGINE;
    }

    public String getBUNDLE_REPOSITORY() {
        return BUNDLE_REPOSITORY;
    }

    public String getCLIENT_PASSWORD() {
        return CLIENT_PASSWORD;
    }

    public String getSTATUS_FILE() {
        return STATUS_FILE;
    }

    public String getCLIENT_NAME() {
        return CLIENT_NAME;
    }

    public String getPOOL_NAME() {
        return POOL_NAME;
    }

    public String getCONF_FILE() {
        return CONF_FILE;
    }

    /**
     * Only changes the path. The fields keep their values until parseConfig runs again, and only
     * the getInstance methods trigger that.
     */
    public void setCONF_FILE(String configFile) {
        this.CONF_FILE = configFile;
    }

    public String getSERVER_HOST() {
        return SERVER_HOST;
    }

    public int getSERVER_PORT() {
        return SERVER_PORT;
    }

    public String getBROADCAST() {
        return BROADCAST;
    }
}
