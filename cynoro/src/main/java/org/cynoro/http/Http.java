/*
 * Holds the request methods a peer accepts and the reason phrase written after each status code.
 */
package org.cynoro.http;

/**
 * HTTP methods and reason phrases.
 */
public class Http {

	public enum Method {
		/**
		 * readRequest turns a method name outside these six into a 501 error.
		 */
		GET, HEAD, PUT, POST, DELETE, OPTIONS
	}

	/**
	 * Codes not listed here, such as 403, give "Unknown".
	 */
	public static String getResponseWord(int status) {
		switch (status) {
		case 100: return "Continue";
		case 200: return "OK";
		case 204: return "No Content";
		case 206: return "Partial Content";
		case 301: return "Moved Permanently";
		case 302: return "Found";
		case 304: return "Not Modified";
		case 400: return "Bad Request";
		case 401: return "Unauthorized";
		case 404: return "Not Found";
		case 412: return "Precondition Failed";
		case 416: return "Requested Range Not Satisfiable";
		case 500: return "Internal Server Error";
		case 501: return "Not Implemented";
		case 505: return "HTTP Version Not Supported";
		default: return "Unknown";
		}
	}
}
