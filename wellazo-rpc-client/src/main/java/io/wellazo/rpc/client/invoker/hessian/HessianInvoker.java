/*
 * Calls a remote Hessian service by building a Hessian client proxy for the requested interface
 * and invoking the named method on it by reflection. invoke loads the interface class by name,
 * gets the endpoint from getRequestUrl, creates the proxy and calls the method. It then wraps
 * either the return value or any thrown error in an RpcResponse, so callers receive a response
 * object rather than an exception.
 */
package io.wellazo.rpc.client.invoker.hessian;

import com.caucho.hessian.client.HessianProxyFactory;

import io.wellazo.rpc.client.config.InvokerConfig;
import io.wellazo.rpc.client.invoker.Invoker;
import io.wellazo.rpc.common.model.RpcRequest;
import io.wellazo.rpc.common.model.RpcResponse;
import io.wellazo.rpc.common.model.URL;

import java.lang.reflect.Method;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 最旧的用法
 */
public class HessianInvoker implements Invoker {

    public static final Logger logger = LoggerFactory.getLogger(HessianInvoker.class);

    /**
     * Path segment placed before "/hessian/" in every endpoint that getRequestUrl builds.
     */
    private static String  PREFIX = "rpc";

    InvokerConfig invokerConfig;

    public HessianInvoker(InvokerConfig invokerConfig) {
       this.invokerConfig = invokerConfig;
    }

    @Override
    public RpcResponse invoke(RpcRequest rpcRequest, URL url) {
        HessianProxyFactory hessianProxyFactory = new HessianProxyFactory();
        // A new factory is made on every call, with a fixed read timeout of 30000 ms (30 seconds);
        // the invoker config is not consulted for it.
        hessianProxyFactory.setReadTimeout(30000);
        String serviceInterfaceName = rpcRequest.getServiceInterfaceName();
        Class interfaceClass = null;

        try {
            interfaceClass = Class.forName(serviceInterfaceName);

            String requestUrl = getRequestUrl(rpcRequest, url);
            logger.info("本次hessian调用地址:" + requestUrl);

            // The proxy is defined with the calling thread's context class loader, so the
            // interface must be visible to that loader.
            Object serviceProxyObject = hessianProxyFactory.create(interfaceClass, requestUrl,
                                                                                Thread.currentThread().getContextClassLoader());
            // getMethod needs a public method whose parameter types match exactly. A mismatch
            // throws NoSuchMethodException, and an exception thrown remotely arrives wrapped in
            // InvocationTargetException; both reach the catch below.
            Method method = interfaceClass.getMethod(rpcRequest.getMethodName(),rpcRequest.getParameterTypes());
            Object object = method.invoke(serviceProxyObject, rpcRequest.getParams());
            RpcResponse result = new RpcResponse();
            result.setResult(object);
            return result;

        } catch (Throwable e) {
            // Catching Throwable turns every failure into a response with code 5000 and the
            // throwable attached. That covers an unknown class, a malformed address, a remote
            // fault or a reflection error.
            logger.error("调用出错:" + e);
            RpcResponse result = new RpcResponse();
            result.setCode(5000);
            result.setException(e);
            return result;
        }


    }

    /*
    http://host:port/webapp/rpc/hessian/服务接口名/
    * */
    String getRequestUrl(RpcRequest invocation, URL serverUrl) {

        String address = serverUrl.getAddress();
        String[] arr = address.split("/");
        String webAddress = arr[0];
        String webapp = arr[1];

        String [] sArr = webAddress.split(":");

        StringBuffer buf = new StringBuffer();
        buf.append("http://");
        buf.append(sArr[0]).append(":");
        buf.append(sArr[1]).append("/");
        buf.append(webapp).append("/");
        buf.append(PREFIX).append("/hessian/");
        buf.append(invocation.getServiceInterfaceName()).append("/");
        return buf.toString();
    }

}
