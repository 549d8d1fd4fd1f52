/*
 * Supplies WorkflowsData as the WorkflowsDAO through a factory instance that is created on first
 * use. If WorkflowsData.getInstance throws ClassNotFoundException or SQLException, the exception
 * is logged as SEVERE and getWorkflowsDAO returns null, so callers receive null rather than the
 * exception.
 */
package fr.evverex.creatis.shiwapool.agent.dao;

import fr.evverex.creatis.shiwapool.agent.dao.mysql.WorkflowsData;

import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MysqlDAOFactory extends AbstractDAOFactory{

       private static AbstractDAOFactory instance = null;
   protected static AbstractDAOFactory getInstance(){
       if (instance == null)
           instance = new MysqlDAOFactory();
       return instance;
   }
 
    private MysqlDAOFactory(){}
    
    
    /**
     * Each call asks WorkflowsData.getInstance again; nothing is cached here.
     */
    @Override
    public WorkflowsDAO getWorkflowsDAO() {
            try {
                return WorkflowsData.getInstance();
            } catch (ClassNotFoundException ex) {
                Logger.getLogger(MysqlDAOFactory.class.getName()).log(Level.SEVERE, null, ex);
            } catch (SQLException ex) {
                Logger.getLogger(MysqlDAOFactory.class.getName()).log(Level.SEVERE, null, ex);
            }
            return null;
    }


    
}
