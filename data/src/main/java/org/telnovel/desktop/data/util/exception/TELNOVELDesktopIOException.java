package org.telnovel.desktop.data.util.exception;

import java.io.IOException;

/**
 * Raised when a resource or bundle cannot be read or written; callers name the resource concerned.
 */
public class TELNOVELDesktopIOException extends IOException {

    public TELNOVELDesktopIOException(Throwable cause, String message, String resourceName) {
        super(message, cause);
    }
}
