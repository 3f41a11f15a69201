/*
 * Serializable description of one remote call: which interface and method to run, with their
 * parameter types and arguments, plus an id, caller, time and source strings, and a map of extra
 * properties. The server finds the implementation by serviceInterfaceName and resolves the method
 * from methodName and parameterTypes. The properties map carries the caller's context entries and
 * tenant.
 */
package io.wellazo.rpc.common.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * rpc 请求
 */
public class RpcRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private String rpcId;

    private Class serviceInterface;

    private String serviceInterfaceName;

    private String methodName;

    /**
     * Must line up with params by position. The server's reflective lookup matches these types
     * exactly, so a method taking int needs int.class, not Integer.class.
     */
    private Class[] parameterTypes;

    private Object[] params;

    private String consumer;

    private String requestTime;

    private String source;

    /**
     * Starts as an empty map, and the server handler reads it without a null check, so it must not
     * be replaced with null.
     */
    private Map<String, Object> properties = new HashMap<>();

    public String getRpcId() {
        return rpcId;
    }

    public void setRpcId(String rpcId) {
        this.rpcId = rpcId;
    }

    public Class getServiceInterface() {
        return serviceInterface;
    }

    public void setServiceInterface(Class serviceInterface) {
        this.serviceInterface = serviceInterface;
    }

    public String getServiceInterfaceName() {
        return serviceInterfaceName;
    }

    public void setServiceInterfaceName(String serviceInterfaceName) {
        this.serviceInterfaceName = serviceInterfaceName;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public Class[] getParameterTypes() {
        return parameterTypes;
    }

    public void setParameterTypes(Class[] parameterTypes) {
        this.parameterTypes = parameterTypes;
    }

    public Object[] getParams() {
        return params;
    }

    public void setParams(Object[] params) {
        this.params = params;
    }

    public String getConsumer() {
        return consumer;
    }

    public void setConsumer(String consumer) {
        this.consumer = consumer;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, Object> properties) {
        this.properties = properties;
    }
}
