/*
 * Tests paths against Ant-style patterns by turning each pattern into a regular expression, which
 * must then match the whole path.
 */
package org.cynoro.http.util;

import java.util.regex.Pattern;

/**
 * Ant-style patterns: '?' is one character, '*' any characters within a segment, '**' any
 * number of segments.
 */
public class AntPathMatcher {
	public static AntPathMatcher defaultMatcher = new AntPathMatcher();

	public boolean match(String pattern, String path) {
		// The regex is rebuilt on every call, and Pattern.matches requires the entire path to
		// match.
		return Pattern.matches(toRegex(pattern), path);
	}

	private static String toRegex(String pattern) {
		StringBuilder sb = new StringBuilder();
		int i = 0;
		while (i < pattern.length()) {
			if (pattern.startsWith("**/", i)) {
				sb.append("(?:.*/)?");
				i += 3;
			} else if (pattern.startsWith("/**", i) && i + 3 == pattern.length()) {
				sb.append("(?:/.*)?");
				i += 3;
			} else if (pattern.startsWith("**", i)) {
				sb.append(".*");
				i += 2;
			} else {
				char ch = pattern.charAt(i++);
				// Any other char is quoted, so regex metachars such as '.' in patterns match
				// themselves.
				sb.append(ch == '*' ? "[^/]*" : ch == '?' ? "[^/]" : Pattern.quote(String.valueOf(ch)));
			}
		}
		return sb.toString();
	}
}
