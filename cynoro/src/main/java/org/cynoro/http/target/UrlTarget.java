/*
 * Serves resources read from a URLClassLoader built over the given URLs, which can first be
 * widened so that a jar entry or file URL points at its archive root or directory. getResource
 * tries up to four class-loader lookups for the request path and wraps the first stream found with
 * a MIME type taken from the last path segment, returning null when none matches.
 */
package org.cynoro.http.target;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.logging.Logger;

import org.cynoro.http.Path;
import org.cynoro.http.RequestContext;
import org.cynoro.http.RequestProcessException;
import org.cynoro.http.Resource;
import org.cynoro.http.util.MimeHandler;
import org.cynoro.http.util.StackTrace;
import org.cynoro.streamable.StreamableStream;

public class UrlTarget extends TargetResource {
	private static Logger log = Logger.getLogger("UrlTarget");

	private URLClassLoader classLoader;

	public UrlTarget(String path, boolean modify, URL... classUrl) {
		super(path);
		// When modify is set, the entries of the passed array are replaced in place before the
		// loader is built.
		if (modify) {
			for (int i = 0; i < classUrl.length; i++) {
				classUrl[i] = modifyUrl(classUrl[i]);
			}
		}
		classLoader = new URLClassLoader(classUrl);
	}

	public UrlTarget(boolean modify, URL... classUrl) {
		this("", modify, classUrl);
	}

	public UrlTarget(String path, URL... classUrl) {
		this(path, true, classUrl);
	}

	public UrlTarget(URL... classUrl) {
		this("", true, classUrl);
	}

	// jar URLs are cut back to the archive root, file URLs to their parent directory
	private URL modifyUrl(URL url) {
		log.fine("modifying URL "+ url);
		try {
			if (url.getProtocol().equalsIgnoreCase("jar")) {
				String full = url.toURI().toASCIIString();
				// For example jar:file:/lib/app.jar!/web/index.html becomes
				// jar:file:/lib/app.jar!/; a jar URL without "!/" is kept as it is.
				if (full.indexOf("!/") > -1) {
					full = full.substring(0, full.indexOf("!/") + 2);
					return new URL(full);
				} else {
					return url;
				}
			} else if (url.getProtocol().equalsIgnoreCase("file")) {
				File f = new File(url.toURI());
				if (!f.exists()) {
					return url;
				}
				if (f.isDirectory()) {
					return url;
				}
				if (f.getParentFile() == null) {
					return url;
				} else {
					// For example file:/lib/app.jar becomes file:/lib/, while directories, missing
					// files and files without a parent keep their URL.
					return new URL(f.getParentFile().toURI().toASCIIString());
				}
			} else {
				return url;
			}
		} catch (Exception  e) {
			log.severe("Error loading URL:" + url + " " + StackTrace.trace(e));
			return url;
		}
	}

	private InputStream getStream(Path path) {
		String s = path.getPath();
		InputStream in = classLoader.getResourceAsStream(s);
		if (in == null) {
			// Class-loader resource names carry no leading slash, so the path is retried without
			// it.
			if (s.startsWith("/")) {
				in = classLoader.getResourceAsStream(s.substring(1));
			}
			if (in == null) {
				// Last, the part of the request path returned by getSubPath is tried, again with
				// and without a leading slash.
				s = getPath().getSubPath(path).toString();
				in = classLoader.getResourceAsStream(s);
				if (in == null) {
					if (s.startsWith("/")) {
						in = classLoader.getResourceAsStream(s.substring(1));
					}
				}
			}
		}
		return in;
	}

	@Override
	public Resource getResource(RequestContext context) throws RequestProcessException {
		Path targetPath = new Path(context.getRequestTarget(), true, false);
		InputStream in = getStream(targetPath);
		if (in != null) {
			String mime = MimeHandler.getMime(targetPath.getLast());
			return new Resource(new StreamableStream(in, mime));
		}
		return null;
	}
}
