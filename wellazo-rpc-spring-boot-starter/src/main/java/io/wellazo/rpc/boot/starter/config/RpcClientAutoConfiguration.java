/*
 * Builds RPC client proxies while Spring post-processes the bean factory and registers them as
 * singleton beans. Spring injects the bean factory and environment first. Then
 * postProcessBeanFactory finds packages from @EnableRpc classes, builds an RpcClientConfig from
 * the environment and those packages, and wraps it in an RpcClient. Every ReferenceBean in that
 * config becomes a proxy registered under its bean name. This happens before ordinary beans are
 * created, so those beans can have the proxies injected.
 */
package io.wellazo.rpc.boot.starter.config;

import io.wellazo.core.resolver.AnnotationResourceResolver;
import io.wellazo.rpc.boot.starter.annotation.EnableRpc;
import io.wellazo.rpc.client.RpcClient;
import io.wellazo.rpc.client.config.ReferenceBean;
import io.wellazo.rpc.client.config.RpcClientConfig;
import io.wellazo.rpc.client.config.RpcClientConfigBuilder;
import io.wellazo.rpc.client.router.lookup.Lookup;
import io.wellazo.rpc.common.support.NetworkUtils;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.EnvironmentAware;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;
import org.springframework.core.type.AnnotationMetadata;
import org.springframework.util.ClassUtils;
import org.springframework.util.StringUtils;

/**
 * Active when rpc.client.enabled is absent or set to anything other than false.
 */
@Configuration
@ConditionalOnProperty(
        name = {"rpc.client.enabled"},
        matchIfMissing = true
)
public class RpcClientAutoConfiguration implements BeanFactoryPostProcessor , BeanFactoryAware,EnvironmentAware {

    private static Logger logger = LoggerFactory.getLogger(RpcClientAutoConfiguration.class);

    // Set by the Aware callbacks, which Spring invokes before postProcessBeanFactory, so both
    // fields are populated when the config is built.
    Environment environment;

    ConfigurableListableBeanFactory beanFactory;

    @Override
    public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
        // The cast requires a ConfigurableListableBeanFactory and throws ClassCastException for
        // any other factory type.
        this.beanFactory = (ConfigurableListableBeanFactory) beanFactory;

    }

    @Override
    public void setEnvironment(Environment environment) {
        this.environment = environment;
        // Runs at environment injection, so it always completes before postProcessBeanFactory
        // builds the client.
        NetworkUtils.init();
    }

    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) throws BeansException  {

        // Runs during bean factory post-processing, before regular beans are instantiated.
        RpcClientConfig rpcClientConfig = new RpcClientConfigBuilder(environment,getBasePackages()).build();

        RpcClient rpcClient = new RpcClient(rpcClientConfig);

        registerReferenceBeans(rpcClient, beanFactory);
    }

    // For each ReferenceBean, gets a proxy for its service interface from the client and registers
    // it as a singleton under the ReferenceBean's name. Spring's registerSingleton throws
    // IllegalStateException if that name is already taken.
    void registerReferenceBeans(RpcClient rpcClient, ConfigurableListableBeanFactory beanFactory){

        RpcClientConfig rpcClientConfig = rpcClient.getRpcClientConfig();

        for(ReferenceBean referenceBean : rpcClientConfig.getReferenceBeanList()){
            Class serviceInterface = referenceBean.getServiceInterface();

            Lookup lookup = referenceBean.getLookup();

            //创建service代理对象

            Object serviceObject = null;
            if(referenceBean==null){
                serviceObject = rpcClient.getBean(serviceInterface,lookup);
            }else{
                // This overload receives the ReferenceBean itself in addition to its interface and
                // lookup.
                serviceObject = rpcClient.getBean(serviceInterface,lookup, referenceBean);
            }

            //注册spring bean
            beanFactory.registerSingleton(referenceBean.getBeanName(), serviceObject);
        }

    }


    // Reads only basePackages, not value. Blank entries are dropped and duplicates merge. If no
    // annotated class is found under io.wellazo, the result is an empty set.
    Set<String> getBasePackages(){
        Set<String> basePackages = new HashSet<>();
        Set<Class> classSet = AnnotationResourceResolver.resolve("io.wellazo", EnableRpc.class);
        for(Class enableRpcClientClass : classSet){
            EnableRpc enableRpcClient = (EnableRpc) enableRpcClientClass.getAnnotation(EnableRpc.class);
            if(enableRpcClient.basePackages()!=null){
                for(String pkg : enableRpcClient.basePackages()){
                    if(StringUtils.hasText(pkg)){
                        basePackages.add(pkg);
                    }

                }
            }
        }
        return basePackages;
    }


    // Reads value and basePackages from the importing class's @EnableRpc attributes and skips
    // blank entries. If nothing remains, it falls back to that class's own package. For example,
    // com.example.App with value {""} and basePackages {" "} yields {"com.example"}.
    Set<String> getBasePackages(AnnotationMetadata importingClassMetadata) {
        Set<String> basePackages = new HashSet<>();
        Map<String, Object> attributes = importingClassMetadata.getAnnotationAttributes(EnableRpc.class.getCanonicalName());

        for (String pkg : (String[]) attributes.get("value")) {
            if (StringUtils.hasText(pkg)) {
                basePackages.add(pkg);
            }
        }

        for (String pkg : (String[]) attributes.get("basePackages")) {
            if (StringUtils.hasText(pkg)) {
                basePackages.add(pkg);
            }
        }

        if (basePackages.isEmpty()) {
            basePackages.add(ClassUtils.getPackageName(importingClassMetadata.getClassName()));
        }
        return basePackages;
    }


    // Lowercases only the first character, so "OrderService" becomes "orderService" and
    // "orderService" is returned unchanged. An empty string throws StringIndexOutOfBoundsException
    // at charAt(0).
    String toLowerCaseFirstOne(String text) {
        if (Character.isLowerCase(text.charAt(0)))
            return text;
        else
            return new StringBuilder()
                    .append(Character.toLowerCase(text.charAt(0)))
                    .append(text.substring(1))
                    .toString();
    }


}
