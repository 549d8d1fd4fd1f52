/*
 * Calls the target handler that matches the request method and turns a RequestProcessException
 * from it into the response status. It then marks the body for sending when the final status and
 * method allow one.
 */
package org.cynoro.http.processors;

import org.cynoro.http.Http;
import org.cynoro.http.RequestContext;
import org.cynoro.http.RequestProcessException;
import org.cynoro.http.Target;

public class ResourceRequestProcessor extends RequestProcessor{

    public ResourceRequestProcessor()
    {
    }

	@Override
	public void processIn(RequestContext c) throws RequestProcessException {
		if(isError(c)){
			return;
		}
		// 304 is not a redirect code here, so a not-modified request still reaches the target.
		if(hasRedirectCode(c)){
			return;
		}
		Http.Method method = c.getMethod();
		Target target = c.getTarget();
        try{
        	// Any method not listed here calls no handler.
        	if(method == Http.Method.PUT){
        		target.onPut(c);
        	} else if(method == Http.Method.POST){
        		target.onPost(c);
        	} else if(method == Http.Method.DELETE){
        		target.onDelete(c);
        	} else if(method == Http.Method.GET || method == Http.Method.HEAD){
        		target.onGet(c);
        	} else if(method == Http.Method.OPTIONS){
        		target.onOptions(c);
        	}
        } catch(RequestProcessException e){
        	// The exception's status becomes the response code, and the isError check below then
        	// sees it.
        	c.setResponseCode(e.getStatus());
        }
		
        if( ! isError(c)){
        	if(c.getResponseEntity() != null 
                    && bodyIsAllowed(c.getResponseCode(), method)){
                	c.setSendBody(true);
        	}	
        }
    }
	
    /**
     * Example: HEAD with 200 gives false, as does any status from 100 to 199, 204 or 304; GET with
     * 200 gives true.
     */
    private boolean bodyIsAllowed(int status, Http.Method m)
    {
        if(m == Http.Method.HEAD || (status >= 100 && status < 200) || status == 204 || status == 304){
            return false;
        }
        return true;
    }
	
	@Override
	public void processOut(RequestContext c) throws RequestProcessException {

	}

	@Override
	public void processResponse(RequestContext c) throws RequestProcessException {

	}

}
