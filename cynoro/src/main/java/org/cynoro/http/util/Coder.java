package org.cynoro.http.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Percent-encoding of path segments; '+' is a plain character here, not a space.
 */
public class Coder {

	public static String decode(String s, String charset) throws UnsupportedEncodingException {
		return URLDecoder.decode(s.replace("+", "%2B"), charset);
	}

	public static String encodeUTF8(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
	}

	/**
	 * A string with a broken escape is returned as given.
	 */
	public static String decodeUTF(String s) {
		try {
			return decode(s, "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			return s;
		}
	}
}
