/*
 * Dispatches incoming chat messages to a MessageProcessor. The constructor builds a packet
 * listener that handles only chat-type messages, logs sender, subject and body, and passes each
 * one to the processor with this receiver's Connection; exceptions from the processor are logged
 * and swallowed so one bad message does not stop listening. run registers the listener for Message
 * packets and blocks on this object's monitor; when woken or interrupted it unregisters the
 * listener.
 */
package fr.evverex.creatis.shiwapool.common;

import java.io.FileNotFoundException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.telnovel.desktop.data.util.exception.TELNOVELDesktopIOException;

public class Receiver implements  Runnable{

    Connection connection;
    PacketListener chatlistener;
    MessageProcessor messageProcessor;
    static final  Logger  logger=Logger.getLogger(Receiver.class.getName());
    public Receiver(Connection conn, final MessageProcessor mp) {

        connection=conn;
        messageProcessor=mp;
        // Listens to the connection's messages rather than to chats: a chat created while no
        // receiver listened would otherwise swallow that sender's later messages.
        chatlistener = new PacketListener(){
                    public void processPacket(Packet packet) {
                        Message message = (Message) packet;
                        // Other message types pass the packet filter but are ignored here.
                        if(message.getType() == Message.Type.chat){ 
                        try {
                            logger.info(message.getFrom()+" says: "+message.getSubject()+"-"+ message.getBody());
                            // A null processor is allowed; messages are then logged and dropped.
                            if (mp!=null)
                              mp.processMessage(message.getFrom(), message,connection);
                            else
                                logger.warning("Ignoring message (no message processor available)");
                        } catch (TELNOVELDesktopIOException ex) {  ex.printStackTrace();
                            Logger.getLogger(Receiver.class.getName()).log(Level.SEVERE, null, ex);
                        } catch (FileNotFoundException ex) {  ex.printStackTrace();
                            Logger.getLogger(Receiver.class.getName()).log(Level.SEVERE, null, ex);
                        } catch (XMPPException ex) {  ex.printStackTrace();
                            logger.log(Level.SEVERE, null, ex);
                        } catch (Exception ex) {  ex.printStackTrace();
                            Logger.getLogger(Receiver.class.getName()).log(Level.SEVERE, null, ex);
                        }
                   }
                }};

    }


   public void restartListener(){

                // Removing before re-adding avoids registering the same listener twice.
                connection.getConnection().removePacketListener(chatlistener);
                connection.getConnection().addPacketListener(chatlistener, new PacketTypeFilter(Message.class));

     }


    public void run() {

        connection.getConnection().addPacketListener(chatlistener, new PacketTypeFilter(Message.class));

        // Nothing in this class notifies; another thread must call notify on this Receiver, or
        // interrupt it, before run unregisters the listener.
        synchronized(this){
        try {
            wait();
        } catch (InterruptedException ex) {
            Logger.getLogger(Receiver.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

     connection.getConnection().removePacketListener(chatlistener);

    }


                                     
}
