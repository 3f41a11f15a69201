/*
 * Unchecked exception for general transport failures, offering no-argument, message, and
 * message-with-cause constructors.
 */
package io.wellazo.remoting.transport.exception;

public class TransportException extends RuntimeException {
	
	private static final long serialVersionUID = 1L;

	public TransportException() {
    }

    public TransportException(String msg) {
        super(msg);
    }

    public TransportException(String msg, Throwable ex) {
        super(msg, ex);
    }
}
