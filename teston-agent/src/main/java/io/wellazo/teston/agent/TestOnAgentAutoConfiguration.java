/*
 * Spring configuration that turns on RPC support and the TestOn agent server through their
 * enabling annotations, and declares no beans itself.
 */
package io.wellazo.teston.agent;

import io.wellazo.rpc.boot.starter.annotation.EnableRpc;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableRpc
@EnableTestOnAgentServer
public class TestOnAgentAutoConfiguration {
    private static Logger logger = LoggerFactory.getLogger(TestOnAgentAutoConfiguration.class);
}
