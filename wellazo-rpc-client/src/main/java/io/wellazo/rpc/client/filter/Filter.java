/*
 * Declares the contract for a request filter: given an RPC request and a server URL, it yields an
 * RpcResponse.
 */
package io.wellazo.rpc.client.filter;

import io.wellazo.rpc.common.model.RpcRequest;
import io.wellazo.rpc.common.model.RpcResponse;
import io.wellazo.rpc.common.model.URL;

/**
 * filter
 * RPC 请求调用过滤器
 */
public interface Filter {

    RpcResponse invoke(RpcRequest rpcRequest, URL serverUrl);
}
