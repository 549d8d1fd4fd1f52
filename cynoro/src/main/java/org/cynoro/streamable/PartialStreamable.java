package org.cynoro.streamable;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A streamable whose content can be written from a byte offset.
 */
public interface PartialStreamable extends Streamable {
  public long writeTo(OutputStream stream, long offset, long length) throws IOException;
}
