package fr.evverex.creatis.shiwapool.common;

import java.io.FileNotFoundException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.telnovel.desktop.data.util.exception.TELNOVELDesktopIOException;

public class Receiver implements  Runnable{

    Connection connection;
    ChatManagerListener chatlistener;
    MessageProcessor messageProcessor;
    static final  Logger  logger=Logger.getLogger(Receiver.class.getName());
    public Receiver(Connection conn, final MessageProcessor mp) {

        connection=conn;
        messageProcessor=mp;
        chatlistener = new ChatManagerListener(){
            public void chatCreated(final Chat chat,final boolean bln) {

                MessageListener messListener = new MessageListener(){
                    public void processMessage(Chat chatt, Message message) {
                        if(message.getType() == Message.Type.chat){ 
                        try {
                            logger.info(chat.getParticipant()+" says: "+message.getSubject()+"-"+ message.getBody());
                            if (mp!=null)
                              mp.processMessage(chat.getParticipant(), message,connection);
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

             
                chat.addMessageListener(messListener);
            }
        };

    }


   public void restartListener(){

                connection.getConnection().getChatManager().removeChatListener(chatlistener);
                chatlistener = new ChatManagerListener(){
                public void chatCreated(final Chat chat,final boolean bln) {

                MessageListener messListener = new MessageListener(){
                    public void processMessage(Chat chatt, Message message) {
                        if(message.getType() == Message.Type.chat){
                            try {
                                logger.info(chat.getParticipant()+" says: "+message.getSubject()+"-"+ message.getBody());
                                messageProcessor.processMessage(chat.getParticipant(), message,connection);           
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


                chat.addMessageListener(messListener);
            }
        };
                connection.getConnection().getChatManager().addChatListener(chatlistener);


     }


    public void run() {

        connection.getConnection().getChatManager().addChatListener(chatlistener);

        synchronized(this){
        try {
            wait();
        } catch (InterruptedException ex) {
            Logger.getLogger(Receiver.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

     connection.getConnection().getChatManager().removeChatListener(chatlistener);

    }


                                     
}
