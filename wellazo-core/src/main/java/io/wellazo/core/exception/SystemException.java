/*
 * Unchecked exception carrying a message, either alone or together with the cause it wraps.
 */
package io.wellazo.core.exception;

public class SystemException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public SystemException(String msg) {
        super(msg);
    }

    public SystemException(String msg, Throwable ex) {
        super(msg, ex);
    }
}
