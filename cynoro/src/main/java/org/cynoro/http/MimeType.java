package org.cynoro.http;

/**
 * A media type such as text/html; parameters are ignored and * matches any part.
 */
public class MimeType {
	private String type;
	private String subtype;

	public MimeType(String mime) {
		String t = mime.split(";")[0].trim().toLowerCase();
		int slash = t.indexOf('/');
		type = slash < 0 ? t : t.substring(0, slash);
		subtype = slash < 0 ? "*" : t.substring(slash + 1);
	}

	public boolean matches(MimeType other) {
		return part(type, other.type) && part(subtype, other.subtype);
	}

	private static boolean part(String a, String b) {
		return a.equals("*") || b.equals("*") || a.equals(b);
	}

	public String toString() {
		return type + "/" + subtype;
	}
}
