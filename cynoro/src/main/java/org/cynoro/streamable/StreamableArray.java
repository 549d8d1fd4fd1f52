package org.cynoro.streamable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The StreamableArray provides a streamable wrapper around an existing set of Streamable objects.
 * Usage:
 * <pre><code>
 *   Streamable a = new StreamableString(&quot;Hello &quot;);
 *   Streamable b = new StreamableString(&quot;World&quot;);
 *
 *   Streamable c = new StreamableArray(new Streamable[] {a, b});
 *
 *   InputStream in = c.getInputStream();
 * </code></pre>
 * Streamables given to <code>readFrom()</code> are appended to the array.
 */
public class StreamableArray extends AbstractStreamable {
  private Streamable[] arr;
  private boolean continuousRead = true;

  /**
   * <p>Construct a new streamable wrapper that holds the given array of Streamable objects.
   * @param arr the array of streamables, note that this array will <code>not</code>
   * be copied or otherwise modified by this class.
   * @param mime the <code>MIME-type</code> of the wrapped Streamable array, must follow the<code>type/subtype;additional</code>specification.
   * @param continuousRead specify whether input streams obtained from this streamable
   * are continuous.
   */
  public StreamableArray(Streamable[] arr, String mime, boolean continuousRead) {
    super(mime);
    if(arr == null) {
      arr = new Streamable[0];
    }
    this.arr = arr;
    this.continuousRead = continuousRead;
  }

  /**
   * <p>Construct a new streamable wrapper that holds the given array of Streamable objects.
   * @param arr the array of streamables, note that this array will <code>not</code>
   * be copied or otherwise modified by this class.
   * @param mime the <code>MIME-type</code> of the wrapped Streamable array,
   * must follow the<code>type/subtype;additional</code>specification.
   * Input streams obtained from this streamable are continuous.
   */
  public StreamableArray(Streamable[] arr, String mime) {
    this(arr, mime, true);
  }

  /**
   * <p>Construct a new streamable wrapper that holds the given array of Streamable objects.
   * @param arr the array of streamables, note that this array will <code>not</code>
   * be copied or otherwise modified by this class.  The new streamable will hold
   * the same MIME type as the first streamable in the array, all other
   * types being ignored completely.
   * In all other respects this constructor is the same as
   * <code>StreamableArray(Streamable[] arr, String mime, boolean continuousRead)</code>.
   */
  public StreamableArray(Streamable[] arr) {
    this(arr, arr[0].getMimeType());
  }

  public Object getContent() {
    return arr;
  }

  public InputStream getInputStream() throws IOException {
    if(!hasInputStream()) {
      return null;
    }

    if(arr.length == 1) {
      return arr[0].getInputStream();
    }

    InputStream is[] = new InputStream[arr.length];
    for(int i = 0; i < is.length; i++) {
      is[i] = arr[i].getInputStream();
    }

    return new CompoundInputStream(is, continuousRead);
  }


  /**
   * Add the streaming data from the given streamable to this streamable.
   * This methods reads in the entire data of the given
   * streamable, coats it into a StreamableData and adds it this StreamableArray's array.
   */
  public long readFrom(Streamable streamable) throws IOException {
    ByteArrayOutputStream bout;
    if(streamable.getLength() > 0) {
      // initialize ByteArrayOutputStream to pre-assigned size of streamed data...
      bout = new ByteArrayOutputStream((int)streamable.getLength());
    } else {
      // initialize ByteArrayOutputStream to default size..
      bout = new ByteArrayOutputStream();
    }
    streamable.writeTo(bout);

    int ret = bout.size();
    // create a streamable which wraps the data we just got
    Streamable s = new StreamableData(bout.toByteArray());
    Streamable sa[] = new Streamable[arr.length+1];
    System.arraycopy(arr, 0, sa, 0, arr.length);
    sa[sa.length-1] = s;
    arr = sa;
    return ret;
  }

  public long getLength() {
    long total = 0;
    for(int i = 0; i < arr.length; i++) {
      Streamable s = arr[i];
      if(s.getLength() == -1) {
        // the length of the array is unknown if any member's length is unknown
        return -1;
      }
      total += s.getLength();
    }
    return total;
  }

  public boolean hasInputStream() {
    if(arr.length == 0) return false;
    for(int i = 0; i < arr.length; i++) {
      Streamable s = arr[i];
      if(!s.hasInputStream()) {
        return false;
      }
    }
    return true;
  }

}
