/*
 * Spring Boot entry point for the tests, with RPC enabled on the sample package; freePort and
 * start let each test run it on ports it picks.
 */
package io.wellazo.rpc.boot.starter.sample;

import io.wellazo.rpc.boot.starter.annotation.EnableRpc;

import java.net.ServerSocket;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;

@SpringBootApplication
@EnableRpc(value = "io.wellazo.rpc.boot.starter.sample", basePackages = "io.wellazo.rpc.boot.starter.sample")
public class SampleApplication {

    public static int freePort() throws Exception {
        // Port 0 lets the OS choose; the socket closes on return, so the port is free but not
        // reserved.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** starts the application on the given web port, its references pointing at itself */
    public static ConfigurableApplicationContext start(int webPort, String... properties) {
        return new SpringApplicationBuilder(SampleApplication.class).properties(properties).properties(
                "server.port=" + webPort,
                "rpc.test.address=http://127.0.0.1:" + webPort,
                "rpc.test.application=sample@http://127.0.0.1:" + webPort).run();
    }
}
