package org.cynoro.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.List;

import org.cynoro.http.util.AntPathMatcher;
import org.cynoro.http.util.UrlUtils;
import org.cynoro.streamable.Streamable;
import org.cynoro.streamable.StreamableArray;
import org.cynoro.streamable.StreamableData;
import org.cynoro.streamable.StreamableString;
import org.junit.Test;

public class UtilTest {

	@Test
	public void antPatterns() {
		AntPathMatcher m = AntPathMatcher.defaultMatcher;
		assertTrue(m.match("sub/**", "sub") && m.match("sub/**", "sub/a/b"));
		assertFalse(m.match("sub/**", "subway"));
		assertTrue(m.match("**/*.html", "a/b/c.html") && m.match("**/*.html", "c.html"));
		assertFalse(m.match("*.html", "a/c.html"));
		assertTrue(m.match("a?c", "abc"));
		assertFalse(m.match("a?c", "a/c") || m.match("a.c", "abc"));
	}

	@Test
	public void pathsSplitAndLoseTheirMount() {
		assertEquals(new Path("/a/b"), new Path("/a//b/"));
		assertEquals("r", new Path("r/a").getRoot());
		assertEquals(1, new Path("/").getComponentCount());
		assertEquals("a.txt", new Path("").getSubPath(new Path("/a.txt")).toString());
		assertEquals("x/y", new Path("/m").getSubPath(new Path("/m/x/y")).toString());
		Path other = new Path("/n/x");
		assertSame(other, new Path("/m").getSubPath(other));
		assertEquals("/b/c.txt", new Path(new Path("b/c.txt"), true, false).getPath());
	}

	@Test
	public void rangeHeaders() {
		List<ByteRange> r = HeaderHandler.getRequestRanges(
				new String[] { "bytes=0-9, -5", "bytes=7-", "items=1-2", "bytes=x-1" });
		assertEquals(3, r.size());
		assertEquals(10, r.get(0).getLength());
		assertTrue(r.get(1).from == -1 && r.get(1).to == 5);
		assertTrue(r.get(2).from == 7 && r.get(2).to == -1);
		ByteRange c = HeaderHandler.getContentRange("bytes 2-4/*");
		assertTrue(c.from == 2 && c.to == 4 && c.total == -1);
		assertNull(HeaderHandler.getContentRange("bytes */10"));
	}

	@Test
	public void urlCoding() {
		assertEquals("/a%20b/c%2Bd?x=1%202&flag#f%20g", UrlUtils.encodePath("/a b/c+d?x=1 2&flag#f g"));
		assertEquals("/a b/c+d?x=1 2", UrlUtils.decodePath("/a%20b/c+d?x=1%202"));
		assertEquals("http://h:8/a%20b/", UrlUtils.encodeEndpoint("http://h:8/a b/"));
	}

	@Test
	public void arraysReadOnOrStopAtEachMember() throws IOException {
		Streamable[] parts = { new StreamableString("ab"), new StreamableData("cd".getBytes()) };
		assertEquals(4, new StreamableArray(parts, "text/plain", true).getInputStream().read(new byte[9]));
		assertEquals(2, new StreamableArray(parts, "text/plain", false).getInputStream().read(new byte[9]));
		assertEquals("abcd", new String(new StreamableArray(parts, "text/plain", false).getInputStream().readAllBytes()));
	}
}
