/*
 * Stores and reads workflow instance records (id, status, submission time, output file, process
 * id, language) in a MySQL table through one shared DAO object. Each data method except close
 * follows the same steps: lock on the singleton, call startQuery to reopen the connection if it is
 * missing or invalid, assign the shared ps field, execute, then call endQuery to close ps. Because
 * ps is a single field used by all methods, the lock on the singleton is what stops one method's
 * statement from being replaced or closed by another. dbCreation creates the database and table
 * that every other query relies on, so it has to run first.
 */
package fr.evverex.creatis.shiwapool.agent.dao.mysql;

import fr.evverex.creatis.shiwapool.agent.AgentConfiguration;
import fr.evverex.creatis.shiwapool.agent.dao.WorkflowsDAO;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.telnovel.desktop.data.description.WorkflowInstance;

public class WorkflowsData implements WorkflowsDAO {

    private final String DRIVER = "com.mysql.jdbc.Driver";
    private final String DBURL = "jdbc:mysql:";
    /**
     * These credentials are used only by startQuery when it reopens a connection; the first
     * connection comes from MysqlConnection.
     */
    private String dbPath = AgentConfiguration.getInstance().getDB_PATH();
    private String dbUser = AgentConfiguration.getInstance().getDB_USER();
    private String dbPass = AgentConfiguration.getInstance().getDB_PASSWORD();
    private static WorkflowsData instance;
    /**
     * This initializer runs inside the private constructor, which is why the constructor declares
     * SQLException and ClassNotFoundException. The connection starts as the MysqlConnection
     * singleton's own object and stops being shared once startQuery replaces it.
     */
    private Connection connection = MysqlConnection.getInstance().getConnection();
    private static final Logger logger = Logger.getLogger(WorkflowsData.class.getName());
    /**
     * Each query method overwrites this one statement and endQuery closes it, so it is only
     * consistent while the caller holds the lock on instance.
     */
    PreparedStatement ps;

    /**
     * Lazily creates the single DAO. After close(), the same object is still returned, and the
     * next query's startQuery finds the closed connection invalid and opens a new one.
     */
    public static WorkflowsData getInstance() throws ClassNotFoundException, SQLException {

        if (instance == null) {
            instance = new WorkflowsData();
        }
        return instance;
    }

    private WorkflowsData() throws ClassNotFoundException, ClassNotFoundException, SQLException {
    }

    /**
     * Reconnects only when the connection is null or fails a one-second validity check. Errors are
     * logged and swallowed, so the caller goes on with whatever the field still holds.
     */
    private void startQuery() {
        try {
            if (connection == null || !connection.isValid(1)) {
                try {
                    connection = DriverManager.getConnection(DBURL + dbPath, dbUser, dbPass);
                } catch (SQLException ex) {
                    Logger.getLogger(WorkflowsData.class.getName()).log(Level.SEVERE, null, ex);
                }
            }

        } catch (SQLException ex) {
            Logger.getLogger(WorkflowsData.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Closes only the statement, which under JDBC also closes its ResultSet; the connection is
     * kept for the next query.
     */
    private void endQuery() {
        try {
            if (ps != null) ps.close();
        } catch (SQLException ex) {
            Logger.getLogger(WorkflowsData.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public String dbCreation() {
        // Locks the static singleton; when the DAO is obtained through getInstance, this is the
        // same object as this.
        synchronized (instance) {
            startQuery();

            try {
                // IF NOT EXISTS makes repeated calls harmless. A failure here returns "Error1",
                // unlike the table step's "Error", so the caller can tell which step failed.
                ps = connection.prepareStatement("CREATE DATABASE IF NOT EXISTS `telnovel_poolAgent_db` ;");
                ps.execute();
            } catch (SQLException ex) {
                ex.printStackTrace();
                logger.log(Level.WARNING, "[Pool-Agent] {0} ", ex.getMessage());
                endQuery();
                return "Error1: in insert Workflow";
            }
            try {
                // InstanceId is the primary key, so there is at most one row per instance.
                // Outputfile and pid have defaults because insertWorkflow never sets them.
                ps = connection.prepareStatement("CREATE TABLE IF NOT EXISTS `telnovel_poolAgent_db`.`Workflows` ( `InstanceId` int(11) NOT NULL,  `status` char(255) NOT NULL,  `submission` long NOT NULL,  `Outputfile` char(255) NOT NULL DEFAULT 'NOOutput',  `pid` char(255) NOT NULL DEFAULT '1111111',"
                        + "`language` char(255) NOT NULL,  PRIMARY KEY (`InstanceId`) USING BTREE )   ENGINE=MyISAM DEFAULT CHARSET=latin1 ;");
                ps.execute();
            } catch (SQLException ex) {
                ex.printStackTrace();
                logger.log(Level.WARNING, "[Pool-Agent] {0} ", ex.getMessage());
                endQuery();
                return "Error: in insert Workflow";
            }
            endQuery();
            return "OK";
        }
    }

    @Override
    public synchronized String insertWorkflow(WorkflowInstance.Status status, int instanceId, String language) {

        synchronized (instance) {
            startQuery();

            try {
                // This statement upserts a row. A new id inserts all four values. An existing id
                // only has its status changed, keeping its first submission time and language; for
                // example, inserting 7 as RUNNING and then 7 as DONE leaves one row with status
                // DONE. Parameter 5 repeats the status for the UPDATE clause.
                ps = connection.prepareStatement("INSERT INTO `telnovel_poolAgent_db`.`Workflows`(InstanceId,status,submission,language)VALUES (?,?,?,?)ON DUPLICATE KEY UPDATE `status`= ? ;");
                ps.setInt(1, instanceId);
                ps.setString(2, status.toString());
                // The submission time is stored as epoch milliseconds and read back unchanged by
                // getCreationTime.
                ps.setLong(3, System.currentTimeMillis());
                ps.setString(4, language);
                ps.setString(5, status.toString());
                ps.execute();

            } catch (SQLException ex) {

                logger.log(Level.WARNING, "[Pool-Agent] {0} ", ex.getMessage());
                endQuery();

                return "Error: in insert Workflow";
            }
            endQuery();
            return "Workflow has been succesfully stored!";
        }
    }

    @Override
    public synchronized int getNBWorkflow(WorkflowInstance.Status status) {

        synchronized (instance) {
            startQuery();

            // COUNT(*) always yields exactly one row, so 0 here means either no matches or a
            // logged SQL failure.
            int nbwrkflwperstatus = 0;
            try {
                ps = connection.prepareStatement("SELECT COUNT(*) as nbwrkflw FROM `telnovel_poolAgent_db`.`Workflows`"
                        + "WHERE status =? ;");
                // The status is matched by its toString, the same form insertWorkflow stores.
                ps.setString(1, status.toString());

                ResultSet rs = ps.executeQuery();

                rs.next();
                nbwrkflwperstatus = rs.getInt("nbwrkflw");

            } catch (SQLException ex) {
                endQuery();
                logger.log(Level.WARNING, "[Pool-Agent] {0} ", ex.getMessage());
            }
            endQuery();
            return nbwrkflwperstatus;
        }
    }

    @Override
    public synchronized String updateWorkflow(int instanceId, WorkflowInstance.Status status) {
        synchronized (instance) {
            startQuery();

            logger.info("Setting status of instnace " + instanceId + " to " + status.toString());
            try {
                ps = connection.prepareStatement("UPDATE `telnovel_poolAgent_db`.`Workflows` SET `status`= ?"
                        + "WHERE  `InstanceId`=? ;");

                ps.setString(1, status.toString());
                ps.setInt(2, instanceId);
                // An id with no row updates nothing, yet the method still returns the success
                // message.
                ps.execute();

            } catch (SQLException ex) {
                logger.log(Level.WARNING, "[Pool-Agent] {0} ", ex.getMessage());
                endQuery();
                return "Error: problem in updating status !!";
            }
            endQuery();
            return "Status succesfully updated!";
        }

    }

    @Override
    public void close() {
        try {
            connection.close();
        } catch (SQLException ex) {
            logger.log(Level.WARNING, "[Pool-Agent] {0} ", ex.getMessage());
        }
    }

    @Override
    public int getLastInstance() {
        synchronized (instance) {
            startQuery();

            // Stays 0 for an empty table or on error.
            int lastinstance = 0;
            try {
                ps = connection.prepareStatement("SELECT `InstanceId`"
                        + "FROM `telnovel_poolAgent_db`.`Workflows`;");

                ResultSet rs = ps.executeQuery();

                // The query has no ORDER BY, so the result is the InstanceId of whichever row the
                // server returns last.
                while (rs.next()) {
                    lastinstance = rs.getInt("InstanceId");
                }

            } catch (SQLException ex) {
                endQuery();
                logger.log(Level.WARNING, "[Pool-Agent] {0} ", ex.getMessage());
            }
            endQuery();
            return lastinstance;
        }
    }

    @Override
    public Map<String, String> getRunningWorkflowPIDMap() {
        synchronized (instance) {
            startQuery();

            // Keys are InstanceIds read as strings. Only rows whose stored status is exactly
            // RUNNING are included. The method returns an empty map when no rows match and null
            // when the query fails.
            Map<String, String> ExecutorMap = new HashMap<>();
            try {
                ps = connection.prepareStatement("SELECT `InstanceId`,`pid`"
                        + " FROM `telnovel_poolAgent_db`.`Workflows`"
                        + " WHERE `Workflows`.`status`=\"RUNNING\";");

                ResultSet rs = ps.executeQuery();

                while (rs.next()) {
                    ExecutorMap.put(rs.getString("InstanceId"), rs.getString("pid"));
                }
            } catch (SQLException ex) {
                endQuery();

                ex.printStackTrace();
                endQuery();
                return null;

            }
            endQuery();
            return ExecutorMap;
        }
    }

    @Override
    public Map<String, String> getWorkflowStatusMap() {
        synchronized (instance) {
            startQuery();

            // Maps every stored InstanceId to its status string; returns null rather than a
            // partial map when the query fails.
            Map<String, String> ExecutorMap = new HashMap<>();
            try {
                ps = connection.prepareStatement("SELECT `InstanceId`,`status`"
                        + " FROM `telnovel_poolAgent_db`.`Workflows` ");

                ResultSet rs = ps.executeQuery();

                while (rs.next()) {
                    ExecutorMap.put(rs.getString("InstanceId"), rs.getString("status"));
                }
            } catch (SQLException ex) {
                endQuery();
                ex.printStackTrace();
                return null;

            }
            endQuery();

            return ExecutorMap;

        }
    }

    @Override
    public String getWorkfowStatus(String instanceId) {

        synchronized (instance) {
            startQuery();

            String status = null;
            try {
                ps = connection.prepareStatement("SELECT `status`"
                        + " FROM `telnovel_poolAgent_db`.`Workflows` WHERE "
                        + "`Workflows`.`InstanceId`=? ;");

                // A non-numeric instanceId throws NumberFormatException, which is not caught here.
                // An unknown id makes rs.next() false, so getString throws SQLException, which is
                // logged, and the method returns null.
                ps.setInt(1, Integer.parseInt(instanceId));
                ResultSet rs = ps.executeQuery();

                rs.next();
                status = rs.getString("status");

            } catch (SQLException ex) {
                endQuery();
                logger.log(Level.WARNING, "[Pool-Agent DAO] {0} ", ex.getMessage());
            }
            endQuery();
            return status;
        }

    }

    @Override
    public String getWorkflowOutput(String instanceId) {
        synchronized (instance) {
            startQuery();

            String output = null;
            try {
                ps = connection.prepareStatement("SELECT `Outputfile`"
                        + " FROM `telnovel_poolAgent_db`.`Workflows` WHERE "
                        + "`Workflows`.`InstanceId`=? ;");

                ps.setInt(1, Integer.parseInt(instanceId));
                ResultSet rs = ps.executeQuery();

                rs.next();
                // A row whose output was never set returns the column default 'NOOutput'.
                output = rs.getString("Outputfile");

            } catch (SQLException ex) {
                endQuery();
                logger.log(Level.WARNING, "[Pool-Agent DAO] {0} ", ex.getMessage());
            }
            endQuery();
            return output;
        }
    }

    @Override
    public void setWorkflowPID(int instanceId, int pid) {

        synchronized (instance) {
            startQuery();

            try {
                ps = connection.prepareStatement("UPDATE `telnovel_poolAgent_db`.`Workflows`"
                        + " SET `Workflows`.`pid`=?"
                        + "WHERE  `Workflows`.`InstanceId`=? ;");

                // pid is a text column, so the number is stored as its decimal string; until this
                // runs, the row holds the default '1111111'.
                ps.setString(1, String.valueOf(pid));
                ps.setInt(2, instanceId);

                ps.execute();

            } catch (SQLException ex) {
                endQuery();
                logger.info("SQLException 3 " + ex.getMessage());

            }
            endQuery();
        }

    }

    @Override
    public void removeInstance(String key) {

        synchronized (instance) {
            startQuery();

            try {
                ps = connection.prepareStatement("DELETE from  `telnovel_poolAgent_db`.`Workflows` "
                        + "WHERE  `Workflows`.`InstanceId`=? ;");

                // A non-numeric key throws NumberFormatException before the delete; deleting an id
                // with no row changes nothing and logs nothing.
                ps.setInt(1, Integer.parseInt(key));

                ps.execute();

            } catch (SQLException ex) {
                endQuery();
                logger.info("SQLException 3 " + ex.getMessage());

            }
            endQuery();
        }

    }

    @Override
    public long getCreationTime(String instanceId) {
        synchronized (instance) {
            startQuery();

            // Returns 0 when the id has no row or the read fails, since rs.next() is not checked
            // and the resulting SQLException is caught.
            long output = 0;
            try {
                ps = connection.prepareStatement("SELECT `submission`"
                        + " FROM `telnovel_poolAgent_db`.`Workflows` WHERE "
                        + "`Workflows`.`InstanceId`=? ;");

                ps.setInt(1, Integer.parseInt(instanceId));
                ResultSet rs = ps.executeQuery();

                rs.next();
                output = rs.getLong("submission");

            } catch (SQLException ex) {
                endQuery();
                logger.log(Level.WARNING, "[Pool-Agent DAO] {0} ", ex.getMessage());
            }
            endQuery();
            return output;
        }
    }

    @Override
    public String getLanguage(int instanceId) {
        synchronized (instance) {
            startQuery();

            // Stays null when the id has no row, because reading from an empty result throws and
            // is logged.
            String output = null;
            try {
                ps = connection.prepareStatement("SELECT `language`"
                        + " FROM `telnovel_poolAgent_db`.`Workflows` WHERE "
                        + "`Workflows`.`InstanceId`=? ;");

                ps.setInt(1, instanceId);
                ResultSet rs = ps.executeQuery();

                rs.next();
                output = rs.getString("language");

            } catch (SQLException ex) {
                endQuery();
                logger.log(Level.WARNING, "[Pool-Agent DAO] {0} ", ex.getMessage());
            }
            endQuery();
            return output;
        }
    }

}
