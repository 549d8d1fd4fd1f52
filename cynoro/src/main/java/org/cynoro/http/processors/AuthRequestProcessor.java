package org.cynoro.http.processors;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.cynoro.http.HttpPeer;
import org.cynoro.http.RequestContext;
import org.cynoro.http.RequestProcessException;

/**
 * HTTP Basic with the credentials the peer holds; a peer without credentials is open.
 * Server: 401 unless the request carries them. Client: sends them.
 */
public class AuthRequestProcessor extends RequestProcessor {
	private HttpPeer peer;

	public AuthRequestProcessor(HttpPeer peer) {
		this.peer = peer;
	}

	private String basic() {
		String credentials = peer.getCredentials();
		return credentials == null ? null
				: "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8));
	}

	public void processIn(RequestContext c) throws RequestProcessException {
		String basic = basic();
		if(basic != null && shouldProcess(c) && !basic.equals(c.getRequestHeader("Authorization"))) {
			c.setResponseCode(401);
			c.setResponseHeader("WWW-Authenticate", "Basic realm=\"cynoro\"");
		}
	}

	public void processOut(RequestContext c) throws RequestProcessException {
		c.setRequestHeader("Authorization", basic());
	}

	public void processResponse(RequestContext c) throws RequestProcessException {
	}
}
