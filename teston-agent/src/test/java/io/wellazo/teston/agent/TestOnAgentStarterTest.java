/*
 * Checks the agent from outside. A client on the "rpc" protocol reaches the unit test service on
 * RPC_PORT. TestOnAgentClientCondition matches while the embed property is unset and stops
 * matching once it is "true".
 */
package io.wellazo.teston.agent;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import io.wellazo.rpc.client.RpcClient;
import io.wellazo.rpc.client.config.RpcClientConfig;
import io.wellazo.rpc.client.router.lookup.FixedLookup;
import io.wellazo.teston.agent.api.http.unit.ApiUnitTestService;
import io.wellazo.teston.test.apix.http.unit.instance.model.ApiUnitInstance;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.mock.env.MockEnvironment;

class TestOnAgentStarterTest extends AgentTestSupport {

    @Test
    void startedAgentAnswersOverRpc() {
        // Here FixedLookup takes host:port with no scheme, unlike the http URL that
        // AgentTestSupport uses for the default protocol.
        ApiUnitTestService service = new RpcClient(RpcClientConfig.instance().setProtocol("rpc"))
                .getBean(ApiUnitTestService.class, new FixedLookup("127.0.0.1:" + RPC_PORT));

        // The target port is closed, so the HTTP call fails. The RPC call still returns an
        // instance carrying errMessage and the case path.
        ApiUnitInstance instance = service.execute(ApiTestsTest.unitRequest("http://127.0.0.1:" + freePort(), "/closed", "get"));

        assertThat(instance.getErrMessage()).isNotBlank();
        assertThat(instance.getApiUnit().getPath()).isEqualTo("/closed");
    }

    @Test
    void clientLoadsUnlessTheAgentIsEmbedded() {
        // Only getEnvironment is stubbed, and the metadata argument is passed as null.
        ConditionContext context = mock(ConditionContext.class);
        MockEnvironment environment = new MockEnvironment();
        when(context.getEnvironment()).thenReturn(environment);
        TestOnAgentClientCondition condition = new TestOnAgentClientCondition();

        assertThat(condition.matches(context, null)).isTrue();
        environment.setProperty("teston-agent.embbed.enable", "true");
        assertThat(condition.matches(context, null)).isFalse();
    }
}
