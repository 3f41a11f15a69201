/*
 * Unchecked exception for codec failures. Its constructors pass straight through to
 * RuntimeException.
 */
package io.wellazo.remoting.codec.exception;

public class CodecException extends RuntimeException{

    private static final long serialVersionUID = 1L;

    public CodecException() {
        super();
    }

    public CodecException(String msg) {
        super(msg);
    }

    public CodecException(String msg, Throwable ex) {
        super(msg, ex);
    }
}
