/*
 * Builds an RpcClientConfig from a Spring Environment and a set of packages to scan. build reads
 * rpc.client.protocol to override the default protocol. It then scans the packages for @Reference
 * fields and turns each distinct field type into a ReferenceBean carrying a Lookup, a bean name
 * and an optional read timeout. Annotation values written as ${key} are resolved against the
 * Environment by parseVal. The no-argument constructor leaves both fields null, so build needs the
 * two-argument form.
 */
package io.wellazo.rpc.client.config;

import io.wellazo.core.exception.SystemException;
import io.wellazo.rpc.annotation.Reference;
import io.wellazo.rpc.client.router.lookup.ApplLookup;
import io.wellazo.rpc.client.router.lookup.FixedLookup;
import io.wellazo.rpc.client.router.lookup.Lookup;

import java.util.Map;
import java.util.Set;

import org.springframework.core.env.Environment;
import org.springframework.util.StringUtils;

/**
 * RPC 客户端配置类 构造器
 */
public class RpcClientConfigBuilder {
    Environment environment;
    /**
     * 要扫描的包
     */
    Set<String> basePackages;

    public RpcClientConfigBuilder() {
    }

    public RpcClientConfigBuilder(Environment environment, Set<String> basePackages) {
        this.environment = environment;
        this.basePackages = basePackages;
    }

    public RpcClientConfig build(){
        //创建RPC客户端配置类
        RpcClientConfig rpcClientConfig = new RpcClientConfig();

        // 从 Environment 中读取属性
        String protocol = environment.getProperty("rpc.client.protocol");
        if (!StringUtils.isEmpty(protocol)) {
            rpcClientConfig.setProtocol(protocol);
        }

        // 提取标注了 @Reference 注解的字段，并封装到 referenceBeanList 中
        //解析引用注解，把拥有 Reference 注解的字段类型 封装到 refDefMap 中
        Map<Class, ReferenceDefinition> refDefMap = new RpcReferenceAnnoParser().parseReferenceAnno(basePackages, environment);
        // With no references found, the config comes back with only the protocol applied and an
        // empty reference list.
        if (refDefMap == null || refDefMap.size() == 0) {
            return rpcClientConfig;
        }
        for (ReferenceDefinition refDef : refDefMap.values()) {
            Class serviceInterface = refDef.getServiceInterface();
            Reference reference = refDef.getReference();
            Lookup lookup = null;
            // address wins when both are given: a fixed address becomes a FixedLookup, an
            // application name an ApplLookup. A value of only spaces passes the parser's isEmpty
            // check but fails hasText here, leaving lookup null.
            if (StringUtils.hasText(reference.address())) {
                String address = parseVal(reference.address(), reference);
                lookup = new FixedLookup(address);
            } else if (StringUtils.hasText(reference.application())) {
                String application = parseVal(reference.application(), reference);
                lookup = new ApplLookup(application);
            }
            ReferenceBean referenceBean = ReferenceBean.instance();
            referenceBean.setServiceInterface(serviceInterface).setLookup(lookup);
            String beanName = reference.name();

            //如果是空，就使用类名代替.
            if (StringUtils.isEmpty(beanName)) {
                // Example: a field of type OrderService with an empty name gets the bean name
                // OrderService.
                beanName = serviceInterface.getSimpleName();
            }
            referenceBean.setBeanName(beanName);

            //设置超时
            if (reference.timeout() != 0) {
                // A timeout of 0 means unset and leaves the read timeout at 0; the connect timeout
                // is never set here.
                referenceBean = referenceBean.setReadTimeout(reference.timeout());
            }
            //注入
            rpcClientConfig.getReferenceBeanList().add(referenceBean);
        }
        return rpcClientConfig;
    }

    /**
     * 解析 ${...} 形式的占位符，从 Environment 中取值
     */
    String parseVal(String var, Reference reference) {
        // Example: "${order.app}" becomes the key order.app and returns that property's value,
        // while plain text is returned trimmed and unchanged. With check() false, a missing key
        // yields null.
        var = var.trim();
        if (var.startsWith("${") && var.endsWith("}")) {
            String tempVar = var.replaceAll("\\$\\{", "");
            tempVar = tempVar.replaceAll("}", "");
            tempVar = environment.getProperty(tempVar);
            if (reference.check() && StringUtils.isEmpty(tempVar)) {
                throw new SystemException("env:" + var + " not defined.");
            }
            return tempVar;
        } else {
            return var;
        }
    }


}
