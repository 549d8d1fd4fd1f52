/*
 * Wraps one Smack XMPPConnection to a host and port. The constructor only builds it; connect opens
 * it, logs in and sets the roster to accept every subscription request, and disconnectClient
 * closes it, while other classes reach the raw connection through getConnection.
 */
package fr.evverex.creatis.shiwapool.common;

import java.util.logging.Logger;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

public class Connection {
 
    private XMPPConnection connection;
    private Logger logg = Logger.getLogger(getClass().getName());

    public  Connection(String host,int port){
         
    ConnectionConfiguration config = new ConnectionConfiguration(host,port);  
    connection = new XMPPConnection(config);

   }
     
    public void connect(String name, String password){
        try{
          connection.connect();
          connection.login(name, password);
          connection.getRoster().setSubscriptionMode(Roster.SubscriptionMode.accept_all);
         } catch (XMPPException ex) {
        logg.severe("XMPP Connexion Problem: Bad connection parameters or same user try to connect two times to server");
       
        }      
 }

  public XMPPConnection getConnection()
   {
      return connection;
   }

 public void disconnectClient( ){
    connection.disconnect();
}

}
