/*
 * Renders HTML bodies for status, directory-listing, redirect and OPTIONS responses.
 */
package org.cynoro.http.view;

import java.io.File;

import org.cynoro.http.Http;

public interface View {
	public String statusView(int status, String path);
	public String listingView(File f, boolean showParentLink);
	public String redirectView(int status, String redirectUri);
	public String optionsView(Http.Method... methods);
}
