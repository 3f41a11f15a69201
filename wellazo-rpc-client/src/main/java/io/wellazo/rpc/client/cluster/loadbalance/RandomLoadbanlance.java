/*
 * Picks a uniformly random URL from the list, creating a new Random on each call; an empty list
 * makes nextInt throw IllegalArgumentException.
 */
package io.wellazo.rpc.client.cluster.loadbalance;

import io.wellazo.rpc.common.model.URL;

import java.util.List;
import java.util.Random;

/**
 * @description 负载均衡 之 随机
 */
public class RandomLoadbanlance implements Loadbanlance {

	@Override
	public URL select(List<URL> urlList) {
		Random rand = new Random();
		int index = rand.nextInt(urlList.size());
		return urlList.get(index);
	}
}
