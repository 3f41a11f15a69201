/*
 * Checks that building a request from a proxied call fills in the interface name, the method name,
 * the consumer application and a generated id. It also checks that the caller's context entries
 * and tenant are carried in the request properties.
 */
package io.wellazo.rpc.client.proxy;

import static org.assertj.core.api.Assertions.assertThat;

import io.wellazo.rpc.client.config.ReferenceBean;
import io.wellazo.rpc.client.config.RpcClientConfig;
import io.wellazo.rpc.client.router.lookup.FixedLookup;
import io.wellazo.rpc.common.context.RpcContext;
import io.wellazo.rpc.common.context.RpcTenantHolder;
import io.wellazo.rpc.common.model.RpcRequest;

import java.util.concurrent.Callable;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ClientInvocationHandlerTest {

    /**
     * Context and tenant live in static holders, so they are cleared after each test so that
     * values set here cannot reach another test.
     */
    @AfterEach
    void clear() {
        RpcContext.remove();
        RpcTenantHolder.remove();
    }

    @Test
    void contextPropertiesAndTenantTravelInTheRequest() throws Exception {
        RpcContext.put("trace", "t-9");
        RpcTenantHolder.set("tenant-a");
        ClientInvocationHandler handler = new ClientInvocationHandler(Callable.class, new FixedLookup("h:1"),
                new ReferenceBean(), RpcClientConfig.instance().setApplication("app1"));

        RpcRequest request = handler.buildRpcRequest(null, Callable.class.getMethod("call"), null);

        assertThat(request.getServiceInterfaceName()).isEqualTo("java.util.concurrent.Callable");
        assertThat(request.getMethodName()).isEqualTo("call");
        assertThat(request.getConsumer()).isEqualTo("app1");
        assertThat(request.getRpcId()).isNotBlank();
        // The tenant appears under the key tenant next to the copied context entry, so both travel
        // in the same properties map.
        assertThat(request.getProperties()).containsEntry("trace", "t-9").containsEntry("tenant", "tenant-a");
    }
}
