/*
 * Calls HttpServerHandler.service directly with Spring mock request and response objects. Handlers
 * are registered by key through static methods, so registrations stay in place for other tests in
 * the same JVM: after this test, the http handler stays registered and the hessian one is removed.
 * In the requests shown, the path segment after the webapp selects the handler.
 */
package io.wellazo.remoting.transport.http.transport.tomcat;

import static org.assertj.core.api.Assertions.assertThat;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

class HttpServerHandlerTest {

    static MockHttpServletResponse call(String uri) throws Exception {
        MockHttpServletResponse response = new MockHttpServletResponse();
        // POST with an empty body; only the URI matters to the routing checked here.
        new HttpServerHandler().service(new MockHttpServletRequest("POST", uri), response);
        return response;
    }

    @Test
    void routesHttpAndHessianUrisAndAnswers404Otherwise() throws Exception {
        HttpServerHandler.addHandler("http", (req, resp) -> write(resp, "http"));
        HttpServerHandler.addHandler("hessian", (req, resp) -> write(resp, "hessian"));

        assertThat(call("/app/http/svc").getContentAsString()).isEqualTo("http");
        assertThat(call("/app/hessian/svc").getContentAsString()).isEqualTo("hessian");
        // No handler is registered for "rest", so the response is 404.
        assertThat(call("/app/rest/svc").getStatus()).isEqualTo(404);
        HttpServerHandler.removeHandler("hessian");
        // Removal takes effect at once for the next request.
        assertThat(call("/app/hessian/svc").getStatus()).isEqualTo(404);
    }

    static void write(Object response, String text) {
        try {
            ((HttpServletResponse) response).getWriter().write(text);
        } catch (IOException e) {
            // Wraps the checked IOException from getWriter so it can be thrown from a handler
            // lambda.
            throw new IllegalStateException(e);
        }
    }
}
