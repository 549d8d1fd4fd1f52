/*
 * Writes an HTTP message head and optional body to the context's connection. On a server,
 * processIn works out whether the response has a body and fixes the framing headers to match. It
 * then writes the status line, letting the peer answer error statuses itself. On a client,
 * processOut writes the request line with the resource's content for entity methods. write stacks
 * gzip over chunking over the socket as the headers ask. writeEntity sends the whole entity, one
 * raw range or a multipart body of several ranges.
 */
package org.cynoro.http.processors;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.cynoro.http.ByteRange;
import org.cynoro.http.HeaderHandler;
import org.cynoro.http.Http;
import org.cynoro.http.RequestContext;
import org.cynoro.http.RequestProcessException;
import org.cynoro.http.Resource;
import org.cynoro.streamable.PartialStreamable;
import org.cynoro.streamable.Streamable;

/**
 * Writes the message head and body, gzipped and chunked as the headers say. Server: the
 * response, its ranges as the 206 status asks; a status of 400 or more is left to the peer.
 * Client: the request and, for PUT and POST, the resource's content.
 */
public class StreamWriterRequestProcessor extends RequestProcessor {

	public void processIn(RequestContext c) throws RequestProcessException {
		if(isError(c)) {
			return;
		}
		int code = c.getResponseCode();
		Streamable s = c.getResponseEntity();
		// A body needs an entity, a method other than HEAD, and either sendBody or a redirect
		// status.
		boolean body = s != null && c.getMethod() != Http.Method.HEAD
				&& (c.isSendBody() || hasRedirectCode(c));
		if(!body) {
			// With no body the framing headers are dropped. HEAD and 304 keep their other headers
			// without a Content-Length of 0, because those describe the entity that would have
			// been sent.
			c.getResponseHeaderMap().remove("Transfer-Encoding");
			c.getResponseHeaderMap().remove("Content-Encoding");
			if(c.getMethod() != Http.Method.HEAD && code != 304) {
				c.setResponseHeader("Content-Length", "0");
			}
		} else if(c.getResponseHeader("Content-Length") == null
				&& !HeaderHandler.hasValue("chunked", c.getResponseHeaders("Transfer-Encoding"))) {
			// only the end of the connection can mark the end of this body
			c.setKeepAlive(false);
			// A body with neither length nor chunking can only end when the connection closes, so
			// keep-alive is turned off.
			c.setResponseHeader("Connection", "close");
		}
		// The status line always says HTTP/1.1, whatever version the request used; ranges go along
		// only for 206.
		write(c, "HTTP/1.1 " + code + " " + Http.getResponseWord(code), c.getResponseHeaderMap(),
				body ? s : null, code == 206 ? c.getResponseRanges() : null);
	}

	public void processOut(RequestContext c) throws RequestProcessException {
		Resource r = c.getResource();
		Streamable s = isEntityEnclosingMethod(c) && r != null ? r.getStreamable() : null;
		write(c, c.getMethod() + " " + c.getRequestPath() + " HTTP/1.1", c.getRequestHeaderMap(), s, null);
	}

	public void processResponse(RequestContext c) throws RequestProcessException {
	}

	/**
	 * Writes the head, then s unless it is null: whole when ranges is null, else the ranges.
	 */
	public static void write(RequestContext c, String firstLine, Map<String, List<String>> headers,
			Streamable s, List<ByteRange> ranges) throws RequestProcessException {
		try {
			OutputStream out = c.getConnection().getOutputStream();
			// The head is encoded as ISO-8859-1, one byte per char, so its byte length is what
			// gets counted.
			byte[] head = HeaderHandler.createHead(firstLine, headers).getBytes(StandardCharsets.ISO_8859_1);
			c.setCommitted(true);
			out.write(head);
			c.addOutDataLength(head.length);
			if(s != null) {
				// The layers stack as gzip, then chunking, then the socket. The finish calls run
				// in that order, so the gzip trailer is still chunked before the final zero-length
				// chunk.
				ChunkedOutputStream chunked = HeaderHandler.hasValue("chunked",
						headers.get("Transfer-Encoding")) ? new ChunkedOutputStream(out) : null;
				OutputStream o = chunked == null ? out : chunked;
				GZIPOutputStream gzip = HeaderHandler.hasValue("gzip", headers.get("Content-Encoding"))
						? new GZIPOutputStream(o) : null;
				// Counts the entity bytes writeEntity reports, before compression; chunk framing
				// and multipart part headers are not included.
				c.addOutDataLength(writeEntity(gzip == null ? o : gzip, s, ranges, headers));
				if(gzip != null) {
					gzip.finish();
				}
				if(chunked != null) {
					chunked.finish();
				}
			}
			// Flushes even when only the head was written, so a bodiless message still reaches the
			// peer.
			out.flush();
		} catch(IOException e) {
			throw new RequestProcessException(e, -1);
		}
	}

	private static long writeEntity(OutputStream o, Streamable s, List<ByteRange> ranges,
			Map<String, List<String>> headers) throws IOException {
		if(ranges == null) {
			return s.writeTo(o);
		}
		// A ranges list requires the entity to be a PartialStreamable.
		PartialStreamable p = (PartialStreamable) s;
		if(ranges.size() == 1) {
			// A single range is sent as raw bytes, with no multipart wrapping.
			return p.writeTo(o, ranges.get(0).from, ranges.get(0).getLength());
		}
		String type = headers.get("Content-Type").get(0);
		// The boundary is everything after "boundary=", whose 9 chars are skipped.
		// "multipart/byteranges; boundary=XYZ" gives "XYZ".
		String boundary = type.substring(type.indexOf("boundary=") + 9);
		long n = 0;
		for(ByteRange r : ranges) {
			// Each part opens with CRLF, the delimiter, its own Content-Type and Content-Range,
			// and a blank line.
			o.write(("\r\n--" + boundary + "\r\nContent-Type: " + s.getMimeType() + "\r\nContent-Range: "
					+ HeaderHandler.createRangeResponse(r) + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
			n += p.writeTo(o, r.from, r.getLength());
		}
		// The closing delimiter ends with "--", after the last part's data.
		o.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.ISO_8859_1));
		return n;
	}

	private static class ChunkedOutputStream extends FilterOutputStream {

		ChunkedOutputStream(OutputStream out) {
			super(out);
		}

		@Override
		public void write(int b) throws IOException {
			write(new byte[] { (byte) b }, 0, 1);
		}

		@Override
		public void write(byte[] b, int off, int len) throws IOException {
			// Zero-length writes are skipped, because a size-0 chunk would end the body early.
			if(len > 0) {
				// The size line is hex, e.g. len 300 gives "12c\r\n", followed by the data and its
				// CRLF.
				out.write((Integer.toHexString(len) + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
				out.write(b, off, len);
				out.write('\r');
				out.write('\n');
			}
		}

		void finish() throws IOException {
			// A zero-size last chunk followed by an empty trailer.
			out.write("0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
		}
	}
}
