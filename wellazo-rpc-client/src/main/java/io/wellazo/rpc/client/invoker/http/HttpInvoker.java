/*
 * Sends every request to one generic remote endpoint through Spring HTTP invoker. It builds a
 * proxy for HttpHandleDispatcher at the address plus "/service/request", adding a tenant query
 * parameter when the request carries one. It then calls the proxy's handle(RpcRequest) by
 * reflection and returns the RpcResponse that comes back. Any failure is wrapped into a code-5000
 * response instead of being thrown.
 */
package io.wellazo.rpc.client.invoker.http;

import io.wellazo.rpc.client.config.InvokerConfig;
import io.wellazo.rpc.client.invoker.Invoker;
import io.wellazo.rpc.common.HttpHandleDispatcher;
import io.wellazo.rpc.common.model.RpcRequest;
import io.wellazo.rpc.common.model.RpcResponse;
import io.wellazo.rpc.common.model.URL;

import java.lang.reflect.Method;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.remoting.httpinvoker.HttpInvokerProxyFactoryBean;

/**
 * 基于 springHttpInvoker
 * 调用 HttpHandleDispatcher 服务
 */
public class HttpInvoker implements Invoker {

    public static final Logger logger = LoggerFactory.getLogger(HttpInvoker.class);

    InvokerConfig invokerConfig;

    public HttpInvoker(InvokerConfig invokerConfig) {
       this.invokerConfig = invokerConfig;
    }

    @Override
    public RpcResponse invoke(RpcRequest rpcRequest, URL url) {

        try {

            String serviceUrl = getRequestUrl(rpcRequest, url);
            Class serviceInterface = HttpHandleDispatcher.class;

            HttpInvokerProxyFactoryBean factoryBean = new HttpInvokerProxyFactoryBean();
            factoryBean.setServiceUrl(serviceUrl);
            factoryBean.setServiceInterface(serviceInterface);
            // afterPropertiesSet has to run after the service URL and interface are set, because
            // that is when the factory bean creates the proxy that getObject returns. A new proxy
            // is built for every call.
            factoryBean.afterPropertiesSet();
            Object serviceProxyObject = factoryBean.getObject();


            // The remote side is always reached through handle(RpcRequest); the method and service
            // named in the request are resolved by the server, not here.
            Method method = serviceInterface.getMethod("handle",RpcRequest.class);
            Object result = method.invoke(serviceProxyObject, rpcRequest);

            // The cast assumes the remote handle returns an RpcResponse. Any other type throws
            // ClassCastException, which is caught below.
            RpcResponse rpcResponse = (RpcResponse) result;
            return rpcResponse;

        } catch (Throwable e) {
            // Failures are not logged here; the throwable is only attached to the returned
            // response.
            RpcResponse result = new RpcResponse();
            result.setCode(5000);
            result.setException(e);
            return result;
        }


    }

    /*
    http://host:port/webapp/service/request
    * */
    String getRequestUrl(RpcRequest invocation, URL serverUrl) {

        StringBuffer buf = new StringBuffer();
        buf.append(serverUrl.getAddress());
        buf.append("/service/request");

        // A null or empty properties map, or a missing or empty tenant, leaves the URL unchanged.
        // For example, tenant "t1" gives "A/service/request?tenant=t1". A tenant value that is not
        // a String throws ClassCastException, which invoke turns into a code-5000 response.
        Map<String,Object> proMap = invocation.getProperties();
        if(proMap != null && proMap.size() > 0){
            String tenant = (String) proMap.get("tenant");
            if(!StringUtils.isEmpty(tenant)){
                buf.append("?tenant="+tenant);
            }
        }

        return buf.toString();
    }

}
