/*
 * Per-reference settings for one proxied service: the interface, the bean name it is registered
 * under, how providers are found (a Lookup), an optional address, the parsed annotation definition
 * and two timeouts. Every setter returns this, so values can be chained after instance(). Unlike
 * InvokerConfig, both timeouts default to 0 here. RpcClientConfigBuilder sets only the read
 * timeout, and only when the annotation gives a non-zero value.
 */
package io.wellazo.rpc.client.config;

import io.wellazo.rpc.client.router.lookup.Lookup;

/**
 * Reference配置.
 * 用于配置 Rpc 服务的代理
 */
public class ReferenceBean {

	/**
	 * parsed from reference annotation
	 */
	private ReferenceDefinition referenceDefinition;

	/**
	 * referenced service bean
	 */
	String beanName;

	/**
	 * referenced service interface
	 */
	Class serviceInterface;

	/**
	 * service provider address
	 */
	private String address;

	/**
	 * provider lookup strategy
	 */
	private Lookup lookup;

	/**
	 * transport connect timeout
	 */
	private int connectTimeout;

	/**
	 * transport read timeout
	 */
	private int readTimeout;

	/**
	 * Returns a bean whose fields are all null or 0; RpcClient.getBean without a ReferenceBean
	 * likewise passes an empty one built with the constructor.
	 */
	public static ReferenceBean instance() {
		return new ReferenceBean();
	}

	public int getConnectTimeout() {
		return connectTimeout;
	}

	public ReferenceBean setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
		return this;
	}

	public int getReadTimeout() {
		return readTimeout;
	}

	public ReferenceBean  setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;
		return this;
	}

	public String getAddress() {
		return address;
	}

	public ReferenceBean  setAddress(String address) {
		this.address = address;
		return this;
	}

	public Lookup getLookup() {
		return lookup;
	}

	public ReferenceBean setLookup(Lookup lookup) {
		this.lookup = lookup;
		return this;
	}

	public Class getServiceInterface() {
		return serviceInterface;
	}

	public ReferenceBean setServiceInterface(Class serviceInterface) {
		this.serviceInterface = serviceInterface;
		return this;
	}

	public ReferenceDefinition getReferenceDefinition() {
		return referenceDefinition;
	}

	public ReferenceBean setReferenceDefinition(ReferenceDefinition referenceDefinition) {
		this.referenceDefinition = referenceDefinition;
		return this;
	}

	public String getBeanName() {
		return beanName;
	}

	public ReferenceBean setBeanName(String beanName) {
		this.beanName = beanName;
		return this;
	}
}
