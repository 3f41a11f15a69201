/*
 * Mutable settings for the RPC server: bind host, TCP port, transport and codec names, the service
 * classes to export, and the bean factory that holds their instances. RpcServerConfigBuilder fills
 * it from the environment, and RpcServer reads it when it starts.
 */
package io.wellazo.rpc.server.config;

import java.util.HashSet;
import java.util.Set;

import org.springframework.beans.factory.ListableBeanFactory;

/**
 * RPC服务端配置
 */
public class RpcServerConfig {

    /**
     * 服务地址，为空时监听所有地址
     */
    private String host;

    /**
     * rpc(tcp)端口
     */
    private Integer port;

    /**
     * 传输层框架(netty、mina)
     */
    private String transport;

    /**
     * 编解码器类型(kryo、hessian、java)
     */
    private String codec;

    /**
     * 标注了 Exporter 的服务实现类
     */
    private Set<Class> exporterClasses = new HashSet<>();

    /**
     * 服务实现所在的 bean 工厂
     */
    private ListableBeanFactory beanFactory;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getTransport() {
        return transport;
    }

    public void setTransport(String transport) {
        this.transport = transport;
    }

    public String getCodec() {
        return codec;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }

    /**
     * Returns the live set, and there is no setter, so callers add classes to it directly, as the
     * builder does.
     */
    public Set<Class> getExporterClasses() {
        return exporterClasses;
    }

    public ListableBeanFactory getBeanFactory() {
        return beanFactory;
    }

    public void setBeanFactory(ListableBeanFactory beanFactory) {
        this.beanFactory = beanFactory;
    }
}
