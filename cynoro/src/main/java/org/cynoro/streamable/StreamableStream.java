package org.cynoro.streamable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A StreamableStream provides a Streamable wrapper around an <code>InputStream</code> instance.
 */
public class StreamableStream extends AbstractStreamable {

  private InputStream stream;

  /**
   * Constructor
   * <p>Create a new Streamable file container with the given <code>InputStream</code> instance as content
   * and the given MIME-type.  Note that the InputStream object given will <code>not</code>
   * be copied or in any manner modified by this class,
   * it will simply become the direct content of this new StreamableStream.
   * @param stream the <code>InputStream</code> instance to be wrapped by the new instance.
   * @param mime the MIME-type for the data provided by this streamable.
   */
  public StreamableStream(InputStream stream, String mime) {
    super(mime);
    this.stream = stream;
  }

  /**
   * Constructor
   * <p>Create a new Streamable file container with the given <code>InputStream</code> instance as content
   * and the default MIME-type for this class (<code>text/plain</code>) as the stream's MIME type.
   * Note that the InputStream object given will <code>not</code>
   * be copied or in any manner modified by this class,
   * it will simply become the direct content of this new StreamableStream.
   * @param stream the <code>InputStream</code> instance to be wrapped by the new instance.
   */
  public StreamableStream(InputStream stream) {
    this(stream, "text/plain");
  }

  public Object getContent() {
    return stream;
  }

  public InputStream getInputStream() throws IOException {
    return stream;
  }

  public long readFrom(Streamable streamable) throws IOException {
    ByteArrayOutputStream bout;
    if(streamable.getLength() > -1) {
      // initialize ByteArrayOutputStream to pre-assigned size of streamed data...
      bout = new ByteArrayOutputStream((int)streamable.getLength());
    } else {
      // initialize ByteArrayOutputStream to default size..
      bout = new ByteArrayOutputStream();
    }
    streamable.writeTo(bout);
    this.stream = new ByteArrayInputStream(bout.toByteArray());
    int ret = bout.size();
    bout.close();
    return ret;
  }

  public long getLength() {
    return -1;
  }

}
