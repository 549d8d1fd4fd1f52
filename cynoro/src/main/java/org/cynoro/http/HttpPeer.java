package org.cynoro.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.cynoro.http.processors.ProcessChain;
import org.cynoro.http.processors.StreamWriterRequestProcessor;
import org.cynoro.http.util.RequestPreprocessor;
import org.cynoro.streamable.Streamable;
import org.cynoro.streamable.StreamableHtml;

/**
 * An HTTP peer. As a server it answers the requests for the targets mounted on it, one thread
 * per connection, keeping connections alive; as a client it sends requests and gives back the
 * answered context. Both run through the default ProcessChain.
 */
public class HttpPeer {
	private static Logger log = Logger.getLogger("HttpPeer");
	private ProcessChain chain = new ProcessChain();
	private PeerProperties properties = new PeerProperties();
	private RequestPreprocessor preprocessor;
	private String credentials;
	private ServerSocket server;

	public HttpPeer() {
		chain.init(this);
	}

	public void addTarget(Target target) {
		properties.addTarget(target);
	}

	public void setRequestPreprocessor(RequestPreprocessor preprocessor) {
		this.preprocessor = preprocessor;
	}

	/**
	 * Basic credentials that a server asks for and a client sends; null user means none.
	 */
	public void setCredentials(String user, String password) {
		credentials = user == null ? null : user + ":" + password;
	}

	public String getCredentials() {
		return credentials;
	}

	/**
	 * Listens on the port (0 picks a free one) of host, or of every address when host is null.
	 * Returns the port.
	 */
	public int start(String host, int port) throws IOException {
		server = new ServerSocket(port, 50, host == null ? null : InetAddress.getByName(host));
		new Thread(this::accept, "HttpPeer:" + server.getLocalPort()).start();
		return server.getLocalPort();
	}

	public void stop() throws IOException {
		server.close();
	}

	private void accept() {
		while (!server.isClosed()) {
			try {
				Socket socket = server.accept();
				Thread t = new Thread(() -> serve(socket));
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				log.fine("accept ended: " + e);
			}
		}
	}

	private void serve(Socket socket) {
		Connection conn = null;
		try {
			conn = new Connection(socket);
			while (true) {
				RequestContext c = new RequestContext();
				c.setConnection(conn);
				c.setPeerProperties(properties);
				boolean failed = false;
				try {
					if (!HeaderHandler.readRequest(conn.getInputStream(), c)) {
						break;
					}
					if (preprocessor != null) {
						preprocessor.preprocess(c);
					}
					chain.processIn(c);
				} catch (RequestProcessException e) {
					failed = true;
					c.setResponseCode(e.getStatus() == -1 ? 500 : e.getStatus());
				} catch (RuntimeException e) {
					log.log(Level.WARNING, "request failed: " + c.getRequestPath(), e);
					failed = true;
					c.setResponseCode(500);
				}
				if (!c.isCommitted()) {
					writeStatus(c);
					break;
				}
				if (failed || !c.isKeepAlive()) {
					break;
				}
			}
		} catch (IOException | RequestProcessException e) {
			log.fine("connection ended: " + e);
		} finally {
			if (conn != null) {
				conn.close();
			}
		}
	}

	/**
	 * Answers with the view's status page and closes the connection.
	 */
	private void writeStatus(RequestContext c) throws RequestProcessException {
		int code = c.getResponseCode() < 400 ? 500 : c.getResponseCode();
		Streamable page = new StreamableHtml(properties.getView().statusView(code, c.getRequestPath()));
		Map<String, List<String>> headers = c.getResponseHeaderMap();
		for (String h : new String[] { "Content-Encoding", "Transfer-Encoding", "Content-Range" }) {
			headers.remove(h);
		}
		c.setResponseHeader("Content-Type", page.getMimeType());
		c.setResponseHeader("Content-Length", String.valueOf(page.getLength()));
		c.setResponseHeader("Connection", "close");
		StreamWriterRequestProcessor.write(c, "HTTP/1.1 " + code + " " + Http.getResponseWord(code),
				headers, c.getMethod() == Http.Method.HEAD ? null : page, null);
	}

	/**
	 * Sends the request through the client processors and returns it with the response.
	 */
	public RequestContext send(RequestContext c) throws RequestProcessException {
		c.setPeerProperties(properties);
		if (c.getResource() == null) {
			c.setResource(new Resource());
		}
		try {
			chain.processOut(c);
			chain.processResponse(c);
		} finally {
			if (c.getConnection() != null) {
				c.getConnection().close();
			}
		}
		return c;
	}
}
