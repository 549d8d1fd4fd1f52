package org.cynoro.streamable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.XMLConstants;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;

/**
 * StreamableDocument
 * Provides a Streamable wrapper for XML Documents
 */
public class StreamableDocument extends AbstractStreamable {

  private Document document;
  private boolean indent = false;

  /**
   * Create a new streamable document with the given DOM
   * and the given MIME type.
   */
  public StreamableDocument(Document document, String mime) {
    super(mime);
    this.document = document;
  }

  /**
   * Create a new streamable document with the given DOM
   * and the default <code>text/xml</code> MIME type.
   */
  public StreamableDocument(Document document) {
    this(document, "text/xml");
  }

  /**
   * Create a new streamable document without a Document
   * with the specified MIME type
   */
  public StreamableDocument(String mime) {
    this(null, mime);
  }

  /**
   * Create a new streamable document without a Document
   * using the default MIME type <code>text/xml</code>.
   */
  public StreamableDocument() {
    this(null, "text/xml");
  }

  public Object getContent() {
    return document;
  }

  public boolean isIndent() {
    return indent;
  }

  public void setIndent(boolean indent) {
    this.indent = indent;
  }

  public InputStream getInputStream() throws IOException {
    StreamResult sr = transform(new ByteArrayOutputStream());
    return new ByteArrayInputStream(((ByteArrayOutputStream)sr.getOutputStream()).toByteArray());
  }

  public boolean hasInputStream() {
    return document != null;
  }

  public long writeTo(OutputStream stream) throws IOException {
    transform(stream);
    return -1;
  }

  /**
   * Perform this document's XSLT identity transform of this document, using the given
   * OutputStream as the target.
   * @param out the output stream the identity transformation is done into
   * @return a StreamResult holding the OutputStream into which the identity transform is done
   * @throws java.io.IOException if the transformation fails
   */
  private StreamResult transform(OutputStream out) throws IOException {
    TransformerFactory tf = TransformerFactory.newInstance();
    Transformer t = null;
    try {
      t = tf.newTransformer();
      if(isIndent()) {
        t.setOutputProperty(OutputKeys.INDENT, "yes");
      } else {
        t.setOutputProperty(OutputKeys.INDENT, "no");
      }
      t.setOutputProperty(OutputKeys.METHOD, "xml");
      t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
    } catch(TransformerConfigurationException tce) {
      assert false;
    }

    DOMSource doms = new DOMSource(document);
    StreamResult sr = new StreamResult(out);
    try {
      t.transform(doms, sr);
      return sr;
    } catch(TransformerException te) {
      throw new IOException(te.getMessage());
    }
  }

  public long readFrom(Streamable streamable) throws IOException {
    TransformerFactory tf = TransformerFactory.newInstance();
    try {
      // do not resolve external DTDs or stylesheets while parsing the input
      tf.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
      tf.setAttribute(XMLConstants.ACCESS_EXTERNAL_STYLESHEET, "");
    } catch(IllegalArgumentException iae) {
      // attributes not supported by this implementation
    }
    Transformer t = null;

    try {
      t = tf.newTransformer();
      t.setOutputProperty(OutputKeys.METHOD, "xml");
      t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
    } catch(TransformerConfigurationException tce) {
      assert false;
    }

    InputStream in = streamable.getInputStream();
    StreamSource src = new StreamSource(in);
    DOMResult dr = new DOMResult();
    try(in) {
      t.transform(src, dr);
    } catch(TransformerException te) {
      throw new IOException(te.getMessage());
    }

    document = (Document)dr.getNode();
    return -1;
  }

  public long getLength() {
    return -1;
  }
}
