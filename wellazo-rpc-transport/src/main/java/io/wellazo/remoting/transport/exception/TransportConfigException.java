/*
 * Unchecked exception for configuration errors, offering no-argument, message, and
 * message-with-cause constructors.
 */
package io.wellazo.remoting.transport.exception;

public class TransportConfigException extends RuntimeException {
	
	private static final long serialVersionUID = 1L;

	public TransportConfigException() {
    }

    public TransportConfigException(String msg) {
        super(msg);
    }

    public TransportConfigException(String msg, Throwable ex) {
        super(msg, ex);
    }
}
