/*
 * An RPC request built from an HTTP call. It also keeps the raw param text and the request URL
 * alongside the inherited call fields.
 */
package io.wellazo.rpc.common.model;

/**
 * http 请求转化的调用信息
 */
public class HttpInvocation extends RpcRequest {

    private static final long serialVersionUID = 1L;

    private String param;

    private String requestUrl;

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }
}
