/*
 * Chooses the DAO factory from the static factory field. Only MYSQL (1) maps to a factory; any
 * other value makes getDAOFactory return null.
 */
package fr.evverex.creatis.shiwapool.agent.dao;

public abstract class AbstractDAOFactory {

   public static final int MYSQL =1 ;
   
   public static int factory = MYSQL;
   
   public static AbstractDAOFactory getDAOFactory(){
       switch(factory){
           case MYSQL: 
               return MysqlDAOFactory.getInstance();
           default: return null;
       }                            
   }
    public abstract WorkflowsDAO getWorkflowsDAO();
}
