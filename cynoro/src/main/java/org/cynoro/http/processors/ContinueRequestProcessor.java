package org.cynoro.http.processors;

import org.cynoro.http.HeaderHandler;
import org.cynoro.http.RequestContext;
import org.cynoro.http.RequestProcessException;

/**
 * Server: a request that expects 100-continue and may go on gets status 100, which the chain
 * answers before the body is read.
 */
public class ContinueRequestProcessor extends RequestProcessor {

	public void processIn(RequestContext c) throws RequestProcessException {
		if(c.getResponseCode() == 200
				&& HeaderHandler.hasValue("100-continue", c.getRequestHeaders("Expect"))) {
			c.setResponseCode(100);
		}
	}

	public void processOut(RequestContext c) throws RequestProcessException {
	}

	public void processResponse(RequestContext c) throws RequestProcessException {
	}
}
