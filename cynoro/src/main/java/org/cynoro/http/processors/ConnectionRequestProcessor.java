package org.cynoro.http.processors;

import java.io.IOException;
import java.net.Socket;
import java.net.URL;
import java.util.Date;

import org.cynoro.http.Connection;
import org.cynoro.http.HeaderHandler;
import org.cynoro.http.RequestContext;
import org.cynoro.http.RequestProcessException;

/**
 * Server: keeps the connection alive or closes it, as the version and Connection header ask,
 * and dates the response. Client: opens the connection and closes it after the response.
 */
public class ConnectionRequestProcessor extends RequestProcessor {

	public void processIn(RequestContext c) throws RequestProcessException {
		boolean keep = "HTTP/1.1".equals(c.getVersion())
				? !HeaderHandler.hasValue("close", c.getRequestHeaders("Connection"))
				: HeaderHandler.hasValue("keep-alive", c.getRequestHeaders("Connection"));
		c.setKeepAlive(keep);
		c.setResponseHeader("Connection", keep ? "keep-alive" : "close");
		c.setResponseHeader("Date", HeaderHandler.setHTTPDate(new Date()));
	}

	public void processOut(RequestContext c) throws RequestProcessException {
		try {
			URL url = new URL(c.getRequestEndpoint());
			int port = url.getPort() == -1 ? url.getDefaultPort() : url.getPort();
			c.setConnection(new Connection(new Socket(url.getHost(), port)));
		} catch(IOException e) {
			throw new RequestProcessException(e, -1);
		}
		c.setRequestHeader("Connection", "close");
	}

	public void processResponse(RequestContext c) throws RequestProcessException {
		if(HeaderHandler.hasValue("close", c.getResponseHeaders("Connection"))) {
			c.getConnection().close();
		}
	}
}
