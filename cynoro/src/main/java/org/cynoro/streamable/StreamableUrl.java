package org.cynoro.streamable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * StreamableUrl
 * provides a streamable wrapper around urls.
 * Usage:
 * <pre>
 *   URL url = new URL(&quot;http://www.google.com&quot;);
 *   Streamable s = new StreamableUrl(url, &quot;text/html&quot;);
 *   InputStream in = s.getInputStream();
 * </pre>
 * The URLConnection is opened on the first call to <code>getInputStream()</code>.
 * <code>readFrom()</code> opens one that takes output unless the current one does, so a
 * following <code>getInputStream()</code> reads the answer to the upload.
 */
public class StreamableUrl extends AbstractStreamable {

  private URL url;
  private URLConnection conn;

  public StreamableUrl(URL url, String mime) {
    super(mime);
    this.url = url;
  }

  public StreamableUrl(URL url) {
    this(url, "text/plain");
  }

  public Object getContent() {
    return url;
  }


  public synchronized InputStream getInputStream() throws IOException {
    if(this.conn == null) {
      this.conn = this.url.openConnection();
    }
    return this.conn.getInputStream();
  }


  public synchronized long readFrom(Streamable streamable) throws IOException {
    if(this.conn == null || !this.conn.getDoOutput()) {
      this.conn = this.url.openConnection();
      this.conn.setDoOutput(true);
    }
    OutputStream out = this.conn.getOutputStream();
    return streamable.writeTo(out);
  }

  public long getLength() {
    // the length of the remote resource is not known in advance
    return -1;
  }

  String req =
      "POST / HTTP/1.1\r\n" +
      "Host: localhost:8080\r\n" +
      "Content-Length: 2\r\n" +
      "Content-Type: text/plain\r\n\r\n" +
      "hi";

}
