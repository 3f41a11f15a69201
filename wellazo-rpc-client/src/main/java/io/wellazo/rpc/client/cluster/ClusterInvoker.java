package io.wellazo.rpc.client.cluster;

import io.wellazo.rpc.common.model.RpcRequest;
import io.wellazo.rpc.common.model.RpcResponse;
import io.wellazo.rpc.common.model.URL;

import java.util.List;

/**
 * 本组件通过负载均衡，choose 出一个Invoker，然后调用 Invoker 发送请求.
 */
public interface ClusterInvoker {

     /**
      * 调用 Invoker，并返回 服务提供者 的返回值
      * @param rpcRequest
      * @param urlList
      * RpcRequest 中封装的是 服务接口、调用方法、参数等信息
      * urlList 是服务提供者的访问地址
      * @return
      */
     RpcResponse invoke(RpcRequest rpcRequest, List<URL> urlList);
}
