package io.wellazo.rpc.client;

import io.wellazo.rpc.client.config.ReferenceBean;
import io.wellazo.rpc.client.config.RpcClientConfig;
import io.wellazo.rpc.client.proxy.ClientInvocationHandler;
import io.wellazo.rpc.client.router.lookup.Lookup;
import io.wellazo.rpc.common.exception.RpcConfigException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * Rpc Client 端主类
 */
public class RpcClient {

    private RpcClientConfig rpcClientConfig;

    public RpcClientConfig getRpcClientConfig() {
        return rpcClientConfig;
    }

    public RpcClient(RpcClientConfig rpcClientConfig) {
        this.rpcClientConfig = rpcClientConfig;
    }

    /**
     * 方式1
     * @param serviceInterface 要生成代理的类的接口
     * @param <T> 泛型，方法会返回 serviceInterface 类型的代理
     * @return
     */
    public <T> T getBean(Class<T> serviceInterface, Lookup lookup) {
        // Uses a fresh ReferenceBean, so its lookup and address are unset and both timeouts are 0.
        return newProxy(serviceInterface, lookup, new ReferenceBean());
    }

    /**
     * 方式2
     * @param serviceInterface 要生成代理的类的接口
     * @param referenceBean reference 配置类
     * @param <T> 泛型，方法会返回 serviceInterface 类型的代理
     * @return
     */
    public <T> T getBean(Class<T> serviceInterface, Lookup lookup, ReferenceBean referenceBean) {
        // Unlike the first form, a caller-supplied config is required, and null is rejected here
        // before any proxy is built.
        if (referenceBean == null) {
            throw new RpcConfigException("referenceConfig must not be null.");
        }
        return newProxy(serviceInterface, lookup, referenceBean);
    }

    /**
     * 生成代理
     * @param serviceInterface
     * @param lookup
     * @param referenceBean
     * @param <T>
     * @return
     */
    <T> T newProxy(Class<T> serviceInterface, Lookup lookup, ReferenceBean referenceBean) {
        // Each call builds a new handler and proxy. The proxy implements only serviceInterface and
        // uses its class loader, and Proxy rejects a non-interface class with
        // IllegalArgumentException.
        InvocationHandler invocationHandler = new ClientInvocationHandler(serviceInterface, lookup, referenceBean, rpcClientConfig);
        T clientProxy = (T) Proxy.newProxyInstance(serviceInterface.getClassLoader(), new Class[]{serviceInterface}, invocationHandler);
        return clientProxy;
    }

    <T> void subscribe(Class<T> serviceInterface) {
    }
}
