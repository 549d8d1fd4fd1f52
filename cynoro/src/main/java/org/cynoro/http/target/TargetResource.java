/*
 * A Resource that also acts as a Target, routing requests through a PathTree of child resources
 * and answering the HTTP method handlers. getResource finds the resource for a request, descending
 * into nested TargetResource children, while the on* handlers work on the resource already held by
 * the RequestContext and set a 404 code whenever it, or the stream produced for it, is null. PUT,
 * POST and DELETE delegate to protected hooks that return null here, so a subclass has to override
 * them for those methods to succeed. Successful GETs and writes update this target's own lookup
 * and modification dates, not the child's.
 */
package org.cynoro.http.target;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;

import org.cynoro.http.MimeType;
import org.cynoro.http.Path;
import org.cynoro.http.RequestContext;
import org.cynoro.http.RequestProcessException;
import org.cynoro.http.Resource;
import org.cynoro.http.Target;
import org.cynoro.http.TargetProperties;
import org.cynoro.http.util.PathTree;
import org.cynoro.http.view.View;
import org.cynoro.streamable.Streamable;
import org.cynoro.streamable.StreamableHtml;

public class TargetResource extends Resource implements Target{
	private static Logger log = Logger.getLogger("TargetResource");
	private TargetProperties properties = new TargetProperties();

	private PathTree<Resource> pathTree;
	private Path path;

	protected TargetResource(String path) {
		super();
		this.path = new Path(path);
		// The tree is built from the same path string as the Path field, so both start at this
		// target's position.
		pathTree = new PathTree<Resource>(path);
	}

	@Override
	public Path getPath() {
		return path;
	}

	public PathTree<Resource> getPathTree() {
		return pathTree;
	}
	
	@Override
	public Resource getResource(RequestContext requestContext) throws RequestProcessException {
		Path path = requestContext.getRequestTarget();
		log.fine("request path:" + path);
		List<MimeType> accepted = requestContext.getAcceptedMedia();
		if (accepted == null) {
			accepted = Arrays.asList(new MimeType[] { new MimeType("*/*") });
		}
		// When the tree locates nothing, this target itself is returned, so a request with no
		// matching child is answered by the target's own streamable.
		Resource r = getPathTree().getLocatable(path);
		
		if (r != null) {
			// nested targets resolve the request themselves
			if (r instanceof TargetResource){
				// Delegating lets each nested target resolve the request with its own tree; its
				// result, including null, is returned unchanged.
				r = ((TargetResource)r).getResource(requestContext);
				return r;
			}else{
				return r;	
			}
		}
		return this;
	}

	
	@Override
	public void onGet(RequestContext requestContext) throws RequestProcessException {
		Path path = requestContext.getRequestTarget();
		log.fine("request path:" + path);
		List<MimeType> accepted = requestContext.getAcceptedMedia();
		if (accepted == null) {
			accepted = Arrays.asList(new MimeType[] { new MimeType("*/*") });
		}

		Resource r = requestContext.getResource();
		if (r == null) {
			requestContext.setResponseCode(404);
			return;
		}else{
		
			Streamable s = r.getStreamable(accepted);

			if (s == null) {
				requestContext.setResponseCode(404);
			} else {
				requestContext.setResponseEntity(s);
				setLastLookup(new Date());
				}
		}
	}

	@Override
	public void onPut(RequestContext requestContext) throws RequestProcessException {
		Path path = requestContext.getRequestTarget();
		log.fine("request path:" + path);

		List<MimeType> accepted = requestContext.getAcceptedMedia();
		if (accepted == null) {
			accepted = Arrays.asList(new MimeType[] { new MimeType("*/*") });
		}

		Resource r = requestContext.getResource();

		if (r == null) {
			requestContext.setResponseCode(404);
			return;
		}
		Streamable request = requestContext.getRequestEntity();
		// With the default put, s is null, so a PUT ends in 404 unless a subclass overrides put.
		Streamable s = put(r, accepted, request);
		if (s == null) {
			requestContext.setResponseCode(404);
		} else {
			requestContext.setResponseEntity(s);
			setLastModified(new Date());
		}
	}

	@Override
	public void onPost(RequestContext requestContext) throws RequestProcessException {
		Path path = requestContext.getRequestTarget();
		log.fine("request path:" + path);
		List<MimeType> accepted = requestContext.getAcceptedMedia();
		if (accepted == null) {
			accepted = Arrays.asList(new MimeType[] { new MimeType("*/*") });
		}

		Resource r = requestContext.getResource();
		if (r == null) {
			requestContext.setResponseCode(404);
			return;
		}
		Streamable request = requestContext.getRequestEntity();
		Streamable s = post(r, accepted, request);
		if (s == null) {
			requestContext.setResponseCode(404);
		} else {
			requestContext.setResponseEntity(s);
			setLastModified(new Date());
		}
	}

	@Override
	public void onDelete(RequestContext requestContext) throws RequestProcessException {
		Path path = requestContext.getRequestTarget();
		log.fine("request path:" + path);
		List<MimeType> accepted = requestContext.getAcceptedMedia();
		if (accepted == null) {
			accepted = Arrays.asList(new MimeType[] { new MimeType("*/*") });
		}
		
		Resource r = requestContext.getResource();
		if (r == null) {
			requestContext.setResponseCode(404);
			return ;
		}
		// Unlike PUT and POST, a successful delete leaves this target's modification date
		// unchanged.
		Streamable s = delete(r, accepted);
		if (s == null) {
			requestContext.setResponseCode(404);
		} else {
			requestContext.setResponseEntity(s); 
		}
		return ;
	}

	@Override
	public void onOptions(RequestContext requestContext) throws RequestProcessException {
		View view = requestContext.getPeerProperties().getView();
		// The options page lists the methods this target allows, not those of the resolved child
		// resource.
		requestContext.setResponseEntity(new StreamableHtml(view.optionsView(getAllowedMethods())));
	}

	/**
	 * Hook for PUT: return the response entity, or null to have onPut answer 404.
	 */
	protected Streamable put(Resource resource, List<MimeType> mimeTypes, Streamable request) {
		return null;
	}

	protected Streamable post(Resource resource, List<MimeType> mimeTypes, Streamable request) {
		return null;
	}

	protected Streamable delete(Resource resource, List<MimeType> mimeTypes) {
		return null;
	}

	@Override
	public TargetProperties getTargetProperties() {
		return properties;
	}
}
