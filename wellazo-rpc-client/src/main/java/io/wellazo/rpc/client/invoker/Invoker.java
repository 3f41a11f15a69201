/*
 * Defines the single operation that each protocol-specific invoker implements: send one request to
 * a server URL and return its response.
 */
package io.wellazo.rpc.client.invoker;

import io.wellazo.rpc.common.model.RpcRequest;
import io.wellazo.rpc.common.model.RpcResponse;
import io.wellazo.rpc.common.model.URL;

public interface Invoker {

    /*
    * 执行invoke方法
    * url 服务地址
    * */
    RpcResponse invoke(RpcRequest rpcRequest, URL url);

}
