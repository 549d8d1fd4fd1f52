/*
 * Tests for a set of HTTP-side utilities: Ant-style path matching, path normalisation and mount
 * stripping, Range and Content-Range parsing, URL coding and matching, length-limited streams, the
 * path tree, Stew templates and streamable contents. Each test builds its own inputs and shares no
 * state with the others. Closing stands in for any stream whose release must be checked: its
 * close() only records the call, so a test can assert that the code under test closed what it was
 * handed.
 */
package org.cynoro.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cynoro.http.processors.LengthAwareInputStream;
import org.cynoro.http.util.AntPathMatcher;
import org.cynoro.http.util.PathTree;
import org.cynoro.http.util.UrlUtils;
import org.cynoro.http.view.Stew;
import org.cynoro.streamable.Streamable;
import org.cynoro.streamable.StreamableArray;
import org.cynoro.streamable.StreamableData;
import org.cynoro.streamable.StreamableRandomAccessFile;
import org.cynoro.streamable.StreamableStream;
import org.cynoro.streamable.StreamableString;
import org.junit.Test;

public class UtilTest {

	/** A stream that tells whether it was closed. */
	static class Closing extends ByteArrayInputStream {
		/**
		 * Set by close(); the bytes stay readable afterwards because nothing is released.
		 */
		boolean closed;

		Closing(String s) {
			super(s.getBytes());
		}

		@Override
		public void close() {
			closed = true;
		}
	}

	@Test
	public void antPatterns() {
		AntPathMatcher m = AntPathMatcher.defaultMatcher;
		assertTrue(m.match("sub/**", "sub") && m.match("sub/**", "sub/a/b"));
		assertFalse(m.match("sub/**", "subway"));
		assertTrue(m.match("**/*.html", "a/b/c.html") && m.match("**/*.html", "c.html"));
		assertFalse(m.match("*.html", "a/c.html"));
		assertTrue(m.match("a?c", "abc"));
		// '?' stands for exactly one character other than '/', and '.' is literal, so "a.c" does
		// not match "abc".
		assertFalse(m.match("a?c", "a/c") || m.match("a.c", "abc"));
	}

	@Test
	public void pathsSplitAndLoseTheirMount() {
		// Empty components from "//" and a trailing slash are dropped before paths are compared.
		assertEquals(new Path("/a/b"), new Path("/a//b/"));
		assertEquals("r", new Path("r/a").getRoot());
		assertEquals(1, new Path("/").getComponentCount());
		// An empty mount strips only the leading slash, so "/a.txt" comes back as "a.txt".
		assertEquals("a.txt", new Path("").getSubPath(new Path("/a.txt")).toString());
		assertEquals("x/y", new Path("/m").getSubPath(new Path("/m/x/y")).toString());
		Path other = new Path("/n/x");
		// A path that does not lie under the mount comes back as the very same instance, not a
		// copy.
		assertSame(other, new Path("/m").getSubPath(other));
		// With the flags true, false, the relative "b/c.txt" gains a leading slash.
		assertEquals("/b/c.txt", new Path(new Path("b/c.txt"), true, false).getPath());
	}

	@Test
	public void rangeHeaders() {
		// Of four header values, "bytes=0-9, -5" gives two ranges and "bytes=7-" one, while the
		// wrong unit "items" and the non-numeric "x-1" give none, so three in all.
		List<ByteRange> r = HeaderHandler.getRequestRanges(
				new String[] { "bytes=0-9, -5", "bytes=7-", "items=1-2", "bytes=x-1" });
		assertEquals(3, r.size());
		// Ends are inclusive: 0-9 covers 10 bytes.
		assertEquals(10, r.get(0).getLength());
		// A suffix range "-5" is stored with from -1, and an open end "7-" with to -1.
		assertTrue(r.get(1).from == -1 && r.get(1).to == 5);
		assertTrue(r.get(2).from == 7 && r.get(2).to == -1);
		ByteRange c = HeaderHandler.getContentRange("bytes 2-4/*");
		// An unknown total "*" is stored as -1.
		assertTrue(c.from == 2 && c.to == 4 && c.total == -1);
		assertNull(HeaderHandler.getContentRange("bytes */10"));
	}

	@Test
	public void urlCoding() {
		// Spaces and '+' are escaped everywhere, including in the query and fragment, while the
		// delimiters '?', '&', '=' and '#' are kept.
		assertEquals("/a%20b/c%2Bd?x=1%202&flag#f%20g", UrlUtils.encodePath("/a b/c+d?x=1 2&flag#f g"));
		// Decoding leaves '+' as it is rather than turning it into a space.
		assertEquals("/a b/c+d?x=1 2", UrlUtils.decodePath("/a%20b/c+d?x=1%202"));
		assertEquals("http://h:8/a%20b/", UrlUtils.encodeEndpoint("http://h:8/a b/"));
		assertEquals("/a b#f g", UrlUtils.decodePath("/a%20b#f%20g"));
	}

	@Test
	public void urlMatching() {
		// Matching is one-way: the first URL must be a prefix of the second.
		assertTrue(UrlUtils.matches("http://h:8/a", "http://h:8/a/b"));
		assertFalse(UrlUtils.matches("http://h:8/a/b", "http://h:8/a"));
		// A sibling subdomain under the same parent is not enclosed.
		assertTrue(UrlUtils.domainEncloses("a.example.com", "x.a.example.com"));
		assertFalse(UrlUtils.domainEncloses("a.example.com", "x.b.example.com"));
	}

	@Test
	public void bytesFromUrlClosesItsStream() throws IOException {
		Closing in = new Closing("data");
		// A custom stream handler lets bytesFromUrl read the in-memory Closing stream without
		// opening any connection.
		URL url = new URL(null, "mem:x", new URLStreamHandler() {
			@Override
			protected URLConnection openConnection(URL u) {
				return new URLConnection(u) {
					public void connect() {
					}

					public InputStream getInputStream() {
						return in;
					}
				};
			}
		});
		assertEquals("data", new String(UrlUtils.bytesFromUrl(url)));
		assertTrue(in.closed);
	}

	@Test
	public void lengthAwareSkipStopsAtEntityEnd() throws IOException {
		InputStream raw = new ByteArrayInputStream("abcdef".getBytes());
		// The stream is limited to 3 bytes, so skip(10) skips only 3 and the raw stream's next
		// byte is 'd'.
		assertEquals(3, new LengthAwareInputStream(raw, 3).skip(10));
		assertEquals('d', raw.read());
	}

	@Test
	public void pathTreeRemovesOnlyThePathGiven() {
		PathTree<Resource> tree = new PathTree<Resource>();
		tree.addLocatable(new Resource(new Path("/a")));
		tree.addLocatable(new Resource(new Path("/a/b/c")));
		// Removal fails both for a path that was never added and for "/a/b", which exists only as
		// an inner node on the way to "/a/b/c".
		assertFalse(tree.removeLocatable("/a/x"));
		assertFalse(tree.removeLocatable("/a/b"));
		assertTrue(tree.removeLocatable("/a/b/c"));
		// Removing the leaf leaves the ancestor "/a" in place.
		assertEquals(new Path("/a"), tree.getLocatable("/a").getPath());
	}

	@Test
	public void stewNestsLoopsAndClosesTemplates() throws IOException {
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("rows", Arrays.asList(Arrays.asList("a", "b"), Arrays.asList("c")));
		// The inner loop walks each row and the outer one adds ';' after each row, so rows [a,b]
		// and [c] give "ab;c;!" plus the newline that Stew appends.
		String t = "${for r in rows}${for x in r}${x}${end};${end}!";
		assertEquals("ab;c;!\n", new Stew().stew(new ByteArrayInputStream(t.getBytes()), m));
		Closing in = new Closing("${for r in rows}${r}${end}");
		// Overriding getInputStream makes stew(path) read the Closing stream, so the test can see
		// that the template stream was closed.
		String out = new Stew() {
			@Override
			protected InputStream getInputStream(String path) {
				return in;
			}
		}.stew("t.stew", m);
		// A list value is printed with its toString, as "[a, b]".
		assertEquals("[a, b][c]\n", out);
		assertTrue(in.closed);
	}

	@Test
	public void arraysReadOnOrStopAtEachMember() throws IOException {
		Streamable[] parts = { new StreamableString("ab"), new StreamableData("cd".getBytes()) };
		// With true a single read runs on across members and fills 4 bytes; with false it stops at
		// the end of the first member after 2, though readAllBytes still returns all of them.
		assertEquals(4, new StreamableArray(parts, "text/plain", true).getInputStream().read(new byte[9]));
		assertEquals(2, new StreamableArray(parts, "text/plain", false).getInputStream().read(new byte[9]));
		assertEquals("abcd", new String(new StreamableArray(parts, "text/plain", false).getInputStream().readAllBytes()));
		Streamable big = new StreamableData() {
			public long getLength() {
				return 1L << 30;
			}
		};
		// Three members of 2^30 bytes sum to 3221225472, above Integer.MAX_VALUE, so the total has
		// to be added up as a long.
		assertEquals(3L << 30, new StreamableArray(new Streamable[] { big, big, big }).getLength());
	}

	@Test
	public void readFromClosesSourceAndReplacesContent() throws IOException {
		Closing in = new Closing("ab");
		// readFrom closes the source stream once it has read it.
		new StreamableData().readFrom(new StreamableStream(in));
		assertTrue(in.closed);
		File f = File.createTempFile("util", ".txt");
		f.deleteOnExit();
		Files.writeString(f.toPath(), "hello world");
		// The file first holds "hello world"; after readFrom only "hi" is left, so the old tail is
		// cut off rather than overwritten in place.
		new StreamableRandomAccessFile(f).readFrom(new StreamableString("hi"));
		assertEquals("hi", Files.readString(f.toPath()));
	}
}
