/*
 * Acts as the dynamic-proxy handler that turns calls on a service interface into remote calls.
 * invoke hands each call to a method that answers Object methods and equals locally against the
 * cluster invoker. For any other method it builds an RpcRequest, looks up candidate URLs,
 * optionally filters them through the router, and sends the request through a failover cluster
 * invoker created once and then cached. A response with a nonzero code is turned back into the
 * exception it carries. Every outcome is logged with the id, tenant, url and elapsed time.
 */
package io.wellazo.rpc.client.proxy;

import io.wellazo.rpc.client.cluster.ClusterInvoker;
import io.wellazo.rpc.client.cluster.FailoverClusterInvoker;
import io.wellazo.rpc.client.config.InvokerConfig;
import io.wellazo.rpc.client.config.ReferenceBean;
import io.wellazo.rpc.client.config.RpcClientConfig;
import io.wellazo.rpc.client.router.Router;
import io.wellazo.rpc.client.router.lookup.FixedLookup;
import io.wellazo.rpc.client.router.lookup.Lookup;
import io.wellazo.rpc.common.context.RpcContext;
import io.wellazo.rpc.common.context.RpcTenantHolder;
import io.wellazo.rpc.common.exception.RpcConnectionException;
import io.wellazo.rpc.common.exception.RpcTimeoutException;
import io.wellazo.rpc.common.model.RpcRequest;
import io.wellazo.rpc.common.model.RpcResponse;
import io.wellazo.rpc.common.model.URL;
import io.wellazo.rpc.common.support.NetworkUtils;
import io.wellazo.rpc.common.support.RpcConstants;
import io.wellazo.rpc.common.support.RpcUtils;
import io.wellazo.rpc.common.support.TimeUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 请求接口代理实现
 */
public class ClientInvocationHandler implements InvocationHandler {
    public static final Logger logger = LoggerFactory.getLogger(ClientInvocationHandler.class);

    //接口信息
    Class serviceInterface;

    //地址
    Lookup lookup;

    //占位bean信息
    ReferenceBean referenceBean;

    //配置信息
    RpcClientConfig rpcClientConfig;



    //路由
    Router router;

    //集群调用器
    ClusterInvoker clusterInvoker;

    /**
     * Only the four given values are set here; router stays null and clusterInvoker is built on
     * first use by getClusterInvoker.
     */
    public ClientInvocationHandler(Class serviceInterface, Lookup lookup, ReferenceBean referenceBean, RpcClientConfig rpcClientConfig) {
        this.serviceInterface = serviceInterface;
        this.lookup = lookup;
        this.referenceBean = referenceBean;
        this.rpcClientConfig = rpcClientConfig;
    }

    /**
     * 接口调用---慎重调整
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        //调用类型
        int invokeType = 1;

        // doInvoke and doInvokeForCluster run the same steps, so the result does not depend on
        // which branch invokeType selects.
        if(invokeType == 1){
            Object result = doInvoke(proxy, method, args);
            return result;
        }else {
            Object result = doInvokeForCluster(proxy, method, args);
            return result;
        }
    }

    Object doInvoke(Object proxy, Method method, Object[] args) throws Throwable{

        // Both start empty, so a failure before the request is built logs empty rpcId and tenant
        // values.
        String rpcId = "";
        String tenant = "";
        //url拼接
        String serviceInterfaceName = serviceInterface.getName();
        String methodName = method.getName();
        // The label is used only in log lines; for example, interface a.b.UserService and method
        // getUser give "a.b.UserService/getUser".
        String url = serviceInterfaceName +"/"+ methodName;
        String target = "";
        // Start time shared by the success log and every failure log to compute costTime.
        long bTime = System.currentTimeMillis();

        // Only a FixedLookup exposes a single address; for any other lookup the logged target
        // stays empty.
        if(lookup instanceof FixedLookup){
            target = ((FixedLookup) lookup).getAddress();
        }
        try {
            ClusterInvoker clusterInvoker = getClusterInvoker();


            // Object 声明的方法直接在调用器上执行
            if (method.getDeclaringClass() == Object.class) {
                // Methods declared by Object run reflectively on the cluster invoker itself and
                // are never sent to a remote service.
                return method.invoke(clusterInvoker, args);
            }

            // 三个方法进行拦截 toString hashCode equals
            Class<?>[] parameterTypes = method.getParameterTypes();
            // Matching is by name and parameter count, so an interface method named equals with
            // one parameter of any type is also answered locally.
            if (parameterTypes.length == 0) {
                if ("toString".equals(methodName)) {
                    return clusterInvoker.toString();
                } else if ("hashCode".equals(methodName)) {
                    return clusterInvoker.hashCode();
                }
            } else if (parameterTypes.length == 1 && "equals".equals(methodName)) {

                return clusterInvoker.equals(args[0]);
            }

            //构建Request内容
            RpcRequest rpcRequest = buildRpcRequest(proxy,method,args);
            rpcId = rpcRequest.getRpcId();
            String time = TimeUtils.format(System.currentTimeMillis());
            // The tenant is read here only for logging; buildRpcRequest has already copied it into
            // the request properties.
            tenant = RpcTenantHolder.get();

            //根据不同路由，查询包含有接口信息的URL
            List<URL> urlList = lookup.lookup(serviceInterface);

            // With no router assigned, the full lookup result goes to the cluster invoker
            // unchanged.
            if (getRouter() != null){
                 // The filter receives the request, so routing can depend on its method or
                 // properties.
                 urlList = getRouter().filter(rpcRequest, urlList);  // 根据不同的路由 进行服务过滤
            }
            //发送RPC请求
            RpcResponse rpcResponse =  clusterInvoker.invoke(rpcRequest,urlList);

            long costTime = System.currentTimeMillis() - bTime;
             time = TimeUtils.format(System.currentTimeMillis());

            // This is logged whenever a response comes back, including responses whose code
            // reports a remote exception.
            logger.info("rpc invoke success," +
                            "rpcId:{},tenant:{},url:{},target:{},costTime:{},time:{}",
                    rpcId, tenant, url,target,costTime,time);

            // A nonzero code means the remote side failed and put its exception in the response.
            // If no exception is present, throw on null raises NullPointerException.
            if (rpcResponse.getCode() != 0) {
                //有异常
                Throwable ex = rpcResponse.getException();

                // Unwrapping lets the caller see the exception the remote method itself threw,
                // rather than the reflection wrapper.
                if (ex instanceof InvocationTargetException) {
                    Throwable e = ((InvocationTargetException) ex).getTargetException();
                    throw e;
                } else {
                    throw ex;
                }
            }

            // Reached only when the code is 0; the result may be null, for example for a void
            // method.
            Object data = rpcResponse.getResult();
            return data;

        }catch (RpcConnectionException ex){
            // Only ex.getCause() is logged, so an exception created without a cause appears as
            // null here.
            logger.info("rpc invoke failed," +
                            "rpcId:{},tenant:{},url:{},target:{},costTime:{},ex:{}",
                    rpcId, tenant, url,target,System.currentTimeMillis() - bTime,ex.getCause());
            throw  ex;
        }catch (RpcTimeoutException ex){
            logger.info("rpc invoke failed," +
                            "rpcId:{},tenant:{},url:{},target:{},costTime:{},ex:{}",
                    rpcId, tenant, url,target,System.currentTimeMillis() - bTime,ex.getCause());
            throw  ex;
        }catch (Throwable ex){
            // This also catches the exceptions rethrown from the response and from the local
            // Object-method calls. A remote application error is therefore logged as a failure
            // right after the success line, and is rethrown unchanged.
            logger.info("rpc invoke failed," +
                            "rpcId:{},tenant:{},url:{},target:{},costTime:{},ex:{}",
                    rpcId, tenant, url,target,System.currentTimeMillis() - bTime,ex.getCause());
            throw  ex;
        }
    }

    /**
     * Performs the same steps as doInvoke in the same order, so a change to one must be mirrored
     * in the other.
     */
    Object doInvokeForCluster(Object proxy, Method method, Object[] args) throws Throwable{

        String rpcId = "";
        String tenant = "";
        //url拼接
        String serviceInterfaceName = serviceInterface.getName();
        String methodName = method.getName();
        String url = serviceInterfaceName +"/"+ methodName;
        String target = "";
        long bTime = System.currentTimeMillis();

        if(lookup instanceof FixedLookup){
            target = ((FixedLookup) lookup).getAddress();
        }
        try {

            ClusterInvoker clusterInvoker = getClusterInvoker();
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(clusterInvoker, args);
            }

            // 三个方法进行拦截 toString hashCode equals
            Class<?>[] parameterTypes = method.getParameterTypes();
            if (parameterTypes.length == 0) {
                if ("toString".equals(methodName)) {
                    return clusterInvoker.toString();
                } else if ("hashCode".equals(methodName)) {
                    return clusterInvoker.hashCode();
                }
            } else if (parameterTypes.length == 1 && "equals".equals(methodName)) {
                return clusterInvoker.equals(args[0]);
            }

            //构建Request内容
            RpcRequest rpcRequest = buildRpcRequest(proxy,method,args);
            rpcId = rpcRequest.getRpcId();
            String time = TimeUtils.format(System.currentTimeMillis());
            tenant = RpcTenantHolder.get();

            //根据不同路由，查询包含有接口信息的URL
            List<URL> urlList = lookup.lookup(serviceInterface);

            if (getRouter() != null){
                urlList = getRouter().filter(rpcRequest, urlList);  // 根据不同的路由 进行服务过滤
            }
            //发送RPC请求
            RpcResponse rpcResponse =  clusterInvoker.invoke(rpcRequest,urlList);

            long costTime = System.currentTimeMillis() - bTime;
            time = TimeUtils.format(System.currentTimeMillis());

            logger.info("rpc invoke success," +
                            "rpcId:{},tenant:{},url:{},target:{},costTime:{},time:{}",
                    rpcId, tenant, url,target,costTime,time);

            if (rpcResponse.getCode() != 0) {
                //有异常
                Throwable ex = rpcResponse.getException();

                if (ex instanceof InvocationTargetException) {
                    Throwable e = ((InvocationTargetException) ex).getTargetException();
                    throw e;
                } else {
                    throw ex;
                }
            }

            Object data = rpcResponse.getResult();
            return data;

        }catch (RpcConnectionException ex){
            logger.info("rpc invoke failed," +
                            "rpcId:{},tenant:{},url:{},target:{},costTime:{},ex:{}",
                    rpcId, tenant, url,target,System.currentTimeMillis() - bTime,ex.getCause());
            throw  ex;
        }catch (RpcTimeoutException ex){
            logger.info("rpc invoke failed," +
                            "rpcId:{},tenant:{},url:{},target:{},costTime:{},ex:{}",
                    rpcId, tenant, url,target,System.currentTimeMillis() - bTime,ex.getCause());
            throw  ex;
        }catch (Throwable ex){
            logger.info("rpc invoke failed," +
                            "rpcId:{},tenant:{},url:{},target:{},costTime:{},ex:{}",
                    rpcId, tenant, url,target,System.currentTimeMillis() - bTime,ex.getCause());
            throw  ex;
        }
    }

    /**
     * 构建RpcRequst
     */
    RpcRequest buildRpcRequest(Object proxy, Method method, Object[] args){

        RpcRequest rpcRequest = new RpcRequest();
        rpcRequest.setServiceInterface(serviceInterface);
        rpcRequest.setServiceInterfaceName(serviceInterface.getName());
        rpcRequest.setMethodName(method.getName());
        rpcRequest.setParameterTypes(method.getParameterTypes());
        rpcRequest.setParams(args);
        // Each call gets a fresh id from RpcUtils; this is the value that appears as rpcId in the
        // logs.
        rpcRequest.setRpcId(RpcUtils.getRpcId());
        rpcRequest.setConsumer(rpcClientConfig.getApplication());

        // The request time is stored as epoch milliseconds in string form, for example
        // "1700000000000".
        String requestTime = String.valueOf(System.currentTimeMillis());
        rpcRequest.setRequestTime(requestTime);
        rpcRequest.setSource(NetworkUtils.getIpAddr());

        //添加请求上下文属性
        if (MapUtils.isNotEmpty(RpcContext.gets())) {

            // Context properties are attached only when RpcContext holds at least one entry.
            rpcRequest.setProperties(RpcContext.gets());
        }

        //添加租户ID至rpcRequest实体类属性里面
        if (RpcTenantHolder.get() != null){

            // When the context was empty, setProperties was skipped, so the tenant goes into
            // whatever map the RpcRequest already holds.
            rpcRequest.getProperties().put(RpcConstants.TENANT_KEY,RpcTenantHolder.get());
        }

        return rpcRequest;
    }

    /**
     * 获取路由
     */
    public Router getRouter(){

        // Returns null while no router has been assigned, and callers then skip filtering.
        return router;
    }

    public ClusterInvoker getClusterInvoker() {

        // The invoker is created on the first call and then reused, so configuration changes made
        // after that call do not take effect.
        if (clusterInvoker != null)return clusterInvoker;

        //创建调用参数
        InvokerConfig invokerConfig = InvokerConfig.instance()
                .setProtocol(rpcClientConfig.getProtocol())
                .setTransport(rpcClientConfig.getTransport())
                .setCodec(rpcClientConfig.getCodec());

        // A read timeout of 0 on the reference is treated as unset, so the timeout from
        // InvokerConfig.instance() is kept.
        if (referenceBean.getReadTimeout() != 0){

            invokerConfig.setReadTimeout(referenceBean.getReadTimeout());
        }

        // Built from the client-wide protocol, transport and codec plus the per-reference read
        // timeout.
        ClusterInvoker clusterInvoker = new FailoverClusterInvoker(invokerConfig);

        this.clusterInvoker = clusterInvoker;
        return clusterInvoker;
    }
}
