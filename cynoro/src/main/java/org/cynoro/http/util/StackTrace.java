/*
 * Renders a throwable's stack trace, as printStackTrace prints it, into a string.
 */
package org.cynoro.http.util;

import java.io.PrintWriter;
import java.io.StringWriter;

public class StackTrace {

	public static String trace(Throwable t) {
		StringWriter sw = new StringWriter();
		t.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}
}
