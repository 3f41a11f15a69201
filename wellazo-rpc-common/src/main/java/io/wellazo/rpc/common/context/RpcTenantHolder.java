/*
 * Stores the current tenant id in LocalContext under the key "tenant" and reads it back as text;
 * remove() clears only that key.
 */
package io.wellazo.rpc.common.context;

import io.wellazo.core.context.LocalContext;

/**
 * 租户上下文
 * 
 * 
 */
public class RpcTenantHolder {
	
	private static String TENANT_KEY = "tenant";
	
	/**
	 * 设置租户
	 * 
	 * @param tenantId
	 */
	public static void set(String tenantId) {
		LocalContext.put(TENANT_KEY, tenantId);
	}
	
	/**
	 * 获取当前租户
	 * 
	 * @return
	 */
	public static String get() {
		Object tenant = LocalContext.get(TENANT_KEY);
		if(tenant == null) {
			return null;
		}
		// Non-null values are turned into text, so an Integer 7 stored under the key comes back as
		// "7".
		return String.valueOf(tenant);
	}
	
	/**
	 * 清空租户信息
	 */
	public static void remove() {
		LocalContext.remove(TENANT_KEY);
	}

}
