/*
 * Static holder for one bean definition registry. RpcServer.start registers its HTTP endpoints
 * only if the registry was set beforehand, and a later set replaces the earlier one.
 */
package io.wellazo.rpc.server.context;

import org.springframework.beans.factory.support.BeanDefinitionRegistry;

/**
 * 持有应用的 BeanDefinitionRegistry，用于注册 http 服务导出器
 */
public class BeanDefinitionRegistryContext {

    private static BeanDefinitionRegistry registry;

    public static BeanDefinitionRegistry getRegistry() {
        return registry;
    }

    public static void setRegistry(BeanDefinitionRegistry registry) {
        BeanDefinitionRegistryContext.registry = registry;
    }
}
