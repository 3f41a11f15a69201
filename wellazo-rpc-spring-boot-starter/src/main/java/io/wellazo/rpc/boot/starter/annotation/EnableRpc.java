/*
 * Marker annotation for a type that imports RpcAutoConfiguration into the Spring context; both
 * package arrays default to io.wellazo.
 */
package io.wellazo.rpc.boot.starter.annotation;

import io.wellazo.rpc.boot.starter.config.RpcAutoConfiguration;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Import(RpcAutoConfiguration.class)
public @interface EnableRpc {
    // The server auto-configuration merges this with basePackages, while the client's no-argument
    // lookup ignores it.
    String[] value() default {"io.wellazo"};

    String[] basePackages() default {"io.wellazo"};
}
