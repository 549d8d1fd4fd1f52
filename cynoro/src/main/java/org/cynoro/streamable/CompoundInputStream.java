package org.cynoro.streamable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the given streams one after the other. With continuousRead a single read may run on
 * across stream boundaries; otherwise it stops at the end of the current stream.
 */
public class CompoundInputStream extends InputStream {
  private InputStream[] streams;
  private boolean continuousRead;
  private int current = 0;

  public CompoundInputStream(InputStream[] streams, boolean continuousRead) {
    this.streams = streams;
    this.continuousRead = continuousRead;
  }

  @Override
  public int read() throws IOException {
    byte[] b = new byte[1];
    return read(b, 0, 1) == -1 ? -1 : b[0] & 0xff;
  }

  @Override
  public int read(byte[] b, int off, int len) throws IOException {
    int total = 0;
    while(current < streams.length && total < len) {
      int r = streams[current].read(b, off + total, len - total);
      if(r == -1) {
        current++;
      } else {
        total += r;
        if(!continuousRead) {
          break;
        }
      }
    }
    return (total == 0 && len > 0) ? -1 : total;
  }

  @Override
  public void close() throws IOException {
    for(InputStream in : streams) {
      in.close();
    }
  }
}
