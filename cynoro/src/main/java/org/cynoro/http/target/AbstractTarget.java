/*
 * Base for targets that keep their own Path and TargetProperties and leave resource lookup to
 * subclasses; on GET it streams the context's resource for the accepted media, and every other
 * method handler does nothing unless a subclass overrides it.
 */
package org.cynoro.http.target;

import org.cynoro.http.Path;
import org.cynoro.http.RequestContext;
import org.cynoro.http.RequestProcessException;
import org.cynoro.http.Resource;
import org.cynoro.http.Target;
import org.cynoro.http.TargetProperties;

public abstract class AbstractTarget implements Target{
	
	private TargetProperties properties = new TargetProperties();
	private Path path;

	public AbstractTarget(String path){
		setPath(path);
	}
	
	@Override
	public Path getPath() {
		return path;
	}
	
	@Override
	public abstract Resource getResource(RequestContext context) throws RequestProcessException;


	@Override
	public void onGet(RequestContext context) throws RequestProcessException {
		Resource target = context.getResource();
		// When the resource does not allow the request method, no entity is set and no response
		// code is changed here.
		if (target.methodIsAllowed(context.getMethod())) {
			context.setResponseEntity(target.getStreamable(context.getAcceptedMedia()));
		}
	}

	@Override
	public void onPut(RequestContext context) throws RequestProcessException {
	}

	@Override
	public void onPost(RequestContext context) throws RequestProcessException {
	}
	
	@Override
	public void onDelete(RequestContext context) throws RequestProcessException {
	}

	@Override
	public void onOptions(RequestContext context) throws RequestProcessException {
	}


	@Override
	public TargetProperties getTargetProperties() {
		return properties;
	}
	
	/**
	 * The constructor routes through here, so a path given at construction and one set later are
	 * converted into a Path the same way.
	 */
	public void setPath(String path){
		this.path = new Path(path);
	}
}
