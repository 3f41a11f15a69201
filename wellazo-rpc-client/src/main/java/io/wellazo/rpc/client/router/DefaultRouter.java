/*
 * Implements the Router filtering contract with a filter that ignores both the request and the
 * candidate URL list.
 */
package io.wellazo.rpc.client.router;

import io.wellazo.rpc.common.model.RpcRequest;
import io.wellazo.rpc.common.model.URL;

import java.util.List;

/**
 * 基于地址的转发方式
 */
public class DefaultRouter implements Router{
    @Override
    public List<URL> filter(RpcRequest invocation, List<URL> urlList) {
        return null;
    }
}
