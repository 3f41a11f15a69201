/*
 * Builds the server config from rpc.server.* environment properties, with defaults for port,
 * transport and codec. It publishes the codec for request decoding and collects Exporter-annotated
 * classes from each base package.
 */
package io.wellazo.rpc.server.config;

import io.wellazo.core.resolver.AnnotationResourceResolver;
import io.wellazo.rpc.annotation.Exporter;
import io.wellazo.rpc.common.context.RpcConfigContext;
import io.wellazo.rpc.common.support.RpcConstants;

import java.util.Set;

import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.core.env.Environment;

/**
 * RPC 服务端配置类 构造器
 */
public class RpcServerConfigBuilder {

    ConfigurableListableBeanFactory beanFactory;

    Environment environment;

    /**
     * 要扫描的包
     */
    Set<String> basePackages;

    public RpcServerConfigBuilder(ConfigurableListableBeanFactory beanFactory, Environment environment, Set<String> basePackages) {
        this.beanFactory = beanFactory;
        this.environment = environment;
        this.basePackages = basePackages;
    }

    public RpcServerConfig build() {
        RpcServerConfig rpcServerConfig = new RpcServerConfig();
        // Host has no default, so an unset property leaves it null.
        rpcServerConfig.setHost(environment.getProperty("rpc.server.host"));
        rpcServerConfig.setPort(environment.getProperty("rpc.server.port", Integer.class, RpcConstants.PORT_DEFAULT));
        rpcServerConfig.setTransport(environment.getProperty("rpc.server.transport", RpcConstants.TRANSPORT_NETTY));
        rpcServerConfig.setCodec(environment.getProperty("rpc.server.codec", RpcConstants.CODEC_KRYO));
        // 服务端解码使用的codec
        RpcConfigContext.setServerCodec(rpcServerConfig.getCodec());

        for (String basePackage : basePackages) {
            // Overlapping packages such as io.a and io.a.b find some classes twice, and the set
            // keeps one entry for each.
            rpcServerConfig.getExporterClasses().addAll(AnnotationResourceResolver.resolve(basePackage, Exporter.class));
        }
        rpcServerConfig.setBeanFactory(beanFactory);
        return rpcServerConfig;
    }
}
