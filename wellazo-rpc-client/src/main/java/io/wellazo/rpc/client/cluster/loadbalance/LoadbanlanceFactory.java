/*
 * Maps a load-balancing name to a new strategy instance: "random" and "polling" are matched
 * exactly and case-sensitively, and any other value, null included, raises
 * IllegalArgumentException.
 */
package io.wellazo.rpc.client.cluster.loadbalance;

/**
 * 负载均衡算法factory.
 */
public class LoadbanlanceFactory {

    public static Loadbanlance newLoadbanlance(String lbType){
        if ("random".equals(lbType)) {
            return new RandomLoadbanlance();
        }else if ("polling".equals(lbType)) {
            return new PollingLoadbanlance();
        }else  {
            throw new IllegalArgumentException("不支持的负载算法类型.");
        }
    }
}
