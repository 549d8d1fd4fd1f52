/*
 * Reads an HTTP message body off the connection, using the same framing rules on both sides. On a
 * server, processIn turns the request body, if framed, into the request entity. On a client,
 * processOut parses the status line and headers, then reads the body unless the method or status
 * forbids one. processResponse then copies a successful GET's entity into the resource. The
 * private read method picks chunked, length-bounded or read-to-end input and undoes gzip. The
 * inner ChunkedInputStream removes chunk framing as bytes are read.
 */
package org.cynoro.http.processors;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.cynoro.http.HeaderHandler;
import org.cynoro.http.Http;
import org.cynoro.http.RequestContext;
import org.cynoro.http.RequestProcessException;
import org.cynoro.http.Resource;
import org.cynoro.streamable.Streamable;
import org.cynoro.streamable.StreamableData;

/**
 * Reads a message body (Content-Length or chunked, gzip undone) into a StreamableData typed by
 * its Content-Type. Server: the request body becomes the request entity. Client: reads the
 * status line, headers and body of the response; a GET's answer becomes the resource's content.
 */
public class StreamReaderRequestProcessor extends RequestProcessor {

	public void processIn(RequestContext c) throws RequestProcessException {
		// A request with neither chunking nor Content-Length has no body here, and the request
		// entity is left as it was.
		Streamable body = read(c.getConnection().getInputStream(), c.getRequestHeaderMap(), false);
		if(body != null) {
			c.setRequestEntity(body);
		}
	}

	public void processOut(RequestContext c) throws RequestProcessException {
		InputStream in = c.getConnection().getInputStream();
		try {
			HeaderHandler.readResponse(in, c);
		} catch(IOException e) {
			throw new RequestProcessException(e, -1);
		}
		int code = c.getResponseCode();
		// HEAD answers and 1xx, 204 and 304 statuses carry no body, so nothing is read for them
		// and the response entity stays unset.
		if(c.getMethod() != Http.Method.HEAD && code >= 200 && code != 204 && code != 304) {
			c.setResponseEntity(read(in, c.getResponseHeaderMap(), true));
		}
	}

	public void processResponse(RequestContext c) throws RequestProcessException {
		Resource r = c.getResource();
		int code = c.getResponseCode();
		// Only 200 and 206 replace the resource's content; a 304 leaves the content from an
		// earlier fetch in place.
		if(r != null && c.getMethod() == Http.Method.GET && (code == 200 || code == 206)) {
			r.setStreamable(c.getResponseEntity());
		}
	}

	/**
	 * Null when the message has no body; toEnd reads a body without length up to the end of the
	 * connection.
	 */
	private static Streamable read(InputStream in, Map<String, List<String>> headers, boolean toEnd)
			throws RequestProcessException {
		List<String> length = headers.get("Content-Length");
		InputStream raw;
		// Chunked is checked first, so it wins over a Content-Length sent alongside it.
		if(HeaderHandler.hasValue("chunked", headers.get("Transfer-Encoding"))) {
			raw = new ChunkedInputStream(in);
		} else if(length != null) {
			// Only the first Content-Length value is used, after trimming.
			raw = new LengthAwareInputStream(in, Long.parseLong(length.get(0).trim()));
		} else if(toEnd) {
			raw = in;
		} else {
			return null;
		}
		try {
			InputStream body = HeaderHandler.hasValue("gzip", headers.get("Content-Encoding"))
					? new GZIPInputStream(raw) : raw;
			byte[] data = body.readAllBytes();
			// Draining what is left of the framed stream consumes the chunk terminator and
			// trailer, or bytes past the gzip end. That keeps the next message on a kept-alive
			// connection starting at its first byte.
			raw.transferTo(OutputStream.nullOutputStream());
			List<String> type = headers.get("Content-Type");
			// A missing Content-Type falls back to StreamableData.BYTES_MIME; only the first
			// Content-Type value is used.
			return new StreamableData(data, type == null ? StreamableData.BYTES_MIME : type.get(0));
		} catch(IOException e) {
			throw new RequestProcessException(e, -1);
		}
	}

	private static class ChunkedInputStream extends InputStream {
		private InputStream in;
		/**
		 * Bytes still unread in the current chunk; 0 means the next call must read a size line
		 * first.
		 */
		private long left = 0;
		private boolean done = false;

		ChunkedInputStream(InputStream in) {
			this.in = in;
		}

		@Override
		public int read() throws IOException {
			byte[] b = new byte[1];
			return read(b, 0, 1) == -1 ? -1 : b[0] & 0xff;
		}

		@Override
		public int read(byte[] b, int off, int len) throws IOException {
			if(done) {
				return -1;
			}
			if(left == 0) {
				String line = HeaderHandler.readLine(in);
				if(line == null) {
					throw new EOFException("chunked body ended early");
				}
				// The size is hex before any ';' extension, e.g. "1a;name=v" gives 26.
				left = Long.parseLong(line.split(";")[0].trim(), 16);
				if(left == 0) {
					// the trailer ends with an empty line
					while((line = HeaderHandler.readLine(in)) != null && !line.isEmpty()) {
					}
					done = true;
					return -1;
				}
			}
			// Never reads past the current chunk, so the CRLF after the data is not returned as
			// body.
			int r = in.read(b, off, (int) Math.min(len, left));
			if(r == -1) {
				throw new EOFException("chunk ended early");
			}
			left -= r;
			if(left == 0) {
				// Consumes the CRLF that ends each chunk's data, so the next call starts on a size
				// line.
				HeaderHandler.readLine(in);
			}
			return r;
		}
	}
}
