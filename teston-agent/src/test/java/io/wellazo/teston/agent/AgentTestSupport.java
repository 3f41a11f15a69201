/*
 * Base of the agent integration tests. It boots TestOnAgentStarter with Spring Boot, puts the RPC
 * server on a port picked before the context starts, and builds client proxies to the running
 * services. Subclasses share this configuration, so Spring's test context cache can reuse one
 * running agent across them.
 */
package io.wellazo.teston.agent;

import io.wellazo.rpc.client.RpcClient;
import io.wellazo.rpc.client.config.RpcClientConfig;
import io.wellazo.rpc.client.router.lookup.FixedLookup;

import java.net.ServerSocket;

import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * Starts the agent once (random web port, free RPC port) and reaches its services as a TestOn server would.
 */
@SpringBootTest(classes = TestOnAgentStarter.class, webEnvironment = WebEnvironment.RANDOM_PORT)
abstract class AgentTestSupport {

    /**
     * Picked once when the class loads, so the property source and the RPC tests see the same
     * number.
     */
    static final int RPC_PORT = freePort();

    @LocalServerPort
    int webPort;

    static int freePort() {
        // Port 0 makes the OS choose a free port. The socket closes on leaving the try, so nothing
        // listens on the returned port until something binds it.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @DynamicPropertySource
    static void rpcPort(DynamicPropertyRegistry registry) {
        // Runs before the context is built, so the agent's RPC server binds RPC_PORT.
        registry.add("rpc.server.port", () -> RPC_PORT);
    }

    /** a proxy over httpinvoker, the default protocol */
    <T> T service(Class<T> serviceInterface) {
        // Targets the web port rather than RPC_PORT. A new client is built on every call.
        return new RpcClient(RpcClientConfig.instance()).getBean(serviceInterface, new FixedLookup("http://127.0.0.1:" + webPort));
    }
}
