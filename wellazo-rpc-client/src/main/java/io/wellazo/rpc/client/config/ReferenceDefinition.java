/*
 * Pairs a Reference annotation with the service interface it points at. It is a plain mutable
 * holder with no checks on either value.
 */
package io.wellazo.rpc.client.config;

import io.wellazo.rpc.annotation.Reference;

/**
 * Reference 注解及其所在字段的服务接口.
 */
public class ReferenceDefinition {

	private Reference reference;

	private Class serviceInterface;

	public Reference getReference() {
		return reference;
	}

	public void setReference(Reference reference) {
		this.reference = reference;
	}

	public Class getServiceInterface() {
		return serviceInterface;
	}

	public void setServiceInterface(Class serviceInterface) {
		this.serviceInterface = serviceInterface;
	}
}
