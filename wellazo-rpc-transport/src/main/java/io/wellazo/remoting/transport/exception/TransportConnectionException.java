/*
 * Unchecked exception for connection failures, offering no-argument, message, and
 * message-with-cause constructors; TcpClientBuilder wraps creation errors in it.
 */
package io.wellazo.remoting.transport.exception;

public class TransportConnectionException extends RuntimeException {
	
	private static final long serialVersionUID = 1L;

	public TransportConnectionException() {
    }

    public TransportConnectionException(String msg) {
        super(msg);
    }

    public TransportConnectionException(String msg, Throwable ex) {
        super(msg, ex);
    }
}
