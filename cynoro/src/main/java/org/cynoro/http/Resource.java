/*
 * Describes what a target serves or a client fetches: a path, the current content as a Streamable,
 * and metadata such as the modification date, tag, slug and location. Processors read and replace
 * the content. StreamReaderRequestProcessor stores a fetched GET body here, and
 * StreamWriterRequestProcessor sends this content as a client's PUT or POST body.
 * getStreamable(accepted) filters the content against the request's Accept list.
 */
package org.cynoro.http;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.cynoro.streamable.Streamable;

/**
 * A resource at a path with its representation and identity (last modified date, tag, location).
 * Every method is allowed unless a subclass says otherwise.
 */
public class Resource implements Locatable {
	private Path path;
	private Streamable streamable;
	/**
	 * Only ever set here; nothing in this class reads it back.
	 */
	private Date lastLookup;
	private Date lastModified;
	private String tag;
	private String slug;
	private String location;
	private List<ByteRange> byteRanges = new ArrayList<ByteRange>();

	public Resource() {
	}

	public Resource(Streamable streamable) {
		this.streamable = streamable;
	}

	public Resource(Path path) {
		this.path = path;
	}

	public Path getPath() {
		return path;
	}

	/**
	 * Subclasses narrow this list, as the test's Opts target does to GET, POST and OPTIONS.
	 */
	public Http.Method[] getAllowedMethods() {
		return Http.Method.values();
	}

	public boolean methodIsAllowed(Http.Method method) {
		// Goes through getAllowedMethods rather than the enum, so an override of that method also
		// changes this answer.
		for (Http.Method m : getAllowedMethods()) {
			if (m == method) {
				return true;
			}
		}
		return false;
	}

	public Streamable getStreamable() {
		return streamable;
	}

	/**
	 * The streamable when its type is among the accepted ones (null accepts any), else null.
	 */
	public Streamable getStreamable(List<MimeType> accepted) {
		// Missing content, no Accept header or content without a MIME type all return the
		// streamable unfiltered, so untyped content passes any Accept.
		if (streamable == null || accepted == null || streamable.getMimeType() == null) {
			return streamable;
		}
		MimeType mine = new MimeType(streamable.getMimeType());
		for (MimeType m : accepted) {
			// Each accepted type is asked whether it matches the content's type; the first match
			// returns the content, and no match gives null.
			if (m.matches(mine)) {
				return streamable;
			}
		}
		return null;
	}

	public void setStreamable(Streamable streamable) {
		this.streamable = streamable;
	}

	public void setLastLookup(Date lastLookup) {
		this.lastLookup = lastLookup;
	}

	public Date getLastModified() {
		return lastModified;
	}

	public void setLastModified(Date lastModified) {
		this.lastModified = lastModified;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getSlug() {
		return slug;
	}

	public void setSlug(String slug) {
		this.slug = slug;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void addByteRange(ByteRange range) {
		byteRanges.add(range);
	}
}
