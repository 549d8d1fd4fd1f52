package org.cynoro.streamable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.InputSource;

/**
 * StreamableInputSource
 * Provides a Streamable wrapper for SAX InputSources
 */
public class StreamableInputSource extends AbstractStreamable {

  private InputSource source;

  /**
   * Create a new streamable input source with the given InputSource
   * and the given MIME type.
   */
  public StreamableInputSource(InputSource source, String mime) {
    super(mime);
    this.source = source;
  }

  /**
   * Create a new streamable input source with the given InputSource
   * and the default <code>text/xml</code> MIME type.
   */
  public StreamableInputSource(InputSource source) {
    this(source, "text/xml");
  }

  /**
   * Create a new streamable input source without an InputSource
   * with the specified MIME type
   */
  public StreamableInputSource(String mime) {
    this(null, mime);
  }

  /**
   * Create a new streamable input source without an InputSource
   * using the default MIME type <code>text/xml</code>.
   */
  public StreamableInputSource() {
    this(null, "text/xml");
  }

  public Object getContent() {
    return source;
  }

  public InputStream getInputStream() throws IOException {
    return source.getByteStream();
  }

  public boolean hasInputStream() {
    return source != null;
  }

  public long readFrom(Streamable streamable) throws IOException {
    ByteArrayOutputStream bout;
    if(streamable.getLength() > -1) {
      // initialize ByteArrayOutputStream to pre-assigned size of streamed data..:
      bout = new ByteArrayOutputStream((int)streamable.getLength());
    } else {
      // initialize ByteArrayOutputStream to default size..
      bout = new ByteArrayOutputStream();
    }

    streamable.writeTo(bout);
    byte[] bytes = bout.toByteArray();
    source = new InputSource(new ByteArrayInputStream(bytes));
    int ret = bout.size();
    bout.close();

    return ret;
  }

  public long getLength() {
    return -1;
  }
}
