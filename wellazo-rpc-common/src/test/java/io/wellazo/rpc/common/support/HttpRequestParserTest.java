/*
 * Checks how an HTTP request becomes an invocation. The rpcId and param form fields and the remote
 * address fill the id, raw param and consumer, and the param JSON supplies the interface, method,
 * parameter types and arguments.
 */
package io.wellazo.rpc.common.support;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import io.wellazo.rpc.common.exception.RpcConfigException;
import io.wellazo.rpc.common.model.HttpInvocation;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;

class HttpRequestParserTest {

    /**
     * Builds a POST whose remote address becomes the consumer, with a fixed rpcId and the given
     * param JSON as form parameters.
     */
    static MockHttpServletRequest request(String param) {
        MockHttpServletRequest request = new MockHttpServletRequest("POST", "/app/http/svc");
        request.setRemoteAddr("10.0.0.9");
        request.addParameter("rpcId", "r-1");
        request.addParameter("param", param);
        return request;
    }

    @Test
    void buildsTheInvocationFromTheParamJson() {
        String param = "{\"serviceInterfaceName\":\"a.B\",\"methodName\":\"find\","
                + "\"paramTypes\":{\"p1\":\"java.lang.String\",\"p2\":\"java.lang.Integer\",\"p3\":\"java.lang.Boolean\"},"
                + "\"params\":{\"p1\":\"x\",\"p2\":3,\"p3\":true}}";

        HttpInvocation inv = new HttpRequestParser().parseInvocation(request(param));

        assertThat(inv.getParam()).isEqualTo(param);
        assertThat(inv.getRpcId()).isEqualTo("r-1");
        assertThat(inv.getConsumer()).isEqualTo("10.0.0.9");
        assertThat(inv.getServiceInterfaceName()).isEqualTo("a.B");
        assertThat(inv.getMethodName()).isEqualTo("find");
        // Type names are loaded as classes and values are read as those types, so p2 comes back as
        // Integer 3 and p3 as Boolean true.
        assertThat(inv.getParameterTypes()).containsExactly(String.class, Integer.class, Boolean.class);
        assertThat(inv.getParams()).containsExactly("x", 3, true);
    }

    @Test
    void keepsTheOrderSentAndReadsAByteArrayAsItsNumbers() {
        // Keys b then a are not in alphabetical order, so the check proves that order follows the
        // JSON as sent. [B is the JVM name of byte[], and the array [1,2,-3] becomes those three
        // bytes.
        String param = "{\"serviceInterfaceName\":\"a.B\",\"methodName\":\"put\","
                + "\"paramTypes\":{\"b\":\"java.lang.String\",\"a\":\"[B\"},\"params\":{\"b\":\"x\",\"a\":[1,2,-3]}}";

        HttpInvocation inv = new HttpRequestParser().parseInvocation(request(param));

        assertThat(inv.getParameterTypes()).containsExactly(String.class, byte[].class);
        assertThat(inv.getParams()).containsExactly("x", new byte[]{1, 2, -3});
    }

    @Test
    void rejectsAnUnknownParameterType() {
        String param = "{\"serviceInterfaceName\":\"a.B\",\"methodName\":\"find\","
                + "\"paramTypes\":{\"p1\":\"no.such.Type\"},\"params\":{\"p1\":\"x\"}}";

        // A type name that cannot be loaded makes parsing fail with a configuration exception
        // instead of skipping that parameter.
        assertThatThrownBy(() -> new HttpRequestParser().parseInvocation(request(param)))
                .isInstanceOf(RpcConfigException.class);
    }
}
