/*
 * Runs one HttpPeer server on an ephemeral loopback port for all tests, with a directory root, an
 * in-memory target, a class-path target and a custom Opts target. Most tests write raw HTTP
 * through a fresh socket and inspect the text that comes back. Other tests use a second HttpPeer
 * as client with a RequestContext, so both the server and client halves of the processors are
 * exercised. The shared MemoryTarget and started peer are static, so tests add resources under
 * distinct paths rather than resetting state.
 */
package org.cynoro.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;

import org.cynoro.http.target.DirectoryTarget;
import org.cynoro.http.target.MemoryTarget;
import org.cynoro.http.target.TargetResource;
import org.cynoro.http.target.UrlTarget;
import org.cynoro.http.util.PreprocessDirective;
import org.cynoro.http.util.RequestPreprocessor;
import org.cynoro.streamable.Streamable;
import org.cynoro.streamable.StreamableFile;
import org.cynoro.streamable.StreamableStream;
import org.cynoro.streamable.StreamableString;
import org.cynoro.streamable.StreamableUrl;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HttpPeerTest {
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Static because JUnit class rules and BeforeClass methods only reach static members.
	 */
	static File docroot;
	static HttpPeer peer;
	/**
	 * Shared across tests, which each add resources under their own paths so they do not collide.
	 */
	static MemoryTarget mem = new MemoryTarget("/mem");
	static int port;
	static String base;

	/** A target with its own methods and a POST hook. */
	static class Opts extends TargetResource {
		Opts() {
			super("/opts");
			setStreamable(new StreamableString("opts"));
		}

		@Override
		public Http.Method[] getAllowedMethods() {
			// Narrower than the default of all methods, which optionsListsAllowedMethods checks.
			return new Http.Method[] { Http.Method.GET, Http.Method.POST, Http.Method.OPTIONS };
		}

		@Override
		protected Streamable post(Resource r, List<MimeType> types, Streamable request) {
			return new StreamableString("posted");
		}
	}

	@BeforeClass
	public static void start() throws IOException {
		// outside.txt sits next to docroot, not inside it, for the path-escape check in
		// missingPathsAre404.
		docroot = tmp.newFolder("www");
		Files.writeString(tmp.newFile("outside.txt").toPath(), "outside");
		Files.writeString(new File(docroot, "a.txt").toPath(), "hello world");
		// An extension with no known type, used to check that no Content-Type is sent.
		Files.writeString(new File(docroot, "b.zzz").toPath(), "no type");
		new File(docroot, "sub").mkdir();
		Files.writeString(new File(docroot, "sub/index.html").toPath(), "<p>index</p>");
		peer = new HttpPeer();
		// Mounted with an empty path, so the directory serves the root, while the other targets
		// claim their own prefixes.
		peer.addTarget(new DirectoryTarget("", docroot));
		peer.addTarget(mem);
		peer.addTarget(new UrlTarget("/cp", HttpPeerTest.class.getResource("/mime.types")));
		peer.addTarget(new Opts());
		RequestPreprocessor pre = new RequestPreprocessor();
		// Asks the preprocessor for slash appending and index lookup on paths under sub.
		pre.addDirective(new PreprocessDirective("sub/**", RequestPreprocessor.Directive.APPEND_SLASH,
				RequestPreprocessor.Directive.APPEND_INDEX));
		peer.setRequestPreprocessor(pre);
		// Port 0 lets the system pick a free port, which start returns.
		port = peer.start("127.0.0.1", 0);
		base = "http://127.0.0.1:" + port;
	}

	@AfterClass
	public static void stop() throws IOException {
		peer.stop();
	}

	/**
	 * Reads until the server closes the socket, so each request must end the connection, as req
	 * does with Connection: close.
	 */
	static String send(String request) throws IOException {
		try (Socket s = new Socket("127.0.0.1", port)) {
			s.getOutputStream().write(request.getBytes(StandardCharsets.ISO_8859_1));
			return new String(s.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
		}
	}

	static String req(String method, String path, String headers, String body) throws IOException {
		// Content-Length is the char count, which equals the byte count because the test bodies
		// are plain ASCII.
		return send(method + " " + path + " HTTP/1.1\r\nHost: 127.0.0.1:" + port + "\r\nConnection: close\r\n"
				+ headers + (body == null ? "\r\n" : "Content-Length: " + body.length() + "\r\n\r\n" + body));
	}

	static String get(String path, String headers) throws IOException {
		return req("GET", path, headers, null);
	}

	static String body(String response) {
		// Everything after the first blank line, so headers must not hold an empty line.
		return response.substring(response.indexOf("\r\n\r\n") + 4);
	}

	static RequestContext client(Http.Method m, String path, Resource r) throws Exception {
		return new HttpPeer().send(new RequestContext(m, base + path, r));
	}

	static byte[] bytes(Streamable s) throws IOException {
		try (InputStream in = s.getInputStream()) {
			return in.readAllBytes();
		}
	}

	@Test
	public void servesFileWithTypeAndLength() throws IOException {
		String r = get("/a.txt", "");
		assertTrue(r, r.startsWith("HTTP/1.1 200 OK\r\n"));
		assertTrue(r.contains("Content-Type: text/plain\r\n"));
		assertTrue(r.contains("Content-Length: 11\r\n"));
		assertEquals("hello world", body(r));
		r = get("/b.zzz", "");
		assertTrue(r, r.startsWith("HTTP/1.1 200 OK\r\n") && !r.contains("Content-Type"));
	}

	@Test
	public void servesByteRanges() throws Exception {
		// bytes=0-4 covers five bytes, "hello"; the suffix range -5 takes the last five, "world".
		String r = get("/a.txt", "Range: bytes=0-4\r\n");
		assertTrue(r, r.startsWith("HTTP/1.1 206 "));
		assertTrue(r.contains("Content-Range: bytes 0-4/11\r\n"));
		assertEquals("hello", body(r));
		assertEquals("world", body(get("/a.txt", "Range: bytes=-5\r\n")));
		RequestContext c = new RequestContext(Http.Method.GET, base + "/a.txt", null);
		// Two ranges force a multipart/byteranges answer, each part carrying its own
		// Content-Range.
		c.setRequestHeader("Range", "bytes=0-1,6-7");
		new HttpPeer().send(c);
		assertTrue(c.getResponseHeader("Content-Type").startsWith("multipart/byteranges; boundary="));
		r = new String(bytes(c.getResponseEntity()));
		assertTrue(r, r.contains("Content-Range: bytes 0-1/11\r\n\r\nhe\r\n"));
		assertTrue(r.contains("Content-Range: bytes 6-7/11\r\n\r\nwo\r\n"));
		// A range starting past the 11-byte file cannot be served, and the asserts expect the
		// whole file with 200.
		r = get("/a.txt", "Range: bytes=20-30\r\n");
		assertTrue(r, r.startsWith("HTTP/1.1 200 "));
		assertEquals("hello world", body(r));
	}

	@Test
	public void listsDirectory() throws IOException {
		String r = get("/", "");
		assertTrue(r, r.contains("Content-Type: text/html"));
		assertTrue(r.contains("<a href=\"a.txt\">") && r.contains("<a href=\"sub/\">"));
	}

	@Test
	public void missingPathsAre404() throws IOException {
		String r = get("/nope.txt", "");
		assertTrue(r, r.startsWith("HTTP/1.1 404 Not Found") && body(r).contains("/nope.txt"));
		// A path climbing above docroot must not reach outside.txt.
		assertTrue(get("/../outside.txt", "").startsWith("HTTP/1.1 404"));
		assertTrue(get("/mem/none", "").startsWith("HTTP/1.1 404"));
		assertTrue(get("/a.txt", "Accept: image/*, text/html\r\n").startsWith("HTTP/1.1 404"));
		assertTrue(get("/a.txt", "Accept: text/*;q=0.5\r\n").startsWith("HTTP/1.1 200"));
	}

	@Test
	public void conditionalRequests() throws IOException {
		// Uses the file's own modification time, so the server must see it as unchanged.
		String since = HeaderHandler.setHTTPDate(new Date(new File(docroot, "a.txt").lastModified()));
		String r = get("/a.txt", "If-Modified-Since: " + since + "\r\n");
		assertTrue(r, r.startsWith("HTTP/1.1 304 ") && body(r).isEmpty());
		// An unparsable date is not treated as a condition and the full file comes back.
		assertTrue(get("/a.txt", "If-Modified-Since: yesterday\r\n").startsWith("HTTP/1.1 200 "));
		Resource tagged = new Resource(new Path("/mem/tagged"));
		tagged.setStreamable(new StreamableString("t"));
		tagged.setTag("v1");
		mem.add(tagged);
		assertTrue(get("/mem/tagged", "If-None-Match: v1\r\n").startsWith("HTTP/1.1 304 "));
		// A PUT whose If-None-Match matches the current tag must fail with 412.
		assertTrue(req("PUT", "/mem/tagged", "If-None-Match: v1\r\n", "u").startsWith("HTTP/1.1 412 "));
		assertTrue(get("/mem/tagged", "If-None-Match: v2\r\n").contains("ETag: v1\r\n"));
	}

	@Test
	public void memoryPutGetDelete() throws IOException {
		// PUT to a missing path creates the resource, then GET and DELETE act on it.
		assertTrue(req("PUT", "/mem/note", "Content-Type: text/plain\r\n", "kept in memory").startsWith("HTTP/1.1 200 "));
		String r = get("/mem/note", "");
		assertTrue(r, r.contains("Content-Type: text/plain"));
		assertEquals("kept in memory", body(r));
		assertTrue(req("DELETE", "/mem/note", "", null).startsWith("HTTP/1.1 200 "));
		assertTrue(get("/mem/note", "").startsWith("HTTP/1.1 404 "));
	}

	@Test
	public void servesClassPathResource() throws IOException {
		// The asserts expect a class-path resource to be sent chunked.
		String r = get("/cp/templates/status.stew", "");
		assertTrue(r, r.contains("Transfer-Encoding: chunked"));
		assertTrue(body(r).contains("${requestPath}"));
	}

	@Test
	public void optionsListsAllowedMethods() throws IOException {
		String r = req("OPTIONS", "/opts", "", null);
		// The OPTIONS body lists only Opts' allowed methods.
		assertTrue(r, r.contains("<li>GET</li>") && r.contains("<li>OPTIONS</li>"));
		assertFalse(r.contains("<li>PUT</li>"));
	}

	@Test
	public void postCallsPostHook() throws Exception {
		assertEquals("posted", body(req("POST", "/opts", "", "x")));
		Resource r = new Resource(new StreamableString("x"));
		// The slug must reach the server as a Slug request header.
		r.setSlug("first note");
		RequestContext post = client(Http.Method.POST, "/opts", r);
		assertEquals("first note", post.getRequestHeader("Slug"));
		assertEquals("posted", new String(bytes(post.getResponseEntity())));
	}

	@Test
	public void urlStreamableUploads() throws Exception {
		// readFrom uploads to the URL, and the object then reads back the POST answer, whether or
		// not it had been read before.
		StreamableUrl fresh = new StreamableUrl(new URL(base + "/opts"));
		fresh.readFrom(new StreamableString("x"));
		assertEquals("posted", new String(bytes(fresh)));
		StreamableUrl read = new StreamableUrl(new URL(base + "/opts"));
		assertEquals("opts", new String(bytes(read)));
		read.readFrom(new StreamableString("x"));
		assertEquals("posted", new String(bytes(read)));
	}

	@Test
	public void preprocessorRedirectsAndAppendsIndex() throws IOException {
		// The directive answers /sub with a 301 whose Location and body link both point to /sub/.
		String r = get("/sub", "");
		assertTrue(r, r.startsWith("HTTP/1.1 301 "));
		assertTrue(r.contains("Location: " + base + "/sub/\r\n"));
		assertTrue(body(r).contains("href=\"" + base + "/sub/\""));
		assertEquals("<p>index</p>", body(get("/sub/", "")));
	}

	@Test
	public void clientPutAndGetWithGzipAndChunks() throws Exception {
		// Bytes cycle through 0 to 250, so the round trip checks order and content.
		byte[] data = new byte[30000];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) (i % 251);
		}
		RequestContext put = new RequestContext(Http.Method.PUT, base + "/mem/up",
				new Resource(new StreamableStream(new ByteArrayInputStream(data), "application/octet-stream")));
		// With compress on, the asserts expect the client to send the body chunked and gzipped.
		put.setCompress(true);
		new HttpPeer().send(put);
		assertEquals(200, put.getResponseCode());
		assertEquals("chunked", put.getRequestHeader("Transfer-Encoding"));
		assertEquals("gzip", put.getRequestHeader("Content-Encoding"));
		RequestContext get = client(Http.Method.GET, "/mem/up", new Resource());
		assertEquals("chunked", get.getResponseHeader("Transfer-Encoding"));
		// The resource's content is compared, since processResponse copies a 200 GET entity into
		// it.
		assertArrayEquals(data, bytes(get.getResource().getStreamable()));
		RequestContext cp = new RequestContext(Http.Method.GET, base + "/cp/templates/options.stew", null);
		cp.setCompress(true);
		new HttpPeer().send(cp);
		assertEquals("gzip", cp.getResponseHeader("Content-Encoding"));
		try (InputStream in = HttpPeerTest.class.getResourceAsStream("/templates/options.stew")) {
			assertArrayEquals(in.readAllBytes(), bytes(cp.getResponseEntity()));
		}
	}

	@Test
	public void clientRepeatsGetConditionally() throws Exception {
		// The same resource serves both calls. The second GET gets 304 and keeps the content of
		// the first, because only 200 and 206 replace it.
		Resource r = new Resource();
		assertEquals(200, client(Http.Method.GET, "/a.txt", r).getResponseCode());
		assertEquals(304, client(Http.Method.GET, "/a.txt", r).getResponseCode());
		assertEquals(base + "/a.txt", r.getLocation());
		assertArrayEquals("hello world".getBytes(), bytes(r.getStreamable()));
	}

	@Test
	public void lengthsCountBytes() throws IOException {
		Resource wide = new Resource(new Path("/mem/wide"));
		// Four Java chars whose encoded form is longer; reading the body as ISO-8859-1 gives one
		// char per byte, so Content-Length must count bytes.
		wide.setStreamable(new StreamableString("a\uD83D\uDE00b"));
		mem.add(wide);
		String r = get("/mem/wide", "");
		assertTrue(r, r.contains("Content-Length: " + body(r).length() + "\r\n"));
		// a streamable without partial access is sent whole, with its whole length
		Resource whole = new Resource(new Path("/mem/whole"));
		whole.setStreamable(new StreamableFile(new File(docroot, "a.txt")));
		mem.add(whole);
		r = get("/mem/whole", "Range: bytes=0-4\r\n");
		assertTrue(r, r.startsWith("HTTP/1.1 200 ") && r.contains("Content-Length: 11\r\n"));
		assertEquals("hello world", body(r));
	}

	@Test
	public void keepsConnectionAlive() throws IOException {
		// Two pipelined requests on one socket. The first stays open by the HTTP/1.1 default, and
		// the second closes, so both answers come back back-to-back.
		String two = "GET /a.txt HTTP/1.1\r\nHost: x\r\n\r\nGET /opts HTTP/1.1\r\nHost: x\r\nConnection: close\r\n\r\n";
		String r = send(two);
		assertTrue(r, r.contains("hello worldHTTP/1.1 200 OK"));
		assertTrue(r.endsWith("opts"));
	}

	@Test
	public void malformedRequestsGetStatusPages() throws IOException {
		assertTrue(send("BREW /a.txt HTTP/1.1\r\n\r\n").startsWith("HTTP/1.1 501 "));
		assertTrue(send("GET /a.txt HTTP/2.0\r\n\r\n").startsWith("HTTP/1.1 505 "));
		assertTrue(send("nonsense\r\n\r\n").startsWith("HTTP/1.1 400 "));
	}

	@Test
	public void basicAuthGuardsPeer() throws Exception {
		HttpPeer secured = new HttpPeer();
		// The server now requires these Basic credentials on every request.
		secured.setCredentials("ann", "secret");
		secured.addTarget(new DirectoryTarget("", docroot));
		String url = "http://127.0.0.1:" + secured.start("127.0.0.1", 0) + "/a.txt";
		try {
			RequestContext open = new HttpPeer().send(new RequestContext(Http.Method.GET, url, null));
			assertEquals(401, open.getResponseCode());
			assertTrue(open.getResponseHeader("WWW-Authenticate").startsWith("Basic"));
			HttpPeer wrong = new HttpPeer();
			wrong.setCredentials("ann", "guess");
			assertEquals(401, wrong.send(new RequestContext(Http.Method.GET, url, null)).getResponseCode());
			// The secured peer as client sends its own credentials, so only it gets 200.
			assertEquals(200, secured.send(new RequestContext(Http.Method.GET, url, null)).getResponseCode());
		} finally {
			// Stopped in finally so a failed assert does not leave the extra server running.
			secured.stop();
		}
	}
}
