/*
 * Unchecked exception carrying either a message or a wrapped cause, so callers need not declare
 * it.
 */
package io.wellazo.core.exception;

public class ApplicationException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ApplicationException(String msg) {
        super(msg);
    }

    public ApplicationException(Throwable ex) {
        super(ex);
    }
}
