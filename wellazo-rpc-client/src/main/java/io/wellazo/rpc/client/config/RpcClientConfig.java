/*
 * Client-wide settings plus the list of service references to proxy. Protocol, transport and codec
 * default to httpinvoker, netty and kryo, while application, scanPackage and register start as
 * null. The string setters return this for chaining. RpcClientConfigBuilder fills the reference
 * list by adding to the list that getReferenceBeanList returns, which is the field itself.
 */
package io.wellazo.rpc.client.config;

import java.util.ArrayList;
import java.util.List;

/**
 * RPC客户端配置.
 */
public class RpcClientConfig {

    /**
     * 应用标识
     */
    private String application;

    /**
     * scan package
     */
    private String scanPackage;

    /**
     * 注册中心
     */
    private String register;

    /**
     * 通信协议(httpinvoker、tcpinvoker)
     */
    private String protocol = "httpinvoker";
    /**
     * 传输层框架(netty、mina)
     */
    private String transport = "netty";
    /**
     * 编解码器类型(kryo、hession、json)
     */
    private String codec = "kryo";

    /**
     * reference配置（服务接口和代理对象的关系）
     */
    private List<ReferenceBean> referenceBeanList = new ArrayList<>();

    public static RpcClientConfig instance() {
        return new RpcClientConfig();
    }

    public String getApplication() {
        return application;
    }

    public RpcClientConfig setApplication(String application) {
        this.application = application;
        return this;
    }

    public String getScanPackage() {
        return scanPackage;
    }

    public RpcClientConfig setScanPackage(String scanPackage) {
        this.scanPackage = scanPackage;
        return this;
    }

    public String getRegister() {
        return register;
    }

    public RpcClientConfig setRegister(String register) {
        this.register = register;
        return this;
    }

    public String getProtocol() {
        return protocol;
    }

    public RpcClientConfig setProtocol(String protocol) {
        this.protocol = protocol;
        return this;
    }

    public String getTransport() {
        return transport;
    }

    public RpcClientConfig setTransport(String transport) {
        this.transport = transport;
        return this;
    }

    public String getCodec() {
        return codec;
    }

    public RpcClientConfig setCodec(String codec) {
        this.codec = codec;
        return this;
    }

    /**
     * Returns the stored list itself rather than a copy, so additions made through it change this
     * config directly.
     */
    public List<ReferenceBean> getReferenceBeanList() {
        return referenceBeanList;
    }

    /**
     * Replaces the list outright and returns void; passing null makes later
     * getReferenceBeanList().add calls throw NullPointerException.
     */
    public void setReferenceBeanList(List<ReferenceBean> referenceBeanList) {
        this.referenceBeanList = referenceBeanList;
    }

}
