/*
 * Loads the agent's settings from a properties file into one shared instance and holds the table
 * of workflow languages the agent can run. Both constructors and the file-taking getInstance go
 * through parseConfig. parseConfig overwrites a field only when its key is present and non-empty,
 * so unset keys keep their defaults or earlier values. Plugin jars named in the file are collected
 * into a static list that loadPlugins hands once to a plugin manager. getEngine triggers that
 * loading before it searches the languages registered through addLanguage.
 */
package fr.evverex.creatis.shiwapool.agent;

import fr.evverex.creatis.shiwapool.agent.engines.EnginePluginImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.xeoh.plugins.base.PluginManager;
import net.xeoh.plugins.base.impl.PluginManagerFactory;

import org.telnovel.desktop.data.description.workflow.Language;

public class AgentConfiguration {

    /* MAIN AGENT CONFIG */
    private String CONF_FILE = "pool-agent.properties";
    private Properties conf;
    private String DB_USER;
    private String DB_PASSWORD;
    private String DB_PATH;
    private static AgentConfiguration instance = null;
    private String MAX_WORKFLOW;
    private String POOL_PLUGIN_NAME;
    private String POOL_PLUGIN_PASSWORD;
    private String CLIENT_PASSWORD;
    private String CLIENT_NAME;
    private String SERVER_HOST;
    private int SERVER_PORT;
    private String BROADCAST;
    private String POOL_NAME;
    private String BUNDLE_REPOSITORY;
    private String STATUS_FILE;
    private String WORKFLOW_EXECUTION_REPOSITORY;
    private long ENGINE_START_TIMEOUT = 3000;
    /**
     * Static, but each constructor replaces it with an empty map. getEngine matches its keys by
     * title, not through the map's own lookup.
     */
    private static HashMap<Language, EnginePluginImpl> supportedLanguages;
    private static boolean pluginLoaded;
    private static final Logger logger =
            Logger.getLogger(AgentConfiguration.class.getName());

    /**
     * Jar paths from engine.plugins. Every parseConfig call appends to this list, and loadPlugins
     * reads it.
     */
    private static ArrayList<String> pluginJars;
    /**
     * Millisecond limits, checked by InstanceController, for instances stuck waiting or launching.
     * 5000 applies when the key is absent or empty, and -1 turns the matching check off.
     */
    private long timeoutWaiting = 5000;
    private long timeoutLaunching = 5000;

    public static AgentConfiguration getInstance() {
        if (instance == null) {
            instance = new AgentConfiguration();
        }
        return instance;
    }

    /**
     * With an existing instance, fields set in the new file overwrite the old values, while fields
     * the new file lacks keep them.
     */
    public static AgentConfiguration getInstance(String configFile) {
        if (instance == null) {
            instance = new AgentConfiguration(configFile);
        } else {
            instance.CONF_FILE = configFile;
            instance.parseConfig();
        }
        return instance;
    }

    private void parseConfig() {

        // A fresh Properties keeps keys from an earlier file from lingering. If reading fails, the
        // error is only logged and every lookup below returns null, so all fields keep their
        // values.
        conf = new Properties();

        try (FileInputStream in = new FileInputStream(new File(CONF_FILE))) {
            conf.load(in);
        } catch (IOException ex) {
            logger.log(Level.SEVERE, "[Pool Agent {0}", ex.getMessage());

        }

        String maxWrkflw = conf.getProperty("workflow.max");
        if (maxWrkflw != null && !maxWrkflw.equals("")) {
            MAX_WORKFLOW = maxWrkflw;
        }

        String startT = conf.getProperty("engine.startTimeout");
        if (startT != null && !startT.equals("")) {
            // Numeric keys (this one, the two instance timeouts and server.port) are parsed
            // directly. A non-numeric value throws NumberFormatException out of parseConfig and
            // leaves the later keys unread. server.port stays 0 when absent.
            ENGINE_START_TIMEOUT = Long.parseLong(startT);
        }


        String start = conf.getProperty("instance.waitTimeout");
        if (start != null && !start.equals("")) {
            timeoutWaiting = Long.parseLong(start);
        }

        start = conf.getProperty("instance.launchTimeout");
        if (start != null && !start.equals("")) {
            timeoutLaunching = Long.parseLong(start);
        }


        // set jar files to load
        String jars = conf.getProperty("engine.plugins");
        if (jars != null && !jars.equals("")) {
            // Entries are separated by semicolons: "a.jar;b.jar" adds two paths, and
            // "a.jar;;b.jar" also adds an empty string between them.
            String j[] = jars.split(";");
            for (int i = 0; i < j.length; i++) {
                pluginJars.add(j[i]);
            }

        }


        String bundlerepo = conf.getProperty("bundle.repository");
        if (bundlerepo != null && !bundlerepo.equals("")) {
            // Taken relative to the HOME environment variable: HOME=/home/u with
            // bundle.repository=bundles gives /home/u/bundles. status.file is joined the same way,
            // while workflow.repository is used as written.
            BUNDLE_REPOSITORY = System.getenv("HOME") + System.getProperty("file.separator") + bundlerepo;
        }


        String workflowRepo = conf.getProperty("workflow.repository");
        if (workflowRepo != null && !workflowRepo.equals("")) {
            WORKFLOW_EXECUTION_REPOSITORY = workflowRepo;
        }


        String statusfile = conf.getProperty("status.file");
        if (statusfile != null && !statusfile.equals("")) {
            STATUS_FILE = System.getenv("HOME") + System.getProperty("file.separator") + statusfile;
        }


        String db_user = conf.getProperty("database.user");
        if (db_user != null && !db_user.equals("")) {
            DB_USER = db_user;
        }

        String db_passwd = conf.getProperty("database.password");
        if (db_passwd != null && !db_passwd.equals("")) {
            DB_PASSWORD = db_passwd;
        }

        String db_path = conf.getProperty("database.path");
        if (db_path != null && !db_path.equals("")) {
            DB_PATH = db_path;
        }

        String poolplugin = conf.getProperty("pool-plugin.name");
        if (poolplugin != null && !poolplugin.equals("")) {
            POOL_PLUGIN_NAME = poolplugin;
        }


        String poolpluginpass = conf.getProperty("pool-plugin.password");
        if (poolpluginpass != null && !poolpluginpass.equals("")) {
            POOL_PLUGIN_PASSWORD = poolpluginpass;
        }


        String user = conf.getProperty("client.name");
        if (user != null && !user.equals("")) {
            CLIENT_NAME = user;
        }


        String password = conf.getProperty("client.password");
        if (password != null && !password.equals("")) {
            CLIENT_PASSWORD = password;
        }


        String host = conf.getProperty("server.host");
        if (host != null && !host.equals("")) {
            SERVER_HOST = host;
        }


        String port = conf.getProperty("server.port");
        if (port != null && !port.equals("")) {
            SERVER_PORT = Integer.parseInt(port);
        }


        String broad = conf.getProperty("broadcast");
        if (broad != null && !broad.equals("")) {
            BROADCAST = broad;
        }


        String server = conf.getProperty("pool.name");
        if (server != null && !server.equals("")) {
            POOL_NAME = server;
        }
    }

    public void addLanguage(Language l, EnginePluginImpl e) {
        logger.info("Supporting language " + l.toString());
        supportedLanguages.put(l, e);
    }

    /**
     * Loads plugins first, then compares titles, so a newly built Language with the same title
     * still matches. Returns null when no title matches, which checkInstanceAndAsk treats as an
     * unsupported language.
     */
    public EnginePluginImpl getEngine(Language lang) {
        loadPlugins();
        for (Language l : supportedLanguages.keySet()) {
            if (l.getTitle().equals(lang.getTitle())) {
                return supportedLanguages.get(l);
            }
        }
        return null;
    }

    /**
     * Both constructors reset the static language map and jar list before parsing.
     */
    private AgentConfiguration() {
        supportedLanguages = new HashMap<Language, EnginePluginImpl>();
        pluginJars = new ArrayList<String>();
        parseConfig();
    }

    private AgentConfiguration(String config) {
        supportedLanguages = new HashMap<Language, EnginePluginImpl>();
        pluginJars = new ArrayList<String>();
        CONF_FILE = config;
        parseConfig();
    }

    /**
     * Parsed on every call. If workflow.max was never set, the field is null and Integer.parseInt
     * throws NumberFormatException.
     */
    public int getMAX_WORKFLOWS() {
        return Integer.parseInt(this.MAX_WORKFLOW);
    }

    public String getPOOL_PLUGIN_NAME() {
        return POOL_PLUGIN_NAME;
    }

    public String getPOOL_PLUGIN_PASSWORD() {
        return POOL_PLUGIN_PASSWORD;
    }

    public String getWORKFLOW_EXEC_REPOSITORY() {
        return WORKFLOW_EXECUTION_REPOSITORY;
    }

    public String getDB_USER() {
        return DB_USER;
    }

    public String getDB_PASSWORD() {
        return DB_PASSWORD;
    }

    public String getCLIENT_NAME() {
        return CLIENT_NAME;
    }

    public String getCLIENT_PASSWORD() {
        return CLIENT_PASSWORD;
    }

    public String getDB_PATH() {
        return DB_PATH;
    }

    public String getBUNDLE_REPOSITORY() {
        return BUNDLE_REPOSITORY;
    }

    public String getSTATUS_FILE() {
        return STATUS_FILE;
    }

    public String getCONF_FILE() {
        return CONF_FILE;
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

    public String getPOOL_NAME() {
        return POOL_NAME;
    }

    public void setCONF_FILE(String s) {
        CONF_FILE = s;
    }

    public long getEngineStartTimeout() {
        return ENGINE_START_TIMEOUT;
    }

    /**
     * Runs only once per process because pluginLoaded is never cleared, so jars appended by a
     * later reparse are not loaded. Each path becomes a file URI resolved against the working
     * directory.
     */
    public static void loadPlugins() {
        if (!pluginLoaded) {
            PluginManager pm = PluginManagerFactory.createPluginManager();

            for (String s : pluginJars) {
                logger.info("Loading plugin " + s);
                pm.addPluginsFrom(new File(s).toURI());
            }
            pluginLoaded = true;
        }
    }

    public long getTimeoutWaiting() {
        return timeoutWaiting;
    }

    long getTimeoutLaunching() {
        return timeoutLaunching;
    }
}
