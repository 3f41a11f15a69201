/*
 * For each transport and codec pair, starts a separate sample application with those server
 * settings and a client configured the same way, then checks an add call and a greet call over
 * rpc. try-with-resources closes each context before the next case starts.
 */
package io.wellazo.rpc.boot.starter;

import static org.assertj.core.api.Assertions.assertThat;

import io.wellazo.rpc.boot.starter.sample.CalcService;
import io.wellazo.rpc.boot.starter.sample.Greeting;
import io.wellazo.rpc.boot.starter.sample.SampleApplication;
import io.wellazo.rpc.client.RpcClient;
import io.wellazo.rpc.client.config.RpcClientConfig;
import io.wellazo.rpc.client.router.lookup.FixedLookup;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.context.ConfigurableApplicationContext;

class RpcTransportCodecTest {

    @ParameterizedTest
    @CsvSource({"mina,kryo", "netty,hessian", "netty,java"})
    void rpcWorksWithTheSameTransportAndCodecOnBothEnds(String transport, String codec) throws Exception {
        int rpcPort = SampleApplication.freePort();
        try (ConfigurableApplicationContext ignored = SampleApplication.start(SampleApplication.freePort(),
                "rpc.server.port=" + rpcPort, "rpc.server.transport=" + transport, "rpc.server.codec=" + codec)) {
            // The client's transport and codec must equal the server properties passed just above.
            CalcService calc = new RpcClient(RpcClientConfig.instance().setProtocol("rpc").setTransport(transport).setCodec(codec))
                    .getBean(CalcService.class, new FixedLookup("127.0.0.1:" + rpcPort));
            Greeting greeting = new Greeting();
            greeting.setName(codec);

            // 20 + 22 = 42; greet returns the codec name with "hello " in front.
            assertThat(calc.add(20, 22)).isEqualTo(42);
            assertThat(calc.greet(greeting).getName()).isEqualTo("hello " + codec);
        }
    }
}
