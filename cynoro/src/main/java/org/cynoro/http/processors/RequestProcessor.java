package org.cynoro.http.processors;

import java.util.logging.Logger;

import org.cynoro.http.Http;
import org.cynoro.http.RequestContext;
import org.cynoro.http.RequestProcessException;

/**
 * 
 * Any object put into a RequestContext must be thread safe if it's going to 
 * be looked at by multiple processors running in multiple threads.
 *
 */

public abstract class RequestProcessor {
	
	/**
	 * One logger is shared by every processor.
	 */
	static Logger log = Logger.getLogger("org.cynoro.http.processor");
	
	public abstract void processIn(RequestContext c) throws RequestProcessException;
	
	public abstract void processOut(RequestContext c) throws RequestProcessException;
	
	public abstract void processResponse(RequestContext c) throws RequestProcessException;
	
	/**
	 * A convineince method for definding if the method should continue.
	 */
	protected boolean shouldProcess(RequestContext c){
		log.fine("checking response code:" + c.getResponseCode());
		return c.getResponseCode() < 400;
	}
	
	protected boolean isClientError(RequestContext c){
		log.fine("checking response code:" + c.getResponseCode());
		return c.getResponseCode() >= 400 && c.getResponseCode() < 500;
	}
	
	protected boolean isServerError(RequestContext c){
		log.fine("checking response code:" + c.getResponseCode());
		return c.getResponseCode() >= 500 && c.getResponseCode() < 600;
	}
	
	protected boolean isError(RequestContext c){
		log.fine("checking response code:" + c.getResponseCode());
		return c.getResponseCode() >= 400;
	}
	
	/**
	 * Only PUT and POST are treated as carrying a request body.
	 */
	protected boolean isEntityEnclosingMethod(RequestContext c){
		return c.getMethod() == Http.Method.PUT || c.getMethod() == Http.Method.POST;
	}
	
	
	/**
	 * Covers 301 to 399. It excludes 300 and 304, which is what RedirectRequestProcessor relies
	 * on.
	 */
	protected boolean hasRedirectCode(RequestContext c){
		return c.getResponseCode() > 300 
		&& c.getResponseCode() < 400 
		&& c.getResponseCode() != 304;
	}
	
	
	
}
