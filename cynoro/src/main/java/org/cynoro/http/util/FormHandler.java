package org.cynoro.http.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Splits a query into its keys and values, in order, encoding or decoding each; a key without
 * a value maps to " ".
 */
public class FormHandler {

	public static Map<String, String> encodeValues(String query) {
		return split(query, true);
	}

	public static Map<String, String> decodeValues(String query) {
		return split(query, false);
	}

	private static Map<String, String> split(String query, boolean encode) {
		Map<String, String> ret = new LinkedHashMap<String, String>();
		for (String pair : query.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? null : pair.substring(eq + 1);
			ret.put(code(key, encode), value == null ? " " : code(value, encode));
		}
		return ret;
	}

	private static String code(String s, boolean encode) {
		return encode ? Coder.encodeUTF8(s) : Coder.decodeUTF(s);
	}
}
