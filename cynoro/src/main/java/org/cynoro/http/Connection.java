/*
 * Wraps a socket. Callers read and write through the two buffered streams kept here, so bytes
 * buffered while reading one request stay available for the next.
 */
package org.cynoro.http;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * A socket with buffered streams that live as long as the connection.
 */
public class Connection {
	private Socket socket;
	private InputStream in;
	private OutputStream out;

	public Connection(Socket socket) throws IOException {
		this.socket = socket;
		in = new BufferedInputStream(socket.getInputStream());
		out = new BufferedOutputStream(socket.getOutputStream());
	}

	public InputStream getInputStream() {
		return in;
	}

	public OutputStream getOutputStream() {
		return out;
	}

	/**
	 * Closing the socket does not flush out, so written bytes must be flushed before this call.
	 */
	public void close() {
		try {
			socket.close();
		} catch (IOException e) {
			// already gone
		}
	}
}
