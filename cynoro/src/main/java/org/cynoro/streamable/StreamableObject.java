package org.cynoro.streamable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;

/**
 * The StreamableObject provides Streamable access to arbitrary Java objects.
 */
public class StreamableObject extends AbstractStreamable {
  public static final String SERIALIZABLE_MIME = "application/x-java-serialized-object";

  private Serializable data;

  /**
   * Constructor
   * Create a new Streamable object with the given serializable object as content
   * and the given MIME-type for the object's data.
   * @param obj the serializable object to be hosted by the new instance can be null.
   * @param mime the MIME-type for the content of the object
   */
  public StreamableObject(Serializable obj, String mime) {
    super(mime);
    this.data = obj;
  }

  /**
   * Constructor
   * <p>Create a new Streamable object with the given serializable object as content
   * and the default MIME-type for this class (<code>application/x-java-serialized-object</code>).
   * @param obj the serializable object to be hosted by the new instance can be null.
   */
  public StreamableObject(Serializable obj) {
    this(obj, SERIALIZABLE_MIME);
  }

  /**
   * create a new instance without specifying any data or MIME type.
   */
  public StreamableObject() {
    this(null, SERIALIZABLE_MIME);
  }

  /**
   * create a new instance without specifying any data
   * but just the new instance's mime type.
   */
  public StreamableObject(String mime) {
    this(null, mime);
  }

  public Object getContent() {
    return data;
  }

  public boolean hasInputStream() {
    return data != null;
  }

  public InputStream getInputStream() throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    writeTo(out);
    out.close();
    return new ByteArrayInputStream(out.toByteArray());
  }

  /**
   * Write this object to the given output stream.  If the given OutputStream is not an
   * instance of the subclass ObjectOutputStream then it will be wrapped in an ObjectOutputStream.
   * @param stream the output stream to write into.
   * @return -1 because this operation doesn't support the getLength() method
   * @throws IOException if the operation fails
   */
  public long writeTo(OutputStream stream) throws IOException {
    if(!(stream instanceof ObjectOutputStream)) {
      stream = new ObjectOutputStream(stream);
    }
    ((ObjectOutputStream)stream).writeObject(data);
    stream.flush();
    return -1;
  }

  /**
   * read a serialized object from the given streamable
   * @param streamable the source streamable to stream from
   * @return -1, unsupported op
   * @throws IOException if the operation fails
   */
  public long readFrom(Streamable streamable) throws IOException {
    InputStream is = streamable.getInputStream();
    ObjectInputStream in;
    if(is instanceof ObjectInputStream) {
      in = (ObjectInputStream)is;
    } else {
      in = new ObjectInputStream(is);
    }

    try(in) {
      data = (Serializable)in.readObject();
    } catch(ClassNotFoundException e) {
      throw new IOException(e.getMessage());
    }
    return -1;
  }

  /**
   * this method always returns -1.
   * @return -1 because this method is not supported.
   */
  public long getLength() {
    return -1;
  }
}
