/*
 * Serves files and directory listings from a docroot on the local file system, mapping the request
 * path below this target's path to a file beneath that root. getResource picks between a listing
 * of the root, a listing of a subdirectory and a random-access file stream, and returns null for
 * anything it cannot serve; the method handlers that then use the resource come from
 * TargetResource.
 */
package org.cynoro.http.target;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Date;

import org.cynoro.http.Path;
import org.cynoro.http.RequestContext;
import org.cynoro.http.RequestProcessException;
import org.cynoro.http.Resource;
import org.cynoro.http.util.Coder;
import org.cynoro.http.util.MimeHandler;
import org.cynoro.streamable.StreamableRandomAccessFile;
import org.cynoro.streamable.StreamableHtml;

public class DirectoryTarget extends TargetResource {
	private File docroot;

	public DirectoryTarget(String path, File docroot) {
		super(path);
		this.docroot = docroot;
	}

	public DirectoryTarget(File docroot) {
		this("", docroot);
	}

	public DirectoryTarget(String path, String docroot) {
		super(path);
		this.docroot = new File(docroot);
	}

	public DirectoryTarget(String docroot) {
		this("", docroot);
	}

	@Override
	public Resource getResource(RequestContext context) throws RequestProcessException{
		Path targetPath = context.getRequestTarget();
		Path newTargetPath = getPath().getSubPath(targetPath);
		try {
			String filePath = Coder.decode(newTargetPath.toString(), "UTF-8");
			filePath = filePath.replace('/', File.separatorChar);
			// When the sub path equals the full request path, the docroot itself is listed instead
			// of resolving a file.
			if (newTargetPath.equals(targetPath)) {
				return new Resource(new StreamableHtml(context.getPeerProperties().getView().listingView(docroot, false)));
			} else {
				File f = new File(docroot, filePath);
				// A null result here, as for a missing file or one without an input stream, leaves
				// the request with no resource.
				if (!isWithinDocroot(f)) {
					return null;
				}
				if (!f.exists()) {
					return null;
				}
				if (f.isDirectory()) {
					return new Resource(new StreamableHtml(context.getPeerProperties().getView().listingView(f, false)));
				} else {
					String mime = MimeHandler.getMime(f.getName());
					StreamableRandomAccessFile sf = new StreamableRandomAccessFile(f, mime);
					if(!sf.hasInputStream()){
						return null;
					}
					Resource res = new Resource(context.getRequestTarget());
					res.setLastLookup(new Date());
					res.setLastModified(new Date(f.lastModified()));
					res.setStreamable(sf);
					return res;

				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Compares canonical paths, which resolve ".." segments and links, so docroot/a/../../x
	 * resolves outside the root and is refused; the separator is appended so that a sibling such
	 * as /srv/docs2 does not pass as inside /srv/docs, and any IOException counts as outside.
	 */
	private boolean isWithinDocroot(File f) {
		try {
			String base = new File(docroot, "").getCanonicalPath();
			String target = f.getCanonicalPath();
			if (target.equals(base)) {
				return true;
			}
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}
}
