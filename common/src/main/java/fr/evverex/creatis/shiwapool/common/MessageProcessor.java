/*
 * Callback that the Receiver hands each incoming chat message to, with the sender's address and
 * the connection for replies; anything it throws is logged by the Receiver.
 */
package fr.evverex.creatis.shiwapool.common;

import java.io.FileNotFoundException;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.telnovel.desktop.data.util.exception.TELNOVELDesktopIOException;

public interface MessageProcessor {
    
    void processMessage(final String from, Message m, Connection connection) throws XMPPException, FileNotFoundException, TELNOVELDesktopIOException, Exception;
}
