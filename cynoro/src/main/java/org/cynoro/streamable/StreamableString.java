package org.cynoro.streamable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * StreamableString
 * A simple implementation of the Streamable interface.
 * Wraps a simple Java String presenting it as a streamable object.
 */
public class StreamableString extends AbstractStreamable implements PartialStreamable {

  private String content;

  public StreamableString(String content, String mime) {
    super(mime);
    this.content = content;
  }

  /**
   * Create a new StreamableString passing an initial string
   * with the default mime type (text/plain).
   * @param content the string to be hosted by the new streamable
   */
  public StreamableString(String content) {
    this(content, "text/plain");
  }

  /**
   * Create a new StreamableString holding an empty String
   * with the default mime type (text/plain).
   */
  public StreamableString() {
    this("", "text/plain");
  }

  public Object getContent() {
    return content;
  }

  public InputStream getInputStream() throws IOException {
    return new ByteArrayInputStream(content.getBytes());
  }

  public long readFrom(Streamable streamable) throws IOException {
    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    streamable.writeTo(bout);
    byte[] bytes = bout.toByteArray();
    content = new String(bytes);
    return content.length();
  }


  public long getLength() {
    return content.getBytes().length;
  }

  public long writeTo(OutputStream stream, long offset, long length) throws IOException {
    if(offset >= getLength() || offset + length > getLength() || offset < 0 || length < 0) {
      return -1;
    }
    stream.write(content.getBytes(), (int)offset, (int)length);
    stream.flush();
    return length;
  }

  public long readFrom(Streamable streamable, long offset) throws IOException {
    if(offset > getLength() || offset < 0) {
      return -1;
    }
    ByteArrayOutputStream bout = new ByteArrayOutputStream();
    streamable.writeTo(bout);
    byte[] bytes = bout.toByteArray();
    String s = new String(bytes);
    String pre = content.substring(0, (int)offset);
    StringBuilder sb = new StringBuilder(pre);
    sb.append(s).append(content.substring((int)offset));
    content = sb.toString();
    return s.length();
  }
}
