/*
 * Sends each request to a single provider. invoke picks one URL from the given list using a new
 * random load balancer. It then builds an Invoker from the stored InvokerConfig through
 * InvokerBuilder and returns whatever that Invoker answers for the request and URL. Exactly one
 * selected URL is contacted per call.
 */
package io.wellazo.rpc.client.cluster;

import io.wellazo.rpc.client.cluster.loadbalance.Loadbanlance;
import io.wellazo.rpc.client.cluster.loadbalance.RandomLoadbanlance;
import io.wellazo.rpc.client.config.InvokerConfig;
import io.wellazo.rpc.client.invoker.Invoker;
import io.wellazo.rpc.client.invoker.InvokerBuilder;
import io.wellazo.rpc.common.model.RpcRequest;
import io.wellazo.rpc.common.model.RpcResponse;
import io.wellazo.rpc.common.model.URL;

import java.util.List;

/**
 * 客户端故障转移.
 */
public class FailoverClusterInvoker implements ClusterInvoker {

     InvokerConfig invokerConfig;

     public FailoverClusterInvoker(InvokerConfig invokerConfig) {
          this.invokerConfig = invokerConfig;
     }

     @Override
     public RpcResponse invoke(RpcRequest invocation, List<URL> urlList) {
          //通过负载均衡算法选择一个服务提供者(如果只有一个服务提供者，那么就只会选择这个服务提供者).
          URL url = getLoadbanlance(invocation).select(urlList);
          //根据配置获取服务处理器
          Invoker invoker = getInvoker(invokerConfig);
          //通过服务处理器发送请求(走网络通信)
          RpcResponse rpcResponse = invoker.invoke(invocation,url);
          return rpcResponse;
     }

     /**
      * 返回 Invoker
      * @return
      */
     Invoker getInvoker(InvokerConfig invokerConfig){
          // A new Invoker is built from the configuration on every invoke call; nothing is cached
          // between calls.
          return InvokerBuilder.builder(invokerConfig);
     }

     /**
      * 返回负载均衡算法
      * @param invocation
      * @return
      */
     Loadbanlance getLoadbanlance(RpcRequest invocation){
          // A fresh RandomLoadbanlance is used each time and the request is not consulted, so
          // every URL in the list has an equal chance whatever is being called.
          Loadbanlance loadbanlance = new RandomLoadbanlance();
          return loadbanlance;
     }
}
