/*
 * Spring configuration that component-scans the io.wellazo.teston.agent package, so annotated
 * services below it, such as the HTTP test services, become beans.
 */
package io.wellazo.teston.agent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan("io.wellazo.teston.agent")
public class TestOnAgentServerAutoConfiguration {

    private static Logger logger = LoggerFactory.getLogger(TestOnAgentServerAutoConfiguration.class);

}
