package org.cynoro.streamable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * A StreamableRandomAccessFile provides a Streamable wrapper around a <code>java.io.File</code>
 * instance using a java.io.RandomAccessFile to partially read from or write to the file.
 * Partial access to a streamable's content is generally provided through the definition of
 * {@link org.cynoro.streamable.PartialStreamable PartialStreamable} by Streamable
 * implementations that will support partial getting and setting etc.
 * Note that each StreamableFile instance's content refers to the same <code>File</code> instance
 * and methods such as <code>readFrom()</code> and <code>writeTo()</code>
 * which operate on the content of the streamable work on this instance of <code>File</code>.
 */
public class StreamableRandomAccessFile extends AbstractStreamable implements PartialStreamable {

  private File file;

  /**
   * Constructor
   * <p>Create a new Streamable file container with the given <code>java.io.File</code> instance as content
   * and the given MIME-type for the file.  Note that the file object given will <code>not</code>
   * be copied or in any manner modified by this class,
   * it will simply become the direct content of this new instances of StreamableFile.
   * @param file the <code>java.io.File</code> instance to be hosted by the new instance.
   * @param mime the MIME-type for the content of the file
   */
  public StreamableRandomAccessFile(File file, String mime) {
    super(mime);
    this.file = file;
  }

  /**
   * Constructor
   * <p>Create a new Streamable file container with the given <code>java.io.File</code> instance as content
   * and the default MIME-type for this class (<code>text/plain</code>) as the file's content MIME type.
   * Note that the file object given will <code>not</code>
   * be copied or in any manner modified by this class,
   * it will simply become the direct content of this new instances of StreamableFile.
   * @param file the <code>java.io.File</code> instance to be hostedby the new instance.
   */
  public StreamableRandomAccessFile(File file) {
    super("text/plain");
    this.file = file;
  }

  public Object getContent() {
    return file;
  }

  public InputStream getInputStream() throws IOException {
    return new RAFInputStream(file);
  }

  public long readFrom(Streamable streamable) throws IOException {
    long total = readFrom(streamable, 0);
    // the new content replaces the old, so old bytes past its end are cut off
    try(RandomAccessFile f = new RandomAccessFile(file, "rw")) {
      f.setLength(total);
    }
    return total;
  }


  /**
   * <p>Write a part of this StreamableRandomAccessFile to the given output stream.
   * @param stream the target output stream
   * @param offset the zero-based bytes offset denoting the point in this StreamableRandomAccessFile from which to stream
   * @param length the number of bytes to write
   * @return the number of bytes written, should be the same as the length parameter passed, otherwise -1 if read failed.
   */
  public long writeTo(OutputStream stream, long offset, long length) throws IOException {
    if(offset >= file.length() || offset + length > file.length() || offset < 0 || length < 0) {
      return -1;
    }
    try(RandomAccessFile f = new RandomAccessFile(file, "r")) {
      seek(f, offset);
      byte[] bytes = new byte[(int)length];
      f.read(bytes);
      stream.write(bytes);
      stream.flush();
      return bytes.length;
    }
  }

  /**
   * Read from the given Streamable into this file
   * bytes starting at the offset given.
   * Note that in difference to PartialStreamable the streaming operation will not fail
   * if streaming beyond the length of this file.  The file simply 'grows' to incorporate
   * the data given; the contents of the bytes between the previous end of the file
   * and the offset are not defined.
   *
   * @param streamable the streamable to be read in at the given offset
   * @param offset the offset in this file where the given streamable will begin writing
   * @return the length of the streaming portion given
   * @throws IOException if there is a problem with either this streamable's or the source streamable's stream
   */
  public long readFrom(Streamable streamable, long offset) throws IOException {

    try(RandomAccessFile f = new RandomAccessFile(file, "rw");
        InputStream in = streamable.getInputStream()) {
      seek(f, offset);
      byte[] bytes = new byte[defaultBuffer];
      long total = 0;
      int c;
      while((c = in.read(bytes)) != -1) {
        f.write(bytes, 0, c);
        total += c;
      }
      return total;
    }
  }

  public long getLength() {
    return file.length();
  }

  private void seek(RandomAccessFile f, long pos) throws IOException {
    if(pos > f.length()) {
      f.setLength(pos);
    }
    f.seek(pos);
  }

  public boolean hasInputStream() {
    return file.exists() && getLength() > 0 && !file.isDirectory() && file.canRead();
  }

  private static class RAFInputStream extends InputStream {
    private RandomAccessFile file;
    private long mark = 0;
    private int readLimit = 0;

    private RAFInputStream(File f) throws IOException {
      this.file = new RandomAccessFile(f, "r");
    }

    public int read() throws IOException {
      return this.file.read();
    }

    public int read(byte[] bytes, int offset, int length) throws IOException {
      return this.file.read(bytes, offset, length);
    }

    public int read(byte[] bytes) throws IOException {
      return this.file.read(bytes);
    }

    public void close() throws IOException {
      this.file.close();
    }

    public long skip(long bytes) throws IOException {
      return this.file.skipBytes((int)bytes);
    }

    public boolean markSupported() {
      return true;
    }

    public int available() throws IOException {
      return (int)this.file.length() - (int)this.file.getFilePointer();
    }

    public void mark(int readLimit) {
      try {
        this.mark = file.getFilePointer();
        this.readLimit = readLimit;
      } catch(IOException e) {}
    }

    public void reset() throws IOException {
      long curr = this.file.getFilePointer();
      if(curr > this.mark + this.readLimit) {
        // mark is expired, method is no-op.
        return;
      }
      this.file.seek(this.mark);
    }
  }
}
