package org.telnovel.desktop.data.util.exception;

import java.io.IOException;

/**
 * Raised when a resource or bundle cannot be read or written. Keeps the title of the resource
 * concerned.
 */
public class TELNOVELDesktopIOException extends IOException {

    private final String resourceName;

    public TELNOVELDesktopIOException(Throwable cause, String message, String resourceName) {
        super(message, cause);
        this.resourceName = resourceName;
    }

    public String getResourceName() {
        return resourceName;
    }
}
