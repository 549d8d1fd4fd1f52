package org.cynoro.http.processors;

import java.net.MalformedURLException;
import java.net.URL;

import org.cynoro.http.Http;
import org.cynoro.http.RequestContext;
import org.cynoro.http.RequestProcessException;
import org.cynoro.http.Resource;
import org.cynoro.http.Target;
import org.cynoro.http.util.UrlUtils;

/**
 * Server: finds the target mounted for the request path and its resource; 404 when there is
 * none. A PUT to a path without a resource gets a new resource at that path.
 * Client: takes the request path and the Host header from the endpoint.
 */
public class TargetRequestProcessor extends RequestProcessor {

	public void processIn(RequestContext c) throws RequestProcessException {
		if(isError(c) || hasRedirectCode(c)) {
			return;
		}
		Target target = c.getPeerProperties().getTarget(c.getRequestTarget());
		if(target == null) {
			c.setResponseCode(404);
			return;
		}
		c.setTarget(target);
		Resource r = target.getResource(c);
		if(r == null && c.getMethod() == Http.Method.PUT) {
			r = new Resource(c.getRequestTarget());
		}
		if(r == null) {
			c.setResponseCode(404);
		} else {
			c.setResource(r);
		}
	}

	public void processOut(RequestContext c) throws RequestProcessException {
		try {
			URL url = new URL(UrlUtils.encodeEndpoint(c.getRequestEndpoint()));
			String path = url.getPath().isEmpty() ? "/" : url.getPath();
			c.setRequestPath(url.getQuery() == null ? path : path + "?" + url.getQuery());
			c.setRequestHeader("Host", url.getPort() == -1 ? url.getHost() : url.getHost() + ":" + url.getPort());
		} catch(MalformedURLException e) {
			throw new RequestProcessException(e, -1);
		}
	}

	public void processResponse(RequestContext c) throws RequestProcessException {
	}
}
