/*
 * Round-robin URL selection whose position lives in a per-instance counter, so successive select
 * calls on one instance walk the list in order.
 */
package io.wellazo.rpc.client.cluster.loadbalance;

import io.wellazo.rpc.common.model.URL;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @description 轮询负载均衡算法
 */
public class PollingLoadbanlance implements Loadbanlance {

	public final static Logger logger = LoggerFactory.getLogger(PollingLoadbanlance.class);

	private int currentIndex;

	@Override
	public URL select(List<URL> urlList) {
		//todo 轮询 的方式 不能使用 List 集合.
		if (currentIndex >= urlList.size()) {
			// Example with 3 URLs: the index serves 0, 1 and 2, then reaches 3 and restarts at 0.
			currentIndex = 0;
		}
		URL url = urlList.get(currentIndex);
		currentIndex++;
		return url;
	}
}
