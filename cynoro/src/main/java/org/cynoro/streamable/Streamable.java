package org.cynoro.streamable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Content that can be read as a stream and written to a stream.
 * A length of -1 means unknown.
 */
public interface Streamable {
  public String getMimeType();
  public long getLength();
  public boolean hasInputStream();
  public InputStream getInputStream() throws IOException;
  public long writeTo(OutputStream stream) throws IOException;
}
