package org.cynoro.streamable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A StreamableFile provides a Streamable wrapper around a <code>File</code> instance.
 * Essentially any kind of file can be represented by/read into/written to a StreamableFile.
 * Note that each StreamableFile instance's content refers to the same <code>File</code> instance
 * and methods such as <code>readFrom()</code> and <code>writeTo()</code>
 * which operate on the content of the streamable work on this instance of <code>File</code>.
 */
public class StreamableFile extends AbstractStreamable {

  private File file;

  /**
   * Constructor
   * <p>Create a new Streamable file container with the given <code>java.io.File</code> instance as content
   * and the given MIME-type for the file.  Note that the file object given will <code>not</code>
   * be copied or in any manner modified by this class,
   * it will simply become the direct content of this new instances of StreamableFile.
   * @param file the <code>java.io.File</code> instance to be hostedby the new instance.
   * @param mime the MIME-type for the content of the file
   */
  public StreamableFile(File file, String mime) {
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
  public StreamableFile(File file) {
    this(file, "text/plain");
  }

  public Object getContent() {
    return file;
  }

  public InputStream getInputStream() throws IOException {
    if(!hasInputStream()) {
      throw new IOException("no Input Stream available");
    }
    return new FileInputStream(file);
  }

  public long readFrom(Streamable streamable) throws IOException {
    if (file.exists() && !file.canWrite()) {
      throw new IOException("cannot write to file " + file.getAbsolutePath());
    }

    try(FileOutputStream fout = new FileOutputStream(file);
        InputStream in = streamable.getInputStream()) {
      byte[] bytes = new byte[defaultBuffer];
      int c;
      while((c = in.read(bytes)) != -1) {
        fout.write(bytes, 0, c);
      }
      fout.flush();
    }

    return file.length();
  }

  public long getLength() {
    if(file == null) {
      return -1;
    }
    return file.length();
  }

  public boolean hasInputStream() {
    return getLength() > 0 && file.exists() && !file.isDirectory() && file.canRead();
  }
}
