package org.cynoro.http;

/**
 * Answers the requests under its path: it resolves the resource, then handles the method.
 */
public interface Target {
	public Path getPath();
	public Resource getResource(RequestContext context) throws RequestProcessException;
	public void onGet(RequestContext context) throws RequestProcessException;
	public void onPut(RequestContext context) throws RequestProcessException;
	public void onPost(RequestContext context) throws RequestProcessException;
	public void onDelete(RequestContext context) throws RequestProcessException;
	public void onOptions(RequestContext context) throws RequestProcessException;
	public TargetProperties getTargetProperties();
}
