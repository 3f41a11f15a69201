/*
 * Keeps a per-thread map of request values: put, get and remove(key) all go through gets(), which
 * creates the map on first use, while remove() drops the whole map from the thread.
 */
package io.wellazo.rpc.common.context;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections.MapUtils;

/**
 * 请求上下文
 * 
 */
public class RpcContext {

	private static ThreadLocal<Map<String, Object>> threadLocal = new ThreadLocal<Map<String, Object>>();

	public static void sets(Map<String, Object> paramMap) {
		threadLocal.set(paramMap);
	}

	public static Map<String, Object> gets() {
		Map<String, Object> paramMap = threadLocal.get();
		// An empty map, even one just passed to sets, is swapped for a new HashMap, so values put
		// afterwards land in the new map, not the caller's.
		if (MapUtils.isEmpty(paramMap)) {
			paramMap = new HashMap<String, Object>();
			sets(paramMap);
		}
		return paramMap;
	}
	
	public static void put(String key, Object value) {
		gets().put(key, value);
	}

	public static Object get(String key) {
		return gets().get(key);
	}
	
	public static void remove(String key) {
		gets().remove(key);
	}
	
	/**
	 *清空当前线程中的变量，避免内存泄露 
	 */
	public static void remove() {
		threadLocal.remove();
	}
}
