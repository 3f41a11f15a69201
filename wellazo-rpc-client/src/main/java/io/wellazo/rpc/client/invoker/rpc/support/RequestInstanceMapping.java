/*
 * Keeps a process-wide registry of RequestInstance objects keyed by rpc id. A static
 * ConcurrentHashMap backs it, so threads can put and look up entries concurrently.
 */
package io.wellazo.rpc.client.invoker.rpc.support;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 请求实例映射
 */
public class RequestInstanceMapping {

    private static Map<String, RequestInstance> requestInstanceMap = new ConcurrentHashMap<>();

    public static RequestInstance get(String rpcId){
        return requestInstanceMap.get(rpcId);
    }

    /**
     * A second put with the same id replaces the earlier instance. ConcurrentHashMap throws
     * NullPointerException for a null id or instance.
     */
    public static void put(String rpcId, RequestInstance requestInstance){
        requestInstanceMap.put(rpcId, requestInstance);
    }

    public static Map<String, RequestInstance> getRequestInstanceMap() {
        return requestInstanceMap;
    }

    /**
     * Swaps only the static reference, so entries in the previous map can no longer be reached
     * through get.
     */
    public static void setRequestInstanceMap(Map<String, RequestInstance> requestInstanceMap) {
        RequestInstanceMapping.requestInstanceMap = requestInstanceMap;
    }
}
