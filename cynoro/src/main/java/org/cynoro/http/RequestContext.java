/*
 * Carries all the state of one HTTP exchange, which every request processor receives and changes
 * in turn. On a server the processors fill the method, path, version and request headers. They
 * then resolve a target and resource, set a status, response headers and entity, and write the
 * response. On a client they build the request from the endpoint and resource, write it, and read
 * the status, headers and entity back into the same object. The header maps, response ranges, the
 * committed flag and the written byte count are shared between processors. Where a processor runs
 * in the chain decides what it can see.
 */
package org.cynoro.http;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.cynoro.http.util.CaselessMap;
import org.cynoro.streamable.Streamable;

/**
 * One request and its response, on the server or on the client side. Header names ignore case;
 * null header values are ignored.
 */
public class RequestContext {
	private Http.Method method;
	/**
	 * Default version; ConnectionRequestProcessor treats exactly "HTTP/1.1" as keep-alive unless
	 * the request says close.
	 */
	private String version = "HTTP/1.1";
	private String requestPath = "/";
	private String endpoint;
	private Map<String, List<String>> requestHeaders = new CaselessMap<List<String>>();
	private Map<String, List<String>> responseHeaders = new CaselessMap<List<String>>();
	/**
	 * Starts at 200 and stays there until a processor sets another status.
	 * ContinueRequestProcessor only switches to 100 while it is still 200, so an earlier error or
	 * redirect wins.
	 */
	private int responseCode = 200;
	private Streamable requestEntity;
	private Streamable responseEntity;
	/**
	 * Only written out when the status is 206; with any other status StreamWriterRequestProcessor
	 * sends the whole entity and ignores these.
	 */
	private List<ByteRange> responseRanges = new ArrayList<ByteRange>();
	private Resource resource;
	private Target target;
	private boolean compress;
	private boolean sendBody;
	private boolean keepAlive;
	/**
	 * Set by StreamWriterRequestProcessor.write just before the head bytes go to the socket, so it
	 * is true even when that write then fails.
	 */
	private boolean committed;
	private Connection connection;
	/**
	 * Sum of head bytes and the entity byte counts that writeTo returns; it is never reset, so a
	 * reused context keeps adding.
	 */
	private long outDataLength;
	private PeerProperties peerProperties;

	public RequestContext() {
	}

	/**
	 * A client request for the given URL; resource holds the body to send or receives the answer.
	 */
	public RequestContext(Http.Method method, String endpoint, Resource resource) {
		this.method = method;
		this.endpoint = endpoint;
		this.resource = resource;
	}

	public Http.Method getMethod() {
		return method;
	}

	public void setMethod(Http.Method method) {
		this.method = method;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getRequestPath() {
		return requestPath;
	}

	public void setRequestPath(String requestPath) {
		this.requestPath = requestPath;
	}

	/**
	 * The request path without its query.
	 */
	public Path getRequestTarget() {
		// Cuts at the first '?', e.g. "/a/b?x=1&y" gives the Path "/a/b"; a path without '?' is
		// used whole.
		int q = requestPath.indexOf('?');
		return new Path(q < 0 ? requestPath : requestPath.substring(0, q));
	}

	/**
	 * The outgoing URL on a client; on a server the request path, behind the Host when one was
	 * sent.
	 */
	public String getRequestEndpoint() {
		if (endpoint != null) {
			return endpoint;
		}
		String host = getRequestHeader("Host");
		return host == null ? requestPath : "http://" + host + requestPath;
	}

	/**
	 * Returns the live map rather than a copy; StreamWriterRequestProcessor removes framing
	 * headers through the response map.
	 */
	public Map<String, List<String>> getRequestHeaderMap() {
		return requestHeaders;
	}

	public Map<String, List<String>> getResponseHeaderMap() {
		return responseHeaders;
	}

	public String getRequestHeader(String name) {
		// Only the first value counts; null when the header is absent or its list is empty.
		return first(requestHeaders.get(name));
	}

	public List<String> getRequestHeaders(String name) {
		// The live list or null, so callers that loop over it must check for null first, as
		// getAcceptedMedia does.
		return requestHeaders.get(name);
	}

	public void setRequestHeader(String name, String value) {
		put(requestHeaders, name, value, false);
	}

	public void addRequestHeader(String name, String value) {
		put(requestHeaders, name, value, true);
	}

	public String getResponseHeader(String name) {
		return first(responseHeaders.get(name));
	}

	public List<String> getResponseHeaders(String name) {
		return responseHeaders.get(name);
	}

	public void setResponseHeader(String name, String value) {
		put(responseHeaders, name, value, false);
	}

	public void addResponseHeader(String name, String value) {
		put(responseHeaders, name, value, true);
	}

	private static String first(List<String> values) {
		return values == null || values.isEmpty() ? null : values.get(0);
	}

	/**
	 * A null value changes nothing, so setting a header to null keeps any earlier value. With add
	 * false the name gets a fresh one-value list that replaces the old one; with add true the
	 * value is appended to the existing list.
	 */
	private static void put(Map<String, List<String>> map, String name, String value, boolean add) {
		if (value == null) {
			return;
		}
		List<String> values = add ? map.get(name) : null;
		if (values == null) {
			values = new ArrayList<String>();
			map.put(name, values);
		}
		values.add(value);
	}

	/**
	 * The media types of the Accept header, or null when there is none.
	 */
	public List<MimeType> getAcceptedMedia() {
		// Null here means no Accept header at all, which Resource.getStreamable reads as accepting
		// anything.
		List<String> accept = getRequestHeaders("Accept");
		if (accept == null) {
			return null;
		}
		List<MimeType> ret = new ArrayList<MimeType>();
		for (String header : accept) {
			// Every Accept header line is split on commas, and each non-blank piece is passed as
			// is to MimeType. An Accept of only blanks therefore gives an empty list, which
			// accepts no typed content.
			for (String m : header.split(",")) {
				if (!m.isBlank()) {
					ret.add(new MimeType(m));
				}
			}
		}
		return ret;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	public Streamable getRequestEntity() {
		return requestEntity;
	}

	public void setRequestEntity(Streamable requestEntity) {
		this.requestEntity = requestEntity;
	}

	public Streamable getResponseEntity() {
		return responseEntity;
	}

	public void setResponseEntity(Streamable responseEntity) {
		this.responseEntity = responseEntity;
	}

	public void addResponseRange(ByteRange range) {
		// Null ranges are skipped, so the list never holds nulls.
		if (range != null) {
			responseRanges.add(range);
		}
	}

	public List<ByteRange> getResponseRanges() {
		// Read-only view; additions must go through addResponseRange.
		return Collections.unmodifiableList(responseRanges);
	}

	public Resource getResource() {
		return resource;
	}

	public void setResource(Resource resource) {
		this.resource = resource;
	}

	public Target getTarget() {
		return target;
	}

	public void setTarget(Target target) {
		this.target = target;
	}

	public boolean isCompress() {
		return compress;
	}

	public void setCompress(boolean compress) {
		this.compress = compress;
	}

	public boolean isSendBody() {
		return sendBody;
	}

	public void setSendBody(boolean sendBody) {
		this.sendBody = sendBody;
	}

	public boolean isKeepAlive() {
		return keepAlive;
	}

	public void setKeepAlive(boolean keepAlive) {
		this.keepAlive = keepAlive;
	}

	/**
	 * True once the response head went out, so nothing else may be written for this request.
	 */
	public boolean isCommitted() {
		return committed;
	}

	public void setCommitted(boolean committed) {
		this.committed = committed;
	}

	public Connection getConnection() {
		return connection;
	}

	public void setConnection(Connection connection) {
		this.connection = connection;
	}

	public void addOutDataLength(long length) {
		outDataLength += length;
	}

	public long getOutDataLength() {
		return outDataLength;
	}

	public PeerProperties getPeerProperties() {
		return peerProperties;
	}

	public void setPeerProperties(PeerProperties peerProperties) {
		this.peerProperties = peerProperties;
	}
}
