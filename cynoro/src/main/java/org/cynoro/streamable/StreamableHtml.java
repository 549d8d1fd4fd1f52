/*
 * Wraps a string as streamable content whose MIME type is always text/html.
 */
package org.cynoro.streamable;

public class StreamableHtml extends StreamableString {

  public StreamableHtml(String content) {
    super(content, "text/html");
  }
}
