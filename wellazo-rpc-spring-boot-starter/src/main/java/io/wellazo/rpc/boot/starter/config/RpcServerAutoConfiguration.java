/*
 * Starts the RPC server inside the Spring context. During registry post-processing it publishes
 * the bean definition registry through a static holder. The first application context it sees is
 * stored in another holder. The rpcServerConfig bean is built from the bean factory, the
 * environment and the packages taken from @EnableRpc classes. The rpcServer bean then starts a
 * server with that config and logs its address. The Aware callbacks fill the fields before either
 * bean method runs.
 */
package io.wellazo.rpc.boot.starter.config;

import io.wellazo.core.context.ApplicationContextContext;
import io.wellazo.core.resolver.AnnotationResourceResolver;
import io.wellazo.rpc.boot.starter.annotation.EnableRpc;
import io.wellazo.rpc.server.RpcServer;
import io.wellazo.rpc.server.config.RpcServerConfig;
import io.wellazo.rpc.server.config.RpcServerConfigBuilder;
import io.wellazo.rpc.server.context.BeanDefinitionRegistryContext;

import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.BeanDefinitionRegistryPostProcessor;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.EnvironmentAware;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.DependsOn;
import org.springframework.core.env.Environment;
import org.springframework.util.StringUtils;

/**
 * rpc 服务启动配置类
 */
@Configuration
@ConditionalOnProperty(
        name = {"rpc.server.enabled"},
        matchIfMissing = true
)
public class RpcServerAutoConfiguration implements ApplicationContextAware ,BeanDefinitionRegistryPostProcessor, BeanFactoryAware,EnvironmentAware {

    // Shared by all instances, used only for the startup log line.
    private static Logger logger = LoggerFactory.getLogger(RpcServerAutoConfiguration.class);

    ConfigurableListableBeanFactory beanFactory;

    ApplicationContext applicationContext;

    Environment environment;

    @Override
    public void postProcessBeanDefinitionRegistry(BeanDefinitionRegistry beanDefinitionRegistry) throws BeansException {
        // Spring calls this before postProcessBeanFactory and before any bean is created, so the
        // static holder is ready for code that registers definitions later.
        BeanDefinitionRegistryContext.setRegistry(beanDefinitionRegistry);
    }

    // Nothing to do here; all of this class's setup happens in the registry hook and the Aware
    // callbacks.
    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory configurableListableBeanFactory) throws BeansException {

    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
        // Only the first context is stored, so a later or child context does not replace it. The
        // cast fails for a context that is not configurable.
        if(ApplicationContextContext.getApplicationContext()==null){
            ApplicationContextContext.setApplicationContext((ConfigurableApplicationContext) applicationContext);
        }
    }


    @Override
    public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
        this.beanFactory = (ConfigurableListableBeanFactory) beanFactory;

    }


    @Override
    public void setEnvironment(Environment environment) {
        this.environment = environment;
    }

    @Bean
    RpcServerConfig rpcServerConfig() {

        // Depends on beanFactory and environment already being set by the Aware callbacks.
        RpcServerConfig rpcServerConfig = new RpcServerConfigBuilder(beanFactory, environment, getBasePackages()).build();

        return rpcServerConfig;
    }


    // Unlike the client, this merges value and basePackages. With the defaults the result is
    // {"io.wellazo"}.
    Set<String> getBasePackages(){
        Set<String> basePackages = new HashSet<>();
        Set<Class> classSet = AnnotationResourceResolver.resolve("io.wellazo", EnableRpc.class);
        for(Class enableRpcServerClass : classSet){
            EnableRpc enableRpcServer = (EnableRpc) enableRpcServerClass.getAnnotation(EnableRpc.class);
            if(enableRpcServer.value()!=null){
                for(String pkg : enableRpcServer.value()){
                    if(StringUtils.hasText(pkg)){
                        basePackages.add(pkg);
                    }

                }
            }
            if(enableRpcServer.basePackages()!=null){
                for(String pkg : enableRpcServer.basePackages()){
                    if(StringUtils.hasText(pkg)){
                        basePackages.add(pkg);
                    }
                }
            }
        }
        return basePackages;
    }

    // resourceHandlerMapping is forced to be created before the server, and startup fails if no
    // bean has that name.
    @DependsOn({"resourceHandlerMapping"})
    @Bean
    RpcServer rpcServer(RpcServerConfig rpcServerConfig) {
        RpcServer rpcServer = new RpcServer(rpcServerConfig);

        // The server is started while the bean is being created, so it starts during context
        // refresh and not afterwards.
        rpcServer.start();

        String host = rpcServerConfig.getHost();

        if(StringUtils.isEmpty(host)){
            host="127.0.0.1";
        }
        Integer port = rpcServerConfig.getPort();

        logger.info("rpc server started on {}:{}", host,port);

        return rpcServer;
    }

}
