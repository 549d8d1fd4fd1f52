/*
 * Wraps a validation message as a value: two errors are equal when their messages are equal, so a
 * set of errors keeps only one copy of each distinct message.
 */
package org.telnovel.desktop.data.description;

/**
 * A problem found by validate().
 */
public class ValidationError {

    private final String message;

    public ValidationError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ValidationError && message.equals(((ValidationError) o).message);
    }

    @Override
    public int hashCode() {
        return message.hashCode();
    }
}
