/*
 * Annotation for a configuration class that imports TestOnAgentAutoConfiguration, bringing the
 * agent's RPC and server setup into the Spring context.
 */
package io.wellazo.teston.agent;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Import({TestOnAgentAutoConfiguration.class})
public @interface EnableTestOnAgent {
}
