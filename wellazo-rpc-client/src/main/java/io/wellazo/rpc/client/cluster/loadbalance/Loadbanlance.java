package io.wellazo.rpc.client.cluster.loadbalance;

import io.wellazo.rpc.common.model.URL;

import java.util.List;

/**
 * 负载均衡接口.
 */
public interface Loadbanlance {

    /**
     * 选择一个服务提供者URL
     * @param urls
     * @return
     */
    URL select(List<URL> urls);
}
