package org.cynoro.http;

/**
 * A byte range; -1 marks an open or unknown end.
 */
public class ByteRange {
	public long from = -1;
	public long to = -1;
	public long total = -1;

	public long getLength() {
		if (from == -1 || to == -1) {
			return -1;
		}
		return to - from + 1;
	}
}
