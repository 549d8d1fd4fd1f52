package org.cynoro.http.processors;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reports the end of the stream once the given number of bytes has been read.
 * Closing it does not close the underlying stream.
 */
public class LengthAwareInputStream extends FilterInputStream{
	
	/**
	 * Bytes read and bytes skipped both count toward length. Once total reaches length, every read
	 * returns -1.
	 */
	private long length = -1;
	private long total = 0;
	private boolean closed = false;
	
	
	public LengthAwareInputStream(InputStream inputStream, long length)
	{
		super(inputStream);
		this.length = length;
	}
	

	@Override
	public void close() throws IOException
	{
		//only marks this stream as closed, the underlying stream stays open
		closed = true;
	}
	
	@Override
	public long skip(long l) throws IOException
	{
		long s = in.skip(Math.min(l, length - total));
		total += s;
		return s;
	}
	
	@Override
	public int available() throws IOException
	{
		return (int) Math.min(in.available(), Math.max(0, length - total));
	}
	
	@Override
	public boolean markSupported()
	{
		// total cannot be rewound, so mark and reset are not offered.
		return false;
	}


	@Override
	public synchronized int read(byte[] b, int off, int len) throws IOException
	{
		if(closed){
			throw new IOException("stream is closed");
		}
		// Returns -1 without touching the underlying stream, so bytes after the entity are left
		// for the next reader.
		if(total >= length) return -1;
		/**
		 * This can return less than the length of "len" 
		 * that was asked to be read.
		 */
		int r = in.read(b, off, (int) Math.min(len, length - total));
		if(r > 0){
			total += r;
		}
		return r;
	}
	
	@Override
	public synchronized int read(byte[] b) throws IOException
	{
		if(closed){
			throw new IOException("stream is closed");
		}
		if(total >= length) return -1;
		int r = in.read(b, 0, (int) Math.min(b.length, length - total));
		if(r > 0){
			total += r;
		}
		return r;
	}
	
	@Override
	public synchronized int read() throws IOException
	{
		if(closed){
			throw new IOException("stream is closed");
		}
		if(total >= length) return -1;
		int r = in.read();
		if(r >= 0){
			total += 1;
		}
		return r;		
	}



	

}
