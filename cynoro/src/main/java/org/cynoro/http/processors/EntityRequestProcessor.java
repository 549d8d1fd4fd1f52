package org.cynoro.http.processors;

import java.util.ArrayList;
import java.util.List;

import org.cynoro.http.ByteRange;
import org.cynoro.http.HeaderHandler;
import org.cynoro.http.Http;
import org.cynoro.http.RequestContext;
import org.cynoro.http.RequestProcessException;
import org.cynoro.http.Resource;
import org.cynoro.streamable.PartialStreamable;
import org.cynoro.streamable.Streamable;

/**
 * Sets entity headers for both sides: processIn handles the server response, processOut handles
 * the client request and processResponse reads Content-Range from a reply.
 */
public class EntityRequestProcessor extends RequestProcessor{
	
	public static final String MIME_GZIP = "application/x-gzip";
	public static final String MIME_ZIP = "application/zip";
	public static final String MIME_JAR = "application/java-archive";
	
	public EntityRequestProcessor()
	{
	}
	
	
	
	public void processIn(RequestContext c) throws RequestProcessException
	{
		/**
		 * Sets the Content-Type of the response entity and handles requested byte ranges.
		 * 
		 * Depending on the entity length, ranges and compression this also decides whether
		 * a Content-Length header, a Transfer-Encoding header, or nothing is added.
		 */
		int status = c.getResponseCode();
		Http.Method method = c.getMethod();
		log.fine(" request method=" + method);
		log.fine(" status so far=" + status);
		Streamable s = c.getResponseEntity();
		if(s != null){
			String mime = s.getMimeType();
			c.setResponseHeader("Content-Type", mime);
			boolean canzip = HeaderHandler.hasValue("gzip", c.getRequestHeaders("Accept-Encoding"));
			log.fine(" canzip=" + canzip);
			// A null list means the whole entity is sent. Only a PartialStreamable gets the 206
			// status and range headers.
			List<ByteRange> ranges = (s instanceof PartialStreamable) ? getRangesOfStreamable(s, c) : null;
			if((ranges != null) && (s instanceof PartialStreamable)){
				c.setResponseCode(206);
				if(ranges.size() == 1){
					ByteRange br = ranges.get(0);
					// A single range starting at or past the end gets 416 and no Content-Range
					// header.
					if(br.from >= s.getLength()){
						c.setResponseCode(416);
					} else {
						// Clamps the end to the last byte. For example, length 500 and range
						// 400-999 becomes 400-499.
						if(br.to >= s.getLength()){
							br.to = s.getLength() - 1;
						}
						c.setResponseHeader("Content-Range",
								HeaderHandler.createRangeResponse(br));
						c.addResponseRange(br);
					}
				} else {
					// With several ranges, no Content-Range header is set here. Each range is
					// added and HeaderHandler sets the byte range content type.
					for(ByteRange range : ranges){
						c.addResponseRange(range);
					}
					HeaderHandler.addByteRangeContentType(c);
				}
				
			}
			
			// Zipping is decided after the ranges are known because shouldZip looks at their total
			// size.
			boolean zip = shouldZip(s, canzip, ranges);
			log.fine(" zipping=" + zip);
			if(zip){
				c.setResponseHeader("Content-Encoding", "gzip");
			}
			boolean chunk = shouldChunk(s, zip, ranges);
			if(chunk){
				log.fine(" chunking is true");
	    		c.setResponseHeader("Transfer-Encoding", "chunked");
	    	}
			//content length if Transfer Encoding isn't going to chunk
			if( ! (zip || chunk)){
				log.fine("no zipping or chunking.Adding content length");
				// Several ranges get no Content-Length. A single range 0-99 gives 100.
				if(ranges == null){
					c.setResponseHeader("Content-Length", s.getLength()+"");
				} else if(ranges.size() == 1){
					c.setResponseHeader("Content-Length", 
							((ranges.get(0).to - ranges.get(0).from) + 1) + "");
				}
			}
		}
	}
	

	
	
	/**
	 * Turns Range headers into absolute ranges over a length of len. A suffix "-200" with len 1000
	 * gives 800-999, and an open "500-" gives 500-999. Returns null when there is no Range header,
	 * the length is unknown (-1), nothing parses, a range has neither end, or every range fails the
	 * check below. Ranges failing it are dropped.
	 */
	private List<ByteRange> getRangesOfStreamable(Streamable s, RequestContext context){
		List<String> ranges = context.getRequestHeaders("Range");
		long len = s.getLength();
		if((ranges == null) || (len == -1)){
			return null;
		}
		List<ByteRange> rs = HeaderHandler.getRequestRanges(
				ranges.toArray(new String[ranges.size()]));
		if(rs.size() == 0){
			log.fine(" no ranges:" + rs.size());
			return null;
		}
		List<ByteRange> ret = new ArrayList<ByteRange>();
		for(ByteRange range: rs){
			if(range.from == -1 && range.to == -1){
				return null;
			}
			ByteRange r = new ByteRange();
			if(range.from == -1){
				r.from = len - range.to;
				r.to = len - 1;
			}
			else if(range.to == -1){
				r.from = range.from;
				r.to = len - 1;
			}
			else{
				r.from = range.from;
				r.to = range.to;
			}
			r.total = len;
			if((r.to < len) && (r.to - r.from < len)) //not sure about this...
				ret.add(r);
		}
		return ret.isEmpty() ? null : ret;

	}
	
	
	/**
	 * Adds the Accept-Encoding header if compression is enabled and, for PUT and POST,
	 * the Content-Type, Accept, Content-Encoding, Transfer-Encoding or Content-Length
	 * headers of the request entity.
	 */
	public void processOut(RequestContext c) throws RequestProcessException
	{
		Resource requestResource = c.getResource();
		Http.Method method = c.getMethod();
		boolean compress = c.isCompress();
		if(compress){
			c.addRequestHeader("Accept-Encoding", "gzip");
		}
		if(isEntityEnclosingMethod(c)){
			
			if(requestResource == null){
				throw new RequestProcessException("Method is " + method + " but no resource is specified.",
						-1);
			}
			Streamable s = requestResource.getStreamable();
			if(s != null){
				log.fine(" streamable=" + s.getClass());
				log.fine(" stramable mime=" + s.getMimeType());
				String mime = s.getMimeType();
				if(mime == null){
					mime = "text/plain";
				}
				c.setRequestHeader("Content-Type", mime);
				if(c.getRequestHeader("Accept") == null){ 
					/* 
					 * don't override the header set by a target if it's already set
					 */
					
					c.addRequestHeader("Accept", "*/*"); 
				}
				// The zip decision assumes the peer accepts gzip. Content-Encoding is still only
				// added when compress is on, but chunking follows zip either way.
				boolean zip = shouldZip(s, true, null);
	    		if(zip && compress){
	    			c.addRequestHeader("Content-Encoding", "gzip");
	    		}
	    		boolean chunk = shouldChunk(s, zip, null);
	    		if(chunk){
	    			c.setRequestHeader("Transfer-Encoding", "chunked");
	    		}
	    		// Content-Length is only sent when the body goes out unchanged and unchunked.
	    		if( ! (zip || chunk)){
	    			c.setRequestHeader("Content-Length", s.getLength() + "");
	    		}

			} else {
				log.warning("NO REQUEST ENTITY FOR METHOD:" + c.getMethod());
			}
		}
		
	}
	
	



	/**
	 * Adds the byte range of a Content-Range response header to the context
	 * and to the resource.
	 */
	public void processResponse(RequestContext requestContext) throws RequestProcessException {
		// The parsed range is added to the context even when null. Only a non-null range reaches
		// the resource.
		String range = requestContext.getResponseHeader("Content-Range");
		if(range != null){
			ByteRange br = HeaderHandler.getContentRange(range);
			requestContext.addResponseRange(br);
			if(br != null){
				Resource entry = requestContext.getResource();
				entry.addByteRange(br);
			}
		}
	}
	
	
	
	/**
	 * Decides whether the entity should be gzipped. Archives are never zipped.
	 */
	private boolean shouldZip(Streamable s, boolean canzip, List<ByteRange> ranges){
		// Archives are never zipped. Ranges totalling more than 1048576 bytes are zipped.
		// Otherwise entities of 2 to 1048576 bytes are not zipped, while lengths 0, 1, unknown
		// (-1) or larger are. One range of unknown length (-1) makes the total -1, so the
		// whole-entity check decides.
		if(canzip == false){
			return false;
		}
		String mime = s.getMimeType();
		if(MIME_GZIP.equals(mime) 
				|| MIME_JAR.equals(mime) 
				|| MIME_ZIP.equals(mime) 
				|| "application/whip-archive".equals(mime)){
			return false;
		}
		if(ranges != null){
			int total = 0;
			for(ByteRange range : ranges){
				long l = range.getLength();
				if(l == -1){
					total = -1;
					break;
				}
				total += l;
			}
			if(total > 1048576){
				return true;
			}
		}
		long length = s.getLength();
		if((length > 1) && (length <= 1048576)){
			return false;
		}
		return true;
	}
	
	/**
	 * Zipped bodies are always chunked because their final length is not known up front, and so
	 * are bodies with more than one range. Otherwise only lengths 1 to 8196 go unchunked. A length
	 * of 0 or -1 is chunked.
	 */
	private boolean shouldChunk(Streamable s, boolean zipped, List<ByteRange> ranges)
	{
		
		if(zipped == true){
			return true;
		}
		if(ranges != null){
			if(ranges.size() > 1){
				return true;
			}
		}
		long length = s.getLength();
		if((length > 0) && (length <= 8196)){
			return false;
		}
		return true;
		
	}
	
	
	
	
	
}
