package org.cynoro.http.processors;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * If close is true the inputStream(in)
 * will be closed when this is closed.
 */
public class PossibleCloseStream extends FilterInputStream{
	
	private boolean close = false; //closes the inputStream when this is closed
	private boolean closed = false;

	public PossibleCloseStream(InputStream inputStream, boolean close)
	{
		super(inputStream);
		this.close = close;
	}
	
	public void close() throws IOException
	{
		// A second close does nothing, so the underlying stream is closed at most once. If
		// in.close() throws, closed stays false.
		if(closed){
			return;
		}
		if(close){
			in.close();
		} 
		closed = true;
	}

}
