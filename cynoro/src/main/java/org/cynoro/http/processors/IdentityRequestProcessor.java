package org.cynoro.http.processors;

import java.util.Date;

import org.cynoro.http.HeaderHandler;
import org.cynoro.http.Http;
import org.cynoro.http.RequestContext;
import org.cynoro.http.RequestProcessException;
import org.cynoro.http.Resource;

/**
 * <p>This is all about the Etag, Last-Modified, If-Modified-Since headers.</p>
 * <p><em>processIn</em>: Returns a 304 status if the resource is not modified since the
 * If-Modified-Since date. If the request tag matches the resource tag, a GET or HEAD gets 304
 * and any other method 412.</p>
 * 
 * <p><em>processOut</em>: Adds a Slug for POST and If-None-Match or If-Modified-Since to the
 * out going request if there is an etag or Last-Modified date in the resource.</p>
 *
 */
public class IdentityRequestProcessor extends RequestProcessor{


	public IdentityRequestProcessor()
	{
	}


	public void processIn(RequestContext requestContext) throws RequestProcessException
	{
		// Does nothing once an earlier processor set a status of 400 or more.
		if(shouldProcess(requestContext) == false){
			return;
		}
		Resource entry = requestContext.getResource();
		log.fine("resource is " + entry);
		if(entry == null){
			return;
		}
		// The If-Modified-Since check runs before the tag check, so 304 wins over 412. Both checks
		// also set the Last-Modified and ETag response headers as a side effect.
		if(! isModified(entry, requestContext)){
			log.fine(" entity is not modified. returing status 304");
			requestContext.setResponseCode(304);
			return;
		}
		if(isTagSame(entry, requestContext)){
			Http.Method method = requestContext.getMethod();
			boolean read = method == Http.Method.GET || method == Http.Method.HEAD;
			log.fine(read ? " tag matches. returning status 304" : " precondition failed. returning status 412");
			requestContext.setResponseCode(read ? 304 : 412);
			return;
		}
	}


	/**
	 * Add the correct headers based on what is set in the resource.
	 */
	public void processOut(RequestContext requestContext) throws RequestProcessException
	{
		Resource resource = requestContext.getResource();
		if(resource == null){
			return;
		}
		Http.Method method = requestContext.getMethod();
		if(resource.getSlug() != null && method == Http.Method.POST){
			requestContext.setRequestHeader("Slug", resource.getSlug());
		}
		// The stored date and tag turn into conditional headers on the next request for this
		// resource.
		Date mod = resource.getLastModified(); 
		if(mod != null){
			requestContext.setRequestHeader("If-Modified-Since", HeaderHandler.setHTTPDate(mod));
		}
		String tag = resource.getTag();
		if(tag != null){
			requestContext.setRequestHeader("If-None-Match", tag);
		}
	}
	
	
	
	/**
	 * Needs a resource on the context. Location wins. Without it, the request endpoint is used
	 * only when the status is below 400.
	 */
	public void processResponse(RequestContext context) throws RequestProcessException {
		Resource resource = context.getResource();
		String location = context.getResponseHeader("Location");
		if(location != null){
			log.fine("IdentityRequestProcessor.processResponse got a location header: " + location);
			resource.setLocation(location);
		} else {
			/*
			 * If there is no location header then use the outgoing uri as the identifier.
			 */
			log.fine("we found the resource, so we'll set the out going URI as the location");
			if( ! isError(context)){
				resource.setLocation(context.getRequestEndpoint());
			}
		}
		
		String etag = null;
		String lastMod = context.getResponseHeader("Last-Modified");
		if(lastMod != null){
			log.fine(" setting last modified");
			resource.setLastModified(HeaderHandler.getHTTPDate(lastMod));
		}
		etag = context.getResponseHeader("ETag");

		if(etag != null){
			log.fine(" setting etag");
			resource.setTag(etag);
		}
		
		
		
	}
	
	
    /**
     * Treated as modified unless both the request header and the resource date exist. Only whole
     * seconds are compared: 12:00:00.900 against an If-Modified-Since of 12:00:00 counts as not
     * modified.
     */
    private boolean isModified(Resource entry, RequestContext request)
    {  
    	String ifModSince = request.getRequestHeader("If-Modified-Since");
        Date lastMod = entry.getLastModified();
        if(lastMod != null){
        	log.fine(" adding last modified header");
        	request.setResponseHeader("Last-Modified", HeaderHandler.setHTTPDate(lastMod));
        }
    	if(ifModSince != null && lastMod != null){
    		Date c = HeaderHandler.getHTTPDate(ifModSince);
    		// HTTP dates only carry seconds
            return lastMod.getTime() / 1000 > c.getTime() / 1000;
    	}
    	
        return true;
    }
    
	/**
	 * Returns false when the resource has no tag. An ETag request header is checked before
	 * If-None-Match. A match must be an exact string, and "*" never matches.
	 */
	private boolean isTagSame(Resource entry, RequestContext context){
		String id = entry.getTag();
		if(id != null){
			context.setResponseHeader("ETag", id);
			log.fine(" adding etag header");
		} 
		else {
			return false;
		}
		String test = context.getRequestHeader("ETag");
		if(test == null){
	      test = context.getRequestHeader("If-None-Match");
		}
	    if(test != null){
	    	if(id.equals(test) && ! test.equals("*")){
	    		return true;
	    	}
        } 
		return false;
	}
	
	
}
