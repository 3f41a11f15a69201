/*
 * Calls a remote Hessian service through a client proxy built for the requested interface,
 * invoking the named method by reflection. The endpoint is the configured address plus
 * "/services/" and the interface name. One extra check runs after the call: a String result that
 * starts with "0000" is read as a server-side error. Such a result, like any thrown error, becomes
 * a code-5000 RpcResponse instead of an exception.
 */
package io.wellazo.rpc.client.invoker.hessianx;

import com.caucho.hessian.client.HessianProxyFactory;

import io.wellazo.rpc.client.config.InvokerConfig;
import io.wellazo.rpc.client.invoker.Invoker;
import io.wellazo.rpc.common.exception.RpcInvokeException;
import io.wellazo.rpc.common.model.RpcRequest;
import io.wellazo.rpc.common.model.RpcResponse;
import io.wellazo.rpc.common.model.URL;

import java.lang.reflect.Method;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 基于hessian进行封装
 * 对hessian服务进行调用
 */
public class HessianxInvoker implements Invoker {

    public static final Logger logger = LoggerFactory.getLogger(HessianxInvoker.class);

    private static String  PREFIX = "rpc";

    InvokerConfig invokerConfig;

    public HessianxInvoker(InvokerConfig invokerConfig) {
       this.invokerConfig = invokerConfig;
    }

    /*
    * 直接调用远程方法
    * */
    @Override
    public RpcResponse invoke(RpcRequest rpcRequest, URL url) {

        try {

            HessianProxyFactory hessianProxyFactory = new HessianProxyFactory();
            // With overloading enabled, Hessian sends the method signature along with the name, so
            // remote overloaded methods can be told apart.
            hessianProxyFactory.setOverloadEnabled(true);
            hessianProxyFactory.setReadTimeout(30000);

            String serviceInterfaceName = rpcRequest.getServiceInterfaceName();

            // An interface missing from the classpath throws ClassNotFoundException here, which
            // the catch below turns into a code-5000 response.
            Class interfaceClass = Class.forName(serviceInterfaceName);

            String requestUrl = getRequestUrl(rpcRequest, url);

            Object serviceProxyObject = hessianProxyFactory.create(interfaceClass, requestUrl,
                                                                                Thread.currentThread().getContextClassLoader());
            // getMethod needs an exact match on parameter types. A remote exception comes back
            // wrapped in InvocationTargetException, and the catch attaches that wrapper.
            Method method = interfaceClass.getMethod(rpcRequest.getMethodName(),rpcRequest.getParameterTypes());
            Object object = method.invoke(serviceProxyObject, rpcRequest.getParams());

            //判断返回的字符串是否异常
            if(object instanceof String ){
                String errorMsg = (String) object;
                // The "0000" prefix is stripped and the rest becomes the exception message. For
                // example, "0000timeout" yields an RpcInvokeException with message "timeout" and
                // code 5000. Any string without the prefix is returned as an ordinary result.
                String errorPre = "0000";
                if(errorMsg.startsWith(errorPre)){
                    errorMsg = errorMsg.substring(errorPre.length(),errorMsg.length());
                    RpcResponse result = new RpcResponse();
                    result.setCode(5000);
                    result.setException(new RpcInvokeException(errorMsg));
                    return result;
                }
            }

            RpcResponse result = new RpcResponse();
            result.setResult(object);
            return result;

        } catch (Throwable e) {
            // Every Throwable ends up here, so invoke itself never throws; the caller checks the
            // code and exception on the response.
            logger.error("调用出错:" + e);
            RpcResponse result = new RpcResponse();
            result.setCode(5000);
            result.setException(e);
            return result;
        }

    }

    /*
    http://host:port/webapp/services/服务接口名
    * */
    String getRequestUrl(RpcRequest invocation, URL serverUrl) {

        // The address is used exactly as configured, with no scheme or port parsing, unlike
        // HessianInvoker. For example, address A and service com.x.Foo give
        // "A/services/com.x.Foo", with no trailing slash.
        StringBuffer buf = new StringBuffer();
        buf.append(serverUrl.getAddress());
        buf.append("/services/");
        buf.append(invocation.getServiceInterfaceName());
        return buf.toString();
    }

}
