/*
 * Implements the Filter contract, taking a request and a server URL in invoke and returning an
 * RpcResponse value.
 */
package io.wellazo.rpc.client.filter;

import io.wellazo.rpc.common.model.RpcRequest;
import io.wellazo.rpc.common.model.RpcResponse;
import io.wellazo.rpc.common.model.URL;

public class LimitFilter implements Filter {
    @Override
    public RpcResponse invoke(RpcRequest invocation, URL serverUrl) {
        return null;
    }
}
