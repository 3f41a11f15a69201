/*
 * Exports the service classes listed in the config over several routes. start fetches each class's
 * bean from the bean factory and maps every interface the class declares directly to that bean. It
 * gives the name map to one shared handler, which backs a TCP server. If a bean definition
 * registry was placed in the static holder, start also registers an HTTP invoker endpoint at
 * /service/request for the handler and a Hessian endpoint per interface.
 */
package io.wellazo.rpc.server;

import io.wellazo.remoting.transport.tcp.TcpServerBuilder;
import io.wellazo.remoting.transport.tcp.model.TcpServerConfig;
import io.wellazo.rpc.common.HttpHandleDispatcher;
import io.wellazo.rpc.server.config.RpcServerConfig;
import io.wellazo.rpc.server.context.BeanDefinitionRegistryContext;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.remoting.caucho.HessianServiceExporter;
import org.springframework.remoting.httpinvoker.HttpInvokerServiceExporter;

/**
 * RPC服务端：导出标注了 Exporter 的服务
 * rpc：tcp 端口上的 netty 或 mina 服务；
 * httpinvoker：web 应用的 /service/request；
 * hessian：web 应用的 /services/服务接口名。
 */
public class RpcServer {

    public static final Logger logger = LoggerFactory.getLogger(RpcServer.class);

    private RpcServerConfig rpcServerConfig;

    public RpcServer(RpcServerConfig rpcServerConfig) {
        this.rpcServerConfig = rpcServerConfig;
    }

    public void start() {
        // 服务接口名 -> 服务实现
        Map<String, Object> services = new HashMap<>();
        Map<Class, Object> interfaces = new HashMap<>();
        // Only interfaces declared directly on the class count, not ones inherited from
        // superclasses. If two classes implement the same interface, whichever comes later in the
        // set's iteration replaces the earlier one.
        for (Class exporterClass : rpcServerConfig.getExporterClasses()) {
            Object service = rpcServerConfig.getBeanFactory().getBean(exporterClass);
            for (Class serviceInterface : exporterClass.getInterfaces()) {
                services.put(serviceInterface.getName(), service);
                interfaces.put(serviceInterface, service);
                logger.info("export service:{}", serviceInterface.getName());
            }
        }
        // One handler serves both the TCP server and the HTTP invoker endpoint, so both look
        // services up in the same map.
        RpcServerHandler handler = new RpcServerHandler(services);

        // rpc
        TcpServerConfig tcpServerConfig = new TcpServerConfig();
        tcpServerConfig.setHost(rpcServerConfig.getHost());
        tcpServerConfig.setPort(rpcServerConfig.getPort());
        tcpServerConfig.setTransport(rpcServerConfig.getTransport());
        // The TCP server starts before the registry check, so it runs even when no registry has
        // been set.
        new TcpServerBuilder(tcpServerConfig, handler).create().start();

        // httpinvoker 与 hessian，注册到 web 应用
        BeanDefinitionRegistry registry = BeanDefinitionRegistryContext.getRegistry();
        if (registry == null) {
            // Without a registry, only the TCP route is available.
            return;
        }
        // The handler is exported through the dispatcher interface, not the service interfaces, so
        // HTTP invoker clients reach the shared handler instead of the service beans directly.
        registry.registerBeanDefinition("/service/request", BeanDefinitionBuilder.genericBeanDefinition(HttpInvokerServiceExporter.class)
                .addPropertyValue("service", handler)
                .addPropertyValue("serviceInterface", HttpHandleDispatcher.class)
                .getBeanDefinition());
        for (Map.Entry<Class, Object> entry : interfaces.entrySet()) {
            // Each interface gets its own path from its fully qualified name; for example,
            // io.a.FooService is registered as /services/io.a.FooService, backed by the same bean
            // the TCP route uses.
            registry.registerBeanDefinition("/services/" + entry.getKey().getName(), BeanDefinitionBuilder.genericBeanDefinition(HessianServiceExporter.class)
                    .addPropertyValue("service", entry.getValue())
                    .addPropertyValue("serviceInterface", entry.getKey())
                    .getBeanDefinition());
        }
    }
}
