/*
 * Runs request processors in set order. processIn on the serving side passes the context through
 * the pre list and then, if the status is still below 400, through the post list. processOut and
 * processResponse on the calling side both pass it through the client list. init fills all three
 * lists, and processors share state only through the RequestContext. A status of 100 left by the
 * pre list makes the chain write an interim continue reply itself before post processing.
 */
package org.cynoro.http.processors;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.cynoro.http.HeaderHandler;
import org.cynoro.http.HttpPeer;
import org.cynoro.http.RequestContext;
import org.cynoro.http.RequestProcessException;

/**
 * <p>This class holds list of pre, post and client processors.  It also knows how
 * to initiate them.</p>
 */
public class ProcessChain extends RequestProcessor{

	
	/**
	 * Server-side processors that run first; the loop keeps going even after one of them sets an
	 * error status.
	 */
	private List<RequestProcessor> prePayload = new ArrayList<RequestProcessor>();
	/**
	 * Server-side processors that run only when the pre list leaves a status below 400.
	 */
	private List<RequestProcessor> postPayload = new ArrayList<RequestProcessor>();
	/**
	 * processOut and processResponse both walk these in the same order.
	 */
	private List<RequestProcessor> clientProcessors = new ArrayList<RequestProcessor>();
	
	
	public ProcessChain()
	{
		super();
	}
	
	
	public void addPreProcessor(RequestProcessor processor)
	{
		prePayload.add(processor);
	}
	
	public void addPostProcessor(RequestProcessor processor)
	{
		postPayload.add(processor);
	}
	
	
	public void addClientProcessor(RequestProcessor processor)
	{
		clientProcessors.add(processor);
	}
	

	/**
	 * Pre-processing happens prior to anyone getting the data payload.
	 * 
	 * @param context
	 */
	private void preProcessIn(RequestContext context) throws RequestProcessException
	{
		log.fine(">>>>>>>>>>>>>>>>>>>>>>> starting pre processing...");
		for(RequestProcessor p: prePayload){
			log.fine(" ======================== next processor:" + p);
			p.processIn(context);
		} 
		log.fine("<<<<<<<<<<<<<<<<<<<<<<< ending pre processing...");
	}
	
	/**
	 * Post processing runs after pre-processing succeeded.
	 * 
	 * @param context
	 */
	private void postProcessIn(RequestContext context) throws RequestProcessException
	{
		log.fine(">>>>>>>>>>>>>>>>>>>>>>> starting post processing...");
		for(RequestProcessor p: postPayload){
			log.fine(" ========================= next processor:" + p);
			p.processIn(context);
		} 
		log.fine("<<<<<<<<<<<<<<<<<<<<<<< ending post processing...");
	}
	
	
	public void processIn(RequestContext c) throws RequestProcessException
	{
		try{
	        	preProcessIn(c);
	        	// A 4xx or 5xx status from the pre list skips the whole post list, and that status
	        	// stays on the context.
	        	if(c.getResponseCode() < 400){
		        	
		        	log.fine(" after pre response code is:" + c.getResponseCode());
	        		// A 100 from the pre list means the interim reply is written and flushed now,
	        		// before any post processor runs.
	        		if(c.getResponseCode() == 100){
	        			/*
	        			 * write the continue header so the client sends the body
	        			 */
	        			log.fine(" it's a continue. writing out headers...");
			        	String header = HeaderHandler.createContinueHeader(c);
			        	c.getConnection().getOutputStream().write(header.getBytes());
			        	c.getConnection().getOutputStream().flush();
		    			// Replaces the interim 100 so the post list starts from 200.
		    			c.setResponseCode(200);
		    			
			        	// Counts the interim reply in the data sent on this connection.
			        	c.addOutDataLength(header.length());
			        	log.fine("adding to out data sent at server. total is now:" + c.getOutDataLength());
	        		} 
		        	log.fine(" begin post processing");
		        	postProcessIn(c);
	        	} 
    	} catch(IOException e){
    		// The only IOException here comes from writing or flushing the continue reply; it is
    		// rewrapped with status -1.
    		throw new RequestProcessException(e, -1);
    	}
	}


	public void processOut(RequestContext context) throws RequestProcessException
	{
        log.fine(">>>>>>>>>>>>>>>>>>>>>>> starting processing out...");
		for(RequestProcessor p: clientProcessors){
			log.fine(" ========================= next processor:" + p);
			p.processOut(context);
		}
        log.fine("<<<<<<<<<<<<<<<<<<<<<<< ending processing out");
		
	}
	
	public void processResponse(RequestContext context) throws RequestProcessException
	{
		log.fine(">>>>>>>>>>>>>>>>>>>>>>> starting processing response...");
		for(RequestProcessor p: clientProcessors){
			log.fine(" ========================= next processor:" + p);
			p.processResponse(context);
		}
		log.fine("<<<<<<<<<<<<<<<<<<<<<<< ending processing response");
		
	}
	
	
	/**
	 * Adds the default server (pre and post) and client processors.
	 * 
	 * @param peer
	 */
	public void init(HttpPeer peer)
	{
	    //Servers
		addPreProcessor(new ConnectionRequestProcessor());
		addPreProcessor(new RedirectRequestProcessor());
        addPreProcessor(new TargetRequestProcessor());
	    addPreProcessor(new AuthRequestProcessor(peer));
	    // Example: a GET whose tag matches gets 304 here. Since 304 is below 400, the post list
	    // still runs, and ResourceRequestProcessor then withholds the body.
	    addPreProcessor(new IdentityRequestProcessor());
	    addPreProcessor(new ContinueRequestProcessor());
		addPostProcessor(new ConnectionRequestProcessor());
		addPostProcessor(new StreamReaderRequestProcessor());
        addPostProcessor(new ResourceRequestProcessor());
        // Placed after ResourceRequestProcessor, so it reads the response entity as the target
        // handlers left it.
        addPostProcessor(new EntityRequestProcessor());
        addPostProcessor(new StreamWriterRequestProcessor());

        
		
		//Clients 
	    addClientProcessor(new TargetRequestProcessor());
		addClientProcessor(new ConnectionRequestProcessor());
		addClientProcessor(new AuthRequestProcessor(peer));
		addClientProcessor(new IdentityRequestProcessor());
		addClientProcessor(new EntityRequestProcessor());
		addClientProcessor(new ContinueRequestProcessor());
		addClientProcessor(new StreamWriterRequestProcessor());
		addClientProcessor(new StreamReaderRequestProcessor());
	}
	
	
	

	
	
	


}
