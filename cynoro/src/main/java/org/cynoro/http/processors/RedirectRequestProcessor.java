/*
 * For a 3xx status other than 300 and 304, replaces the response entity with an HTML page built by
 * the peer's view. It also adds Location and Content-Length headers for the encoded request
 * endpoint. Outgoing requests and responses are left alone.
 */
package org.cynoro.http.processors;

import org.cynoro.http.RequestContext;
import org.cynoro.http.RequestProcessException;
import org.cynoro.http.util.UrlUtils;
import org.cynoro.http.view.View;
import org.cynoro.streamable.Streamable;
import org.cynoro.streamable.StreamableHtml;

/**
 * 
 * Right now there is no handling of 304 stuff here.  
 * See {@link IdentityRequestProcessor}.
 * 
 */

public class RedirectRequestProcessor extends RequestProcessor{

	
	public void processIn(RequestContext c) throws RequestProcessException
	{
		// Example: 302 or 307 qualifies, but 304 is left to IdentityRequestProcessor and 300 fails
		// the strict greater-than test.
		if(hasRedirectCode(c)){
			View view = c.getPeerProperties().getView();            
			
        	Streamable rd = new StreamableHtml(view.redirectView(c.getResponseCode(),
        			UrlUtils.encodeEndpoint(c.getRequestEndpoint())));
        	c.setResponseEntity(rd);
        	c.addResponseHeader("Location", UrlUtils.encodeEndpoint(c.getRequestEndpoint()));
    		c.addResponseHeader("Content-Length", rd.getLength() + "");  
			
		}
	}

	public void processOut(RequestContext c) throws RequestProcessException
	{
		//redirects are not processed on the out going side
	}
	
	@Override
	public void processResponse(RequestContext c) throws RequestProcessException {

	}
	

}
