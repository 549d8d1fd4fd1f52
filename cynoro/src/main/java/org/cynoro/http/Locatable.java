/*
 * Lets a type report its location as a Path.
 */
package org.cynoro.http;

public interface Locatable {
	public Path getPath();
}
