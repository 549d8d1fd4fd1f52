package org.cynoro.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Reads and writes message heads and the header values the processors deal with.
 */
public class HeaderHandler {
	private static final DateTimeFormatter HTTP_DATE = DateTimeFormatter
			.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US).withZone(ZoneOffset.UTC);

	/**
	 * True when one of the comma separated values, parameters aside, is the token (any case).
	 */
	public static boolean hasValue(String token, List<String> headers) {
		if (headers == null) {
			return false;
		}
		for (String header : headers) {
			for (String v : header.split(",")) {
				if (v.split(";")[0].trim().equalsIgnoreCase(token)) {
					return true;
				}
			}
		}
		return false;
	}

	public static String createRangeResponse(ByteRange range) {
		return "bytes " + range.from + "-" + range.to + "/" + range.total;
	}

	public static void addByteRangeContentType(RequestContext c) {
		c.setResponseHeader("Content-Type", "multipart/byteranges; boundary=" + UUID.randomUUID());
	}

	/**
	 * Parses "bytes=a-b,-n,n-" values; an open end is -1. Parts that do not parse are left out.
	 */
	public static List<ByteRange> getRequestRanges(String[] headers) {
		List<ByteRange> ret = new ArrayList<ByteRange>();
		for (String header : headers) {
			String h = header.trim();
			if (!h.startsWith("bytes=")) {
				continue;
			}
			for (String part : h.substring(6).split(",")) {
				int dash = part.indexOf('-');
				try {
					ByteRange r = new ByteRange();
					String from = part.substring(0, dash).trim();
					String to = part.substring(dash + 1).trim();
					r.from = from.isEmpty() ? -1 : Long.parseLong(from);
					r.to = to.isEmpty() ? -1 : Long.parseLong(to);
					ret.add(r);
				} catch (RuntimeException e) {
					// not a range
				}
			}
		}
		return ret;
	}

	/**
	 * Parses "bytes a-b/total" (total may be *); null when it does not parse.
	 */
	public static ByteRange getContentRange(String header) {
		try {
			String[] p = header.trim().substring(6).split("[-/]");
			ByteRange r = new ByteRange();
			r.from = Long.parseLong(p[0].trim());
			r.to = Long.parseLong(p[1].trim());
			r.total = p[2].trim().equals("*") ? -1 : Long.parseLong(p[2].trim());
			return r;
		} catch (RuntimeException e) {
			return null;
		}
	}

	public static String setHTTPDate(Date date) {
		return HTTP_DATE.format(date.toInstant());
	}

	/**
	 * A date that does not parse gives the epoch, so it never makes a resource look unmodified.
	 */
	public static Date getHTTPDate(String date) {
		try {
			return Date.from(ZonedDateTime.parse(date.trim(), HTTP_DATE).toInstant());
		} catch (RuntimeException e) {
			return new Date(0);
		}
	}

	public static String createContinueHeader(RequestContext c) {
		return "HTTP/1.1 100 Continue\r\n\r\n";
	}

	/**
	 * Reads a request line and headers into c; false when the connection ended first.
	 */
	public static boolean readRequest(InputStream in, RequestContext c)
			throws IOException, RequestProcessException {
		String line = readLine(in);
		while (line != null && line.isEmpty()) {
			line = readLine(in);
		}
		if (line == null) {
			return false;
		}
		String[] p = line.split(" ");
		if (p.length != 3) {
			throw new RequestProcessException("bad request line: " + line, 400);
		}
		c.setRequestPath(p[1]);
		c.setVersion(p[2]);
		readHeaders(in, c.getRequestHeaderMap());
		if (!p[2].startsWith("HTTP/1.")) {
			throw new RequestProcessException("unsupported version: " + p[2], 505);
		}
		try {
			c.setMethod(Http.Method.valueOf(p[0]));
		} catch (IllegalArgumentException e) {
			throw new RequestProcessException("unsupported method: " + p[0], 501);
		}
		return true;
	}

	/**
	 * Reads a status line and headers into c.
	 */
	public static void readResponse(InputStream in, RequestContext c) throws IOException {
		String line = readLine(in);
		String[] p = line == null ? new String[0] : line.split(" ", 3);
		if (p.length < 2) {
			throw new IOException("bad status line: " + line);
		}
		c.setResponseCode(Integer.parseInt(p[1]));
		readHeaders(in, c.getResponseHeaderMap());
	}

	private static void readHeaders(InputStream in, Map<String, List<String>> headers)
			throws IOException {
		String line;
		while ((line = readLine(in)) != null && !line.isEmpty()) {
			int colon = line.indexOf(':');
			if (colon > 0) {
				String name = line.substring(0, colon).trim();
				List<String> values = headers.get(name);
				if (values == null) {
					values = new ArrayList<String>();
					headers.put(name, values);
				}
				values.add(line.substring(colon + 1).trim());
			}
		}
	}

	/**
	 * A line without its CR LF, or null at the end of the stream.
	 */
	public static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != -1 && b != '\n') {
			line.write(b);
		}
		if (b == -1 && line.size() == 0) {
			return null;
		}
		String s = line.toString(StandardCharsets.ISO_8859_1);
		return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
	}

	public static String createHead(String firstLine, Map<String, List<String>> headers) {
		StringBuilder sb = new StringBuilder(firstLine).append("\r\n");
		for (Map.Entry<String, List<String>> e : headers.entrySet()) {
			for (String v : e.getValue()) {
				sb.append(e.getKey()).append(": ").append(v).append("\r\n");
			}
		}
		return sb.append("\r\n").toString();
	}
}
