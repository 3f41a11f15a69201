/*
 * Entry point that starts the agent as a Spring Boot application, with the agent configuration
 * enabled and classpath application.yaml loaded.
 */
package io.wellazo.teston.agent;

import io.wellazo.core.property.PropertyAndYamlSourceFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.PropertySource;

@SpringBootApplication
@EnableTestOnAgent
@PropertySource(value = "classpath:application.yaml", factory = PropertyAndYamlSourceFactory.class)
public class TestOnAgentStarter {
    public static final Logger logger = LoggerFactory.getLogger(TestOnAgentStarter.class);

    public static void main(String[] args) {
        // Boots the context with the command-line arguments.
        SpringApplication.run(TestOnAgentStarter.class, args);
    }

}
