package org.cynoro.streamable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Holds the MIME type and writes the content by copying the input stream.
 */
public abstract class AbstractStreamable implements Streamable {
  protected int defaultBuffer = 8192;
  private String mime;

  protected AbstractStreamable(String mime) {
    this.mime = mime;
  }

  public String getMimeType() {
    return mime;
  }

  public boolean hasInputStream() {
    return true;
  }

  public long writeTo(OutputStream stream) throws IOException {
    try (InputStream in = getInputStream()) {
      return in.transferTo(stream);
    }
  }
}
