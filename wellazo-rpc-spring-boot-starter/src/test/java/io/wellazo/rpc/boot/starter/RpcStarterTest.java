/*
 * Starts one sample Spring Boot application for the whole class and checks it through client
 * proxies built by proxy. start fills the shared static ports and context before any test runs,
 * and stop closes the context after all of them. proxy reads those ports to aim a fresh client at
 * the web port for the HTTP protocols or at the RPC port for rpc. The tests cover plain results,
 * remote exceptions, tenant propagation, beans made from reference fields, scanning across several
 * classpath roots, and a start that fails when a reference placeholder cannot be resolved.
 */
package io.wellazo.rpc.boot.starter;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import io.wellazo.rpc.boot.starter.sample.CalcService;
import io.wellazo.rpc.boot.starter.sample.Greeting;
import io.wellazo.rpc.boot.starter.sample.ReferenceHolder;
import io.wellazo.rpc.boot.starter.sample.SampleApplication;
import io.wellazo.rpc.boot.starter.sample.SampleService;
import io.wellazo.rpc.client.RpcClient;
import io.wellazo.rpc.client.config.RpcClientConfig;
import io.wellazo.rpc.client.config.RpcReferenceAnnoParser;
import io.wellazo.rpc.client.router.lookup.FixedLookup;
import io.wellazo.rpc.common.context.RpcContext;
import io.wellazo.rpc.common.context.RpcTenantHolder;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;

class RpcStarterTest {

    /**
     * Shared by every test; set once in start and closed in stop.
     */
    static ConfigurableApplicationContext context;
    static int webPort;
    static int rpcPort;

    @BeforeAll
    static void start() throws Exception {
        // The web port carries httpinvoker and hessian calls, while the separate RPC port is
        // passed to the server through the rpc.server.port property.
        webPort = SampleApplication.freePort();
        rpcPort = SampleApplication.freePort();
        context = SampleApplication.start(webPort, "rpc.server.port=" + rpcPort);
    }

    @AfterAll
    static void stop() {
        context.close();
    }

    static CalcService proxy(String protocol) {
        String address = "rpc".equals(protocol) ? "127.0.0.1:" + rpcPort : "http://127.0.0.1:" + webPort;
        return new RpcClient(RpcClientConfig.instance().setProtocol(protocol)).getBean(CalcService.class, new FixedLookup(address));
    }

    @ParameterizedTest
    @ValueSource(strings = {"httpinvoker", "hessian", "rpc"})
    void proxyCallsTheExportedService(String protocol) {
        CalcService calc = proxy(protocol);
        Greeting greeting = new Greeting();
        greeting.setName("ann");

        // Checks a primitive result (2 + 3 = 5) and an object round trip, where the server adds
        // the "hello " prefix.
        assertThat(calc.add(2, 3)).isEqualTo(5);
        assertThat(calc.greet(greeting).getName()).isEqualTo("hello ann");
    }

    @ParameterizedTest
    @ValueSource(strings = {"httpinvoker", "rpc"})
    void callerGetsTheExceptionTheRemoteMethodThrew(String protocol) {
        // The exception class and message thrown in CalcServiceImpl.fail must arrive unchanged at
        // the caller.
        assertThatThrownBy(() -> proxy(protocol).fail("bad input"))
                .isInstanceOf(IllegalArgumentException.class).hasMessage("bad input");
    }

    @ParameterizedTest
    @ValueSource(strings = {"httpinvoker", "rpc"})
    void remoteMethodSeesTheCallersTenant(String protocol) {
        // The tenant is set on the calling thread only, so a match at the callee shows it crossed
        // the wire.
        RpcTenantHolder.set("tenant-a");
        try {
            assertThat(proxy(protocol).tenant()).isEqualTo("tenant-a");
        } finally {
            // Both holders are cleared so later tests on this thread do not see tenant-a.
            RpcTenantHolder.remove();
            RpcContext.remove();
        }
    }

    @Test
    void referenceFieldsBecomeProxyBeans() {
        // The reference without a name is found under the interface's simple name, and the named
        // one under "applSample".
        assertThat(context.getBean("CalcService", CalcService.class).add(1, 1)).isEqualTo(2);
        assertThat(context.getBean("applSample", SampleService.class).hello("bo")).isEqualTo("hello bo");
    }

    @Test
    void referenceFieldsAreFoundInEveryClasspathRoot(@TempDir Path firstRoot) throws Exception {
        // the package's folder stands in a first, empty root; its classes in the second
        Files.createDirectories(firstRoot.resolve("io/wellazo/rpc/boot/starter/sample"));
        // Directory or jar that the sample classes were loaded from.
        URL classes = ReferenceHolder.class.getProtectionDomain().getCodeSource().getLocation();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        // With a null parent, only these two roots are visible; the first has the package folders
        // but no classes, so the parser must go past it to find the references.
        Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[]{firstRoot.toUri().toURL(), classes}, null));
        try {
            assertThat(new RpcReferenceAnnoParser().parseReferenceAnno(Set.of("io.wellazo.rpc.boot.starter.sample"), context.getEnvironment()))
                    .containsKeys(CalcService.class, SampleService.class);
        } finally {
            // Restores the thread's loader even if the assertion fails.
            Thread.currentThread().setContextClassLoader(loader);
        }
    }

    @Test
    void missingReferencePropertyFailsTheStart() {
        // The RPC server is off and no rpc.test.* properties are given, so the reference
        // placeholders stay unresolved and the start must fail with "not defined." somewhere in
        // the cause chain.
        assertThatThrownBy(() -> new SpringApplicationBuilder(SampleApplication.class)
                .properties("server.port=0", "rpc.server.enabled=false").run())
                .hasStackTraceContaining("not defined.");
    }
}
