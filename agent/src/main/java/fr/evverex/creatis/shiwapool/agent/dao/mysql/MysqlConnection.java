/*
 * Opens and hands out one shared JDBC connection to MySQL, using the database path, user and
 * password from AgentConfiguration. getInstance builds the singleton on first use. On every call
 * it also checks the held connection and replaces the whole object with a freshly connected one if
 * the check fails or throws. Callers that kept the old Connection object are not updated when that
 * happens.
 */
package fr.evverex.creatis.shiwapool.agent.dao.mysql;

import fr.evverex.creatis.shiwapool.agent.AgentConfiguration;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MysqlConnection {

    private static MysqlConnection instance;
    private final String DRIVER = "com.mysql.jdbc.Driver";
    private final String DBURL = "jdbc:mysql:";
    /**
     * Field initializers run before the constructor body, so these credentials are already set
     * when the connection is opened below.
     */
    private String dbPath = AgentConfiguration.getInstance().getDB_PATH();
    private String dbUser = AgentConfiguration.getInstance().getDB_USER();
    private String dbPass = AgentConfiguration.getInstance().getDB_PASSWORD();
    private Connection connection;
    private static final Logger logger = Logger.getLogger(MysqlConnection.class.getName());

    public static MysqlConnection getInstance() throws ClassNotFoundException, SQLException {

        if (instance == null) {
            instance = new MysqlConnection();
        }
        try {
            // JDBC isValid takes its timeout in seconds: this check waits up to 1 s.
            if (!instance.getConnection().isValid(1)) {
                instance.getConnection().close();
                instance = new MysqlConnection();
            }
        } catch (SQLException ex) {
            Logger.getLogger(MysqlConnection.class.getName()).log(Level.SEVERE, null, ex);
            // A failed validity check or close is only logged, and a new object is built anyway.
            instance = new MysqlConnection();
        }
        return instance;
    }

    private MysqlConnection() throws ClassNotFoundException, SQLException {
        Class.forName(DRIVER);
        // The URL is the fixed "jdbc:mysql:" prefix followed by dbPath, so dbPath supplies
        // everything after the scheme.
        connection = DriverManager.getConnection(DBURL + dbPath, dbUser, dbPass);
    }

    public Connection getConnection() {
        return connection;
    }
}
