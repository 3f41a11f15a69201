/*
 * Builds a Spring property source from a resource. Files whose name ends in .yaml or .yml are
 * parsed as YAML and flattened into Properties. Every other resource, including one with no
 * filename, goes to the default properties loader.
 */
package io.wellazo.core.property;

import java.io.IOException;
import java.util.Properties;

import org.springframework.beans.factory.config.YamlPropertiesFactoryBean;
import org.springframework.core.env.PropertiesPropertySource;
import org.springframework.core.env.PropertySource;
import org.springframework.core.io.support.DefaultPropertySourceFactory;
import org.springframework.core.io.support.EncodedResource;

/**
 * 加载 .yaml/.yml 文件，其余按 properties 文件加载
 */
public class PropertyAndYamlSourceFactory extends DefaultPropertySourceFactory {

    @Override
    public PropertySource<?> createPropertySource(String name, EncodedResource resource) throws IOException {
        String filename = resource.getResource().getFilename();
        // The suffix test is case sensitive, so a file named app.YML is read as a properties file.
        if (filename == null || !(filename.endsWith(".yaml") || filename.endsWith(".yml"))) {
            return super.createPropertySource(name, resource);
        }
        YamlPropertiesFactoryBean factory = new YamlPropertiesFactoryBean();
        factory.setResources(resource.getResource());
        Properties properties = factory.getObject();
        // When no name is given, the filename names the source; for example, config.yml.
        return new PropertiesPropertySource(name != null ? name : filename, properties);
    }
}
