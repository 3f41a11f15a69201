/*
 * Groups the server and client auto-configurations so one import registers both, each still gated
 * by its own property.
 */
package io.wellazo.rpc.boot.starter.config;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;

@Configuration
@Import({RpcServerAutoConfiguration.class,
        RpcClientAutoConfiguration.class
})
public class RpcAutoConfiguration {
}
