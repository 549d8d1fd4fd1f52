/*
 * Renders HTML pages for status codes, directory listings, redirects and allowed methods. Each
 * method fills a variable map and passes it with a template path to a new Stew instance, so no
 * template state carries over between views. The request path, redirect target and directory title
 * are HTML-escaped before going into the map. If rendering throws IOException, the trace is
 * printed and the method returns null.
 */
package org.cynoro.http.view;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cynoro.http.Http;
import org.cynoro.http.util.UrlUtils;

public class DefaultView implements View {

	public String statusView(int status, String path) {
		
		String head = status + " " + Http.getResponseWord(status);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("title", head);
		map.put("heading", head);
		map.put("requestPath", escapeHtml(path));
		try {
			return new Stew().stew("/templates/status.stew", map);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public String listingView(File f, boolean showParentLink) {
		
		if (!f.exists() || !f.isDirectory())
			throw new IllegalArgumentException(
					"File must exist and be a directory:"
							+ f.getAbsolutePath());

		List<String> names = new ArrayList<String>();
		
		File[] files = f.listFiles();
		for (File file : files) {
			String name = file.getName();
			// Names starting with a dot are left out of the listing.
			if(name.startsWith(".")) continue;
			// Each name is URL-encoded for use as a link, and directories get a trailing slash so
			// links into them resolve as folders.
			String n = UrlUtils.encodePath(name);
			if(file.isDirectory()) n += "/";
			names.add(n);
		}
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("showParent", showParentLink);
		map.put("title", escapeHtml(f.getName()));
		map.put("heading", escapeHtml(f.getName()));
		map.put("files", names);
		try {
			return new Stew().stew("/templates/listing.stew", map);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public String redirectView(int status, String redirectUri) {
		String head = status + " " + Http.getResponseWord(status);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("title", head);
		map.put("heading", head);
		map.put("requestPath", escapeHtml(redirectUri));
		try {
			return new Stew().stew("/templates/redirect.stew", map);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Escapes the five HTML-special characters in one pass, e.g. "a<b" becomes "a&lt;b". Null
	 * stays null.
	 */
	private static String escapeHtml(String s) {
		if(s == null) return null;
		// Capacity starts at the input length, since escaping only ever grows the output.
		StringBuilder sb = new StringBuilder(s.length());
		for(int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch(c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	public String optionsView(Http.Method... methods) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("title", "Options");
		// The varargs array goes in unchanged; Stew's for tag copies arrays element by element and
		// prints each with toString.
		map.put("methods", methods);
		try {
			return new Stew().stew("/templates/options.stew", map);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
