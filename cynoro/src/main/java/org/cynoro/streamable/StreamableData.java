package org.cynoro.streamable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The StreamableData class provides a simple data container for streamable data.
 */
public class StreamableData extends AbstractStreamable implements PartialStreamable {
  public static final String BYTES_MIME = "application/octet-stream";

  private byte[] data;

  /**
   * Constructor
   * <p>Create a new Streamable data container with the given byte array as data
   * and the given MIME-type for the array's data.  Note that the byte array
   * given will <code>not</code> be copied or in any manner modified by this class,
   * it will simply become the direct content of this new instances of StreamableData.
   * @param data the byte array to be hosted by the new instance.
   * @param mime the MIME-type for the content of the byte array
   */
  public StreamableData(byte[] data, String mime) {
    super(mime);
    this.data = data;
  }

  /**
   * Constructor
   * <p>Create a new Streamable data container with the given byte array as data
   * and the default MIME-type for this class (<code>application/octet-stream</code>)
   * whichshould suffice in most general application cases where
   * the actual format <code>is</code> unknown...
   * @param data the byte array to be hosted by the new instance.
   */
  public StreamableData(byte[] data) {
    this(data, BYTES_MIME);
  }

  /**
   * create a new instance without specifying any data
   * but just the new instance's mime type.
   */
  public StreamableData(String mime) {
    this(new byte[0], mime);
  }

  /**
   * create a new instance without specifying any data or MIME type.
   * The default MIME-type for this class (<code>application/octet-stream</code>)
   * will be used as the streamable's type.
   */
  public StreamableData() {
    this(new byte[0], BYTES_MIME);
  }

  public Object getContent() {
    return data;
  }

  public InputStream getInputStream() throws IOException {
    return new ByteArrayInputStream(data);
  }

  public long readFrom(Streamable streamable) throws IOException {
    ByteArrayOutputStream bout;
    if(streamable.getLength() > 0) {
      // initialize ByteArrayOutputStream to pre-assigned size of streamed data...
      bout = new ByteArrayOutputStream((int)streamable.getLength());
    } else {
      // initialize ByteArrayOutputStream to default size...
      bout = new ByteArrayOutputStream();
    }

    try(InputStream in = streamable.getInputStream()) {
      byte[] bytes = new byte[defaultBuffer];
      int c;
      while((c = in.read(bytes)) != -1) {
        bout.write(bytes, 0, c);
      }
    }
    this.data = bout.toByteArray();
    return this.data.length;
  }

  public long getLength() {
    return data.length;
  }

  /**
   * <p>Write a part of this StreamableData to the given output stream.
   * @param stream the target output stream
   * @param offset the zero-based bytes offset denoting the point in this StreamableData from which to stream
   * @param length the number of bytes to write
   * @return the number of bytes written, should be the same as the length parameter passed, otherwise -1 if read failed.
   */
  public long writeTo(OutputStream stream, long offset, long length) throws IOException {
    if(offset >= getLength() || offset + length > getLength() || offset < 0 || length < 0) {
      return -1;
    }
    stream.write(data, (int)offset, (int)length);
    stream.flush();
    return length;
  }

  /**
   * Read a streamable into this StreamableData starting at offset 'offset',
   * byte array will grow to incorporate the data starting at the given offset.
   * For example: reading the streamable "data" which is a StreamData
   * holding the bytes <code>'a','b','c'</code>:
   *
   * <pre><code>
   *   data.readFrom(new StreamableData(new byte[]{'o','o','p','s'}), 1);
   *   System.out.println(data.getContent());
   *   +-> aoopsbc
   * </code></pre>
   *
   * @param streamable  the streamable to be read in at the given offset
   * @param offset  the offset in this data where the given streamable will begin writing
   * @return the length of the streaming portion given
   * @throws IOException if there is a problem with either this streamable's or the source streamable's stream
   */
  public long readFrom(Streamable streamable, long offset) throws IOException {
    if(offset > getLength() || offset < 0) {
      return -1;
    }
    ByteArrayOutputStream bout;
    if(streamable.getLength() > 0) {
      // initialize ByteArrayOutputStream to pre-assigned size of streamed data...
      bout = new ByteArrayOutputStream((int)streamable.getLength());
    } else {
      // initialize ByteArrayOutputStream to default size..
      bout = new ByteArrayOutputStream();
    }
    streamable.writeTo(bout);
    byte[] bytes = bout.toByteArray();

    byte[] concat = new byte[this.data.length + bytes.length];
    System.arraycopy(this.data, 0, concat, 0, (int)offset);
    System.arraycopy(bytes, 0, concat, (int)offset, bytes.length);
    System.arraycopy(this.data, (int)offset, concat, (int)offset + bytes.length, this.data.length - (int)offset);
    this.data = concat;
    return bytes.length;
  }
}
