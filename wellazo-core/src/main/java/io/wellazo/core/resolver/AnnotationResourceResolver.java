/*
 * Finds classes under a package that carry a given annotation. It reads class-file metadata from
 * every matching classpath location and loads only the classes that match.
 */
package io.wellazo.core.resolver;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternResolver;
import org.springframework.core.type.classreading.CachingMetadataReaderFactory;
import org.springframework.core.type.classreading.MetadataReader;
import org.springframework.util.ClassUtils;

/**
 * 扫描包下标注了指定注解的类
 */
public class AnnotationResourceResolver {

    public static Set<Class> resolve(String basePackage, Class annotation) {
        Set<Class> classSet = new HashSet<>();
        ResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();
        String pattern = ResourcePatternResolver.CLASSPATH_ALL_URL_PREFIX
                + ClassUtils.convertClassNameToResourcePath(basePackage) + "/**/*.class";
        try {
            CachingMetadataReaderFactory factory = new CachingMetadataReaderFactory(resolver);
            for (Resource resource : resolver.getResources(pattern)) {
                MetadataReader reader = factory.getMetadataReader(resource);
                // The annotation is looked up by name in bytecode metadata, so non-matching
                // classes are never loaded; only annotations directly present on the class count.
                if (reader.getAnnotationMetadata().hasAnnotation(annotation.getName())) {
                    classSet.add(ClassUtils.forName(reader.getClassMetadata().getClassName(), ClassUtils.getDefaultClassLoader()));
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            // Any I/O or class-loading failure aborts the whole scan with an unchecked exception
            // that names the package, instead of returning a partial set.
            throw new IllegalStateException("resolve classes under " + basePackage + " failed.", e);
        }
        return classSet;
    }
}
