/*
 * Implements ClusterInvoker with a codec string fixed at construction; the shown invoke reads
 * neither the request, the URL list nor the codec and returns null.
 */
package io.wellazo.rpc.client.cluster;

import io.wellazo.rpc.common.model.RpcRequest;
import io.wellazo.rpc.common.model.RpcResponse;
import io.wellazo.rpc.common.model.URL;

import java.util.List;

public class FastoverClusterInvoker implements ClusterInvoker {

     private String codec;

     public FastoverClusterInvoker(String codec){
          this.codec = codec;
     }

     @Override
     public RpcResponse invoke(RpcRequest invocation, List<URL> urlList) {

          return null;
     }
}
