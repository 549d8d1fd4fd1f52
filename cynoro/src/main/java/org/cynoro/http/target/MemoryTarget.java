/*
 * Holds resources in an in-memory MapStore: add seeds it, GET uses AbstractTarget's handler, PUT
 * replaces a resource's content with the request entity and stores it, and DELETE removes it by
 * path, each only when the resource allows the method.
 */
package org.cynoro.http.target;

import org.cynoro.http.RequestContext;
import org.cynoro.http.RequestProcessException;
import org.cynoro.http.Resource;
import org.cynoro.http.util.MapStore;
import org.cynoro.streamable.Streamable;

public class MemoryTarget extends AbstractTarget {
	protected MapStore store = new MapStore();

	public MemoryTarget(String name) {
		super(name);
	}

	/**
	 * Returns false only when the store's create yields null.
	 */
	public boolean add(Resource resource){
		Resource r = store.create(resource);
		if(r == null){
			return false;
		}
		return true;
	}
	
	@Override
	public Resource getResource(RequestContext context) {	
		return store.get(context.getRequestTarget());
	}

	@Override
	public void onPut(RequestContext context) throws RequestProcessException {
		Resource target = context.getResource();
		if (target.methodIsAllowed(context.getMethod())) {
			Streamable s = context.getRequestEntity(); 
			// A PUT without a body leaves the stored resource unchanged.
			if(s!=null){
				target.setStreamable(s);
				store.put(target);
			}
		}
	}

	@Override
	public void onPost(RequestContext context) throws RequestProcessException {
	}
	
	@Override
	public void onDelete(RequestContext context) throws RequestProcessException {
		Resource target = context.getResource();
		if (target.methodIsAllowed(context.getMethod())) {
			store.delete(target.getPath() );
		}
	}

}
