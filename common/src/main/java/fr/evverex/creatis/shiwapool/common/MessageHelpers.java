/*
 * Sends chat messages and bundles between pool peers over a Connection. broadcastMessage targets
 * the all@ address on a given domain, sendMessage opens a chat with one participant, and
 * sendBundle checks a bundle file, pushes it with FileTransfer.sendFile and then tells the
 * requester by message whether it arrived. unlock wakes every thread waiting on a shared monitor
 * object.
 */
package fr.evverex.creatis.shiwapool.common;

import java.io.File;
import java.util.logging.Logger;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.telnovel.desktop.data.description.TELNOVELBundle;
import org.telnovel.desktop.data.util.exception.TELNOVELDesktopIOException;

public class MessageHelpers {
    
    private static final Logger logger = Logger.getLogger(MessageHelpers.class.getName());
    
    public static void  broadcastMessage(Message m,String broadCastAddress, Connection connection) throws XMPPException{
          logger.info("broadcasting message " + m.getBody()+" to "+ "all@" + broadCastAddress);
         // A new chat without a listener is created per call; broadCastAddress supplies only the
         // part after all@.
         Chat chat= connection.getConnection().getChatManager().createChat("all@" + broadCastAddress, null);
           chat.sendMessage(m);        
    }
    
    public static void sendMessage  (Message msg,String participant,  Connection connection ) throws XMPPException{          
        Chat  chat= connection.getConnection().getChatManager().createChat(participant , null);
        chat.sendMessage(msg);
    }
    
    public static void unlock(Object lock) {
          synchronized (lock) {
               // wake up the waiting threads
               lock.notifyAll();
          }
     }

      
    public static boolean sendBundle(String filepath,String instanceId,Connection connection,final  String sender,String bundleRepository) throws XMPPException, InterruptedException, TELNOVELDesktopIOException{

           boolean sent=false;
           Message m=null;
           logger.fine("Filepath to send instance "+filepath);
            // checks that the file is a readable bundle
            TELNOVELBundle sb =new TELNOVELBundle(new File(filepath));
            // Takes the name after the last forward slash; a path without one is kept whole.
            String jarfile=filepath.substring(filepath.lastIndexOf("/")+1); ;
            logger.info("Sending instance " +instanceId );
            FileTransfer ft = new FileTransfer(connection,bundleRepository,"SERVER");
            
               // The file goes to the sender's bare JID, the text before its first slash, with the
               // instance id as transfer description. Success sends an INSTANCE message whose body
               // is the id, a space and the file name, e.g. 7 job.jar; failure sends an ERROR
               // message instead.
               if (ft.sendFile(filepath, String.valueOf(instanceId),sender.split("/")[0])){
                   m= new Message();                  
                   m.setSubject("INSTANCE");
                   m.setBody((instanceId+" "+jarfile)); 
                   sendMessage(m, sender, connection);
                   sent=true;
                }else    
              {  
                     m= new Message();
                     m.setSubject("ERROR");
                     m.setBody("File Transfer Failed");
                     sendMessage(m, sender, connection); 
                     sent=false;
               }
          
          return sent;
         
    } 

}
