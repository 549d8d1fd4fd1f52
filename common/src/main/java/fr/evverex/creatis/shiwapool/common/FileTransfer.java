/*
 * Receives and sends files over XMPP with Smack's file transfer manager. The constructor prepares
 * a listener that accepts each incoming request and saves the file into the bundle repository
 * under the last component of the requested name. run registers that listener and blocks on this
 * object's monitor until removeListner notifies it, then unregisters it. sendFile works apart from
 * the listener: it creates its own manager, sends to the recipient's Smack resource and polls
 * until the transfer is done.
 */
package fr.evverex.creatis.shiwapool.common;

import java.io.File;
import java.util.logging.Logger;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.filetransfer.FileTransferListener;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;
import org.jivesoftware.smackx.filetransfer.FileTransferRequest;
import org.jivesoftware.smackx.filetransfer.IncomingFileTransfer;
import org.jivesoftware.smackx.filetransfer.OutgoingFileTransfer;

public class  FileTransfer implements Runnable{
    
    
    private XMPPConnection connection;
    private FileTransferListener filelistener;
    private String description;
    private FileTransferManager manager;
    private final Logger logger = Logger.getLogger(getClass().getName());
    
    
    public FileTransfer(final Connection c,final String BundlesRepository,String type){
        
        this.connection= c.getConnection();
        manager = new FileTransferManager(connection);
        filelistener = new FileTransferListener() {

         public void fileTransferRequest(FileTransferRequest request) {

         String path=null;
         IncomingFileTransfer transfer;

                    logger.fine("File Transfer ...");

                    String requestedName = request.getFileName();
                    // Strips any directory part, e.g. ../../x.jar becomes x.jar, so the file is
                    // saved directly inside BundlesRepository; a null name becomes empty and is
                    // rejected below.
                    String fileName = requestedName == null ? "" : new File(requestedName).getName();
                    // An empty name, . or .. would point at the repository or its parent instead
                    // of a file, so such requests are refused.
                    if (fileName.length() == 0 || fileName.equals(".") || fileName.equals("..")) {
                         logger.warning("Rejecting file transfer with invalid file name: " + requestedName);
                         request.reject();
                         return;
                    }

                    transfer=  (request.accept());
                    path = BundlesRepository+System.getProperty("file.separator")+fileName;
                    
                    try {

                         // A receive failure is only printed; the sender is not told by this
                         // listener.
                         transfer.recieveFile(new File(path));                         
                    } catch (XMPPException e) {
                         e.printStackTrace();
                   }
          }
      };


    }

    public void run() {

        // The listener is registered only while this thread is parked; once woken, run removes it.
        manager.addFileTransferListener(filelistener);

        synchronized(this){
        try {
            wait();
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
         }
        manager.removeFileTransferListener(filelistener);
   }
    
        public void removeListner(){

             manager.removeFileTransferListener(filelistener);
          
             // Wakes the thread blocked in run, which then removes the listener a second time.
             synchronized(this){
                 notify();
             }
        }

    public String getdescription(){
        return description;
    }




    /**
     * Blocks until the transfer finishes, polling every 10 ms, and returns true only when the
     * final status is complete. The recipient is addressed as to plus /Smack, so to should be a
     * bare JID, e.g. pool@host becomes pool@host/Smack.
     */
    public boolean sendFile(String filePath,String fileDescription,String to) throws XMPPException{
        Boolean transferStatus=false;


        FileTransferManager ftm = new FileTransferManager(connection);
        logger.fine("Sending "+filePath+" to : "+ to+"/Smack");
        OutgoingFileTransfer oft = ftm.createOutgoingFileTransfer(to+"/Smack");

        oft.sendFile(new File(filePath),fileDescription);

        int i=0;

       while (!oft.isDone())
       {
               // On an error status the transfer is cancelled and the loop keeps polling until
               // isDone reports it finished.
               if (oft.getStatus().equals(org.jivesoftware.smackx.filetransfer.FileTransfer.Status.error))
               {
                  logger.severe(""+oft.getError());
                  oft.cancel();
               }
               if(oft.getStatus().equals("Negotiating Stream"))
                  i++;

               if (i==30)
                   return false;

               //Cas d'erreur serveur
               if (oft.getStatus().equals("couldn't setup local SOCKS5 proxy on port 7777: Address already in use")){
                   logger.severe("Server-side error: couldn't setup local SOCKS5 proxy on port 7777: Address already in use");
               }

               try {
                   Thread.sleep(10L);
               } catch (InterruptedException e) {
                   e.printStackTrace();
               }
         }

       // transfer succeed
         if (oft.getStatus().equals(org.jivesoftware.smackx.filetransfer.FileTransfer.Status.complete)){
            logger.fine("Transfer done");
            transferStatus = true ;
         }
         //transfer failed
         if (oft.getStatus().equals(org.jivesoftware.smackx.filetransfer.FileTransfer.Status.error)){

               logger.severe("Transfer failed: "+oft.getError());
         }

        return transferStatus;
    }

   
}
