package org.cynoro.http.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Helpers for matching, splitting, encoding and decoding URLs and paths.
 *
 */
public class UrlUtils {

	static Logger log = Logger.getLogger("UrlUtils");
	
	/**
	 * Determines whether or not two endpoints match within the authority domain and subpath
	 * @param endpoint - the authority domain and subpath to compare
	 * @param test - the full url to compare
	 * @return true if endpoint encloses given url
	 */
	public static boolean matches(String endpoint, String test) {
		
		try {
			// Both strings must be absolute URLs. A malformed one is printed and gives false.
			URL u = new URL(endpoint);
			URL url = new URL(test);
			if(!url.getProtocol().equalsIgnoreCase(u.getProtocol())) return false;
			if(url.getPort() != u.getPort()) return false;
			// The test URL's host is passed as the candidate parent and the endpoint's host as the
			// candidate sub domain.
			if(!domainEncloses(url.getHost(), u.getHost())) return false;
			
			// The endpoint's path is the parent and the test URL's path the candidate sub path.
			return isSubPath(u.getPath(), url.getPath());
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Determines whether the host authority encloses the given test authority. Verifies whether
	 * the test authority is either the same as the current host, or a parent domain of the current host.
	 * A parent domain is only applicable if no more than one levels must be ignored.
	 * @param test - the authority to test.
	 * @return true if the current host encloses the test host for security purposes.
	 */
	public static boolean domainEncloses(String test, String authority) {
		if(test.equalsIgnoreCase(authority) || isParentDomain(test, authority)){
			return true;
		}
		return false;
	}
	
	/**
	 * True when test has at least as many segments as path and each non-empty segment of path
	 * equals the matching segment of test, ignoring case and surrounding spaces. Empty segments of
	 * path match anything. For example, "/a" against "/A/b" gives true.
	 */
	public static boolean isSubPath(String path, String test){
		
		log.fine(" parent path:" + path);
		log.fine(" child path:" + test);
		
		String[] received = test.split("/");
		for(String s : received) log.fine(" received path:" + s);
		
		log.fine(" my full path: " + path);
		// split drops trailing empty strings, so a path of "/" yields no segments and matches any
		// test path.
		String[] mine = path.split("/");
		for(String s : mine) log.fine(" my path:" + s);
		
		if(received.length < mine.length){
			log.fine(" returning false");
			return false;
		}
		
		for(int i=0; i<received.length; i++){
			String s = received[i];
			if(i >= mine.length) {
				log.fine(" returning true");
				return true;
			}
			String mypart = mine[i];
			if(mypart.length() > 0 && !s.trim().equalsIgnoreCase(mypart)) {
				log.fine(" returning false");
				return false;
			}
		}
		log.fine(" retunring true");
		return true;
	}

	/**
	 * Determines whether the authority is exactly one level below the given test domain,
	 * which must itself have more than two parts.
	 * @param test - the candidate parent domain
	 * @param authority - the candidate sub domain
	 * @return true if the authority is a sub domain of the test authority
	 */
	private static boolean isParentDomain(String test, String authority) {

		// Test needs at least three labels and authority exactly one more. Every label of test
		// must equal the matching label of authority, so "a.example.com" against
		// "x.b.example.com" gives false.
		String[] auths = test.split("\\.");
		if(auths.length <= 2) return false; // don't need to check test.com or .co.uk
		
		for(String auth : auths) log.fine(" auth:" + auth);
		
		String[] myauths = authority.split("\\.");
		for(String myauth : myauths) log.fine("my auth:" + myauth);
		
		if(myauths.length <= 2 || myauths.length <= auths.length) return false;
		
		int diff = myauths.length - auths.length;
		if(diff > 1) return false; // more than 1 level to ignore
		
		log.fine(" diff in length:" + diff);
		
		// i walks every label of test, and i + diff indexes the same label in authority.
		for(int i= auths.length-1; i >= 0; i--){
			
			String part = auths[i];
			String mypart = myauths[i + diff];
			
			log.fine(" auth part:" + part);
			log.fine(" my part:" + mypart);
			
			if(!part.equalsIgnoreCase(mypart)) return false;
		}
		return true;
	}

	/**
	 * Returns the relative path as an http request handler interprets it
	 * @param absoluteUrl - the url to take the path from
	 * @return the path, or the given string if it is not a valid URL
	 */
	public static String getPath(String absoluteUrl) {
		try {
			URL url = new URL(absoluteUrl);
			return url.getPath();
		} catch (MalformedURLException e) {
			log.fine(" could not create URL from " + absoluteUrl);
		}
		// A string without a scheme, such as "/a/b", is returned unchanged.
		return absoluteUrl;
	}
	
	public static byte[] bytesFromUrl(URL url) throws IOException {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		try(InputStream in = url.openStream()) {
			byte[] buff = new byte[4096];
			int c;
			// Reads until end of stream, holding the whole body in memory.
			while((c = in.read(buff)) != -1) {
				bout.write(buff, 0, c);
			}
		}
		return bout.toByteArray();
	}
	
	
	
	public static String encodeEndpoint(String endpoint) {
		
		// already a valid URI: leave untouched
		try {
			// Only strings that fail URI parsing are encoded, so an endpoint that already parses
			// is not encoded a second time.
			new URI(endpoint);
			return endpoint;
		} catch (URISyntaxException e) {}
		
		return codeEndpoint(endpoint, true);
	}
	
	public static String decodeEndpoint(String endpoint) {
		return codeEndpoint(endpoint, false);
	}
	
	public static String encodePath(String path) {
		return codePath(path, true);
	}
	
	public static String decodePath(String path) {
		return codePath(path, false);
	}
	
	private static String codeEndpoint(String endpoint, boolean encode) {
		
		log.fine("UrlUtils.codeEndpoint:\n" + endpoint);
		
		// Without "://" the whole string is treated as a path.
		int scheme = endpoint.indexOf("://");
		if(scheme == -1) return codePath(endpoint, encode);
		
		String auth = null;
		String path = null;
		
		int port = endpoint.indexOf(":", scheme+1);
		// A colon after the first '/' of the path is no port.
		if(port == -1 || port > endpoint.indexOf("/", scheme+3)) {
			int p = endpoint.indexOf("/", scheme+3);
			if(p == -1) {
				path = "/";
				auth = endpoint;
			}else{
				path = endpoint.substring(p, endpoint.length());
				auth = endpoint.substring(0, p);
			}
		}
		else {
			int p = endpoint.indexOf("/", port + 1);
			if(p == -1) {
				path = "/";
				auth = endpoint;
			}else {
				path = endpoint.substring(p, endpoint.length());
				auth = endpoint.substring(0, p);
			}
		}
		
		// subpath:
		path = codePath(path, encode);
		String ret = auth + path;
		log.fine("encoded endpoint:\n" + ret);
		
		return ret;
	}
	
	private static String codePath(String path, boolean encode) {
		
		log.fine("UrlUtils.codePath:\n" + path);
		
		// subpath:
		String fragment = "";
		String query = "";
		// The fragment is cut off before looking for '?', so a '?' inside a fragment is not taken
		// as a query.
		int frag = path.indexOf("#");
		if(frag > -1) {
			fragment = "#" + (encode ? Coder.encodeUTF8(path.substring(frag+1)) : Coder.decodeUTF(path.substring(frag+1)));
			path = path.substring(0, frag);
		}
		int q = path.indexOf("?");
		if(q > -1) {
			Map<String, String> qy;
			if(encode) qy = FormHandler.encodeValues(path.substring(q+1));
			else qy = FormHandler.decodeValues(path.substring(q+1));
			
			StringBuilder queryBuilder = new StringBuilder("?");
			String[] keys = qy.keySet().toArray(new String[qy.keySet().size()]);
			for(int i=0; i<keys.length; i++) {
				String s = keys[i];
				String val = qy.get(s);
				// A value of a single space is written as a bare key without '='.
				if(" ".equals(val))
					queryBuilder.append(s);
				else
					queryBuilder.append(s).append("=").append(qy.get(s));
				
				if(i < keys.length-1) queryBuilder.append("&");
			}
			query = queryBuilder.toString();
			path = path.substring(0, q);
		}
		StringBuilder pathBuilder = new StringBuilder();
		// Each segment is coded on its own so the '/' separators stay literal. A leading '/'
		// yields an empty first segment and survives the join.
		String[] comps = path.split("/");
		for(int i=0; i<comps.length; i++) {

			String comp = comps[i];
				
			if(encode)
				pathBuilder.append(Coder.encodeUTF8(comp));
			else
				pathBuilder.append(Coder.decodeUTF(comp));

			if(i < comps.length-1) pathBuilder.append("/");
		}
		// split drops a trailing empty segment, so a trailing slash is restored here. "/" alone
		// gives no segments and then comes back as "/".
		if(path.endsWith("/")) pathBuilder.append("/");
		
		String ret = pathBuilder.toString() + query + fragment;
		log.fine("returning:\n" + ret);
		return ret;
	}
	
	
	/**
	 * Returns {path, query, fragment}, undecoded and without '?' or '#'. Missing parts are empty
	 * strings.
	 */
	public static String[] splitPath(String path) {
		String fragment = "";
		String query = "";
		int frag = path.indexOf("#");
		if(frag > -1) {
			fragment = path.substring(frag+1);
			path = path.substring(0, frag);
		}
		int q = path.indexOf("?");
		if(q > -1) {
			query = path.substring(q+1, path.length());
			path = path.substring(0, q);
		}
		return new String[] {path, query, fragment};
	}
	
	public static String decodeFragment(String fragment) {
		return Coder.decodeUTF(fragment);
	}
	
	public static String decodeQuery(String query) { 
		try {
			// URLDecoder also turns '+' into a space and throws IllegalArgumentException on a
			// malformed % escape.
			return URLDecoder.decode(query, "UTF-8");
		} catch (UnsupportedEncodingException e) {}
		return query;
	}
	
}
