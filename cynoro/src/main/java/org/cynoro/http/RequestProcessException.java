package org.cynoro.http;

/**
 * Ends the processing of a request with the given status, or -1 when the connection failed.
 */
public class RequestProcessException extends Exception {
	private int status;

	public RequestProcessException(String message, int status) {
		super(message);
		this.status = status;
	}

	public RequestProcessException(Throwable cause, int status) {
		super(cause);
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
}
