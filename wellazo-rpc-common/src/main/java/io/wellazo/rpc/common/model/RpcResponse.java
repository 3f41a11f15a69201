/*
 * Result of one remote call, matched to its request by rpcId.
 */
package io.wellazo.rpc.common.model;

import java.io.Serializable;

/**
 * rpc 响应，code 0 成功，5000 失败
 */
public class RpcResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String rpcId;

    /**
     * Stays at 0 unless the server handler sets 5000 on failure. In that case exception holds the
     * cause and result is left unset.
     */
    private int code;

    private Object result;

    private Throwable exception;

    public String getRpcId() {
        return rpcId;
    }

    public void setRpcId(String rpcId) {
        this.rpcId = rpcId;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public Throwable getException() {
        return exception;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }
}
