/*
 * Scans the classpath under each base package for class files, loads each class, and records every
 * field annotated with @Reference, keyed by the field's type. Classes that cannot be loaded, or
 * whose fields cannot be resolved, are skipped silently. Every other failure, including a missing
 * address and application, is wrapped in SystemException, so callers see a single exception type.
 * The environment argument is not read here.
 */
package io.wellazo.rpc.client.config;

import io.wellazo.core.exception.SystemException;
import io.wellazo.rpc.annotation.Reference;
import io.wellazo.rpc.common.exception.RpcConfigException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.env.Environment;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternResolver;
import org.springframework.core.type.classreading.CachingMetadataReaderFactory;
import org.springframework.core.type.classreading.MetadataReader;
import org.springframework.util.ClassUtils;
import org.springframework.util.StringUtils;

/**
 * 解析 Reference 注解
 */
public class RpcReferenceAnnoParser {
    private static Logger logger = LoggerFactory.getLogger(RpcReferenceAnnoParser.class);

    /**
     * Appended to the package path so that every .class file below it, at any depth, matches.
     */
    private static final String RESOURCE_PATTERN = "/**/*.class";

    private ResourcePatternResolver resourcePatternResolver;

    public RpcReferenceAnnoParser() {
        resourcePatternResolver = new PathMatchingResourcePatternResolver();
    }

    /**
     * 将要远程调用的类 封装到一个 Map 中
     * @param basePackages
     * @param environment
     * @return
     */
    public Map<Class, ReferenceDefinition> parseReferenceAnno(Set<String> basePackages, Environment environment) {
        // Keyed by field type: when several fields share the same type, the last one scanned
        // replaces the earlier entry, so each interface yields one definition.
        Map<Class, ReferenceDefinition> refDefMap = new HashMap<>();
        try {
            for (String basePackage : basePackages) {
                //加上 classpath* 前缀，扫描所有 classpath 下的类文件
                String pattern = ResourcePatternResolver.CLASSPATH_ALL_URL_PREFIX + ClassUtils.convertClassNameToResourcePath(basePackage) + RESOURCE_PATTERN;
                Resource[] resources = resourcePatternResolver.getResources(pattern);
                // A new factory is made per package, so cached metadata readers are shared only
                // among that package's resources.
                CachingMetadataReaderFactory factory = new CachingMetadataReaderFactory(resourcePatternResolver);
                for (Resource resource : resources) {
                    //如果资源可读, 读取里面含有注解的类.
                    if (resource.isReadable()) {
                        //使用 ASM 读取类的元数据
                        MetadataReader reader = factory.getMetadataReader(resource);
                        String className = reader.getClassMetadata().getClassName();
                        Class clazz = null;
                        // Class.forName(String) uses the caller's class loader and runs the static
                        // initializers of each scanned class.
                        try {
                            //读取类
                            clazz = Class.forName(className);
                        } catch (ClassNotFoundException e) {
                            //跳过无法加载的类
                            continue;
                        } catch (NoClassDefFoundError e) {
                            continue;
                        }
                        // Starts as an empty array so that a class whose fields cannot be resolved
                        // contributes nothing instead of failing the scan.
                        Field[] fields = new Field[]{};
                        try {
                            //获取类里面的成员变量
                            fields = clazz.getDeclaredFields();
                        } catch (NoClassDefFoundError e) {
                            //字段无法解析时忽略该类
                        }
                        for (Field field : fields) {
                            // 只处理有 Reference 注解的字段
                            Reference reference = field.getAnnotation(Reference.class);
                            if (reference != null) {
                                // This is thrown inside the outer try, so it reaches the caller
                                // wrapped in SystemException rather than as RpcConfigException.
                                if (StringUtils.isEmpty(reference.address()) && StringUtils.isEmpty(reference.application())) {
                                    throw new RpcConfigException("address or application must not be null.");
                                }
                                ReferenceDefinition refDef = new ReferenceDefinition();
                                refDef.setReference(reference);
                                // The declared field type is the interface that
                                // RpcClientConfigBuilder later proxies.
                                refDef.setServiceInterface(field.getType());
                                refDefMap.put(field.getType(), refDef);
                            }
                        }
                    }
                }
            }
            return refDefMap;
        } catch (Throwable e) {
            // Catching Throwable also turns I/O failures from getResources and any other Error
            // into SystemException, with the cause attached.
            throw new SystemException("scan rpc reference definitions failed.", e);
        }
    }
}
