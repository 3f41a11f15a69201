/*
 * Starts an HTTP server from HttpServerBuilder on a free port with webapp "app" and a handler that
 * writes back the request URI. It then checks that a path under the webapp reaches the handler,
 * that another path gets 404, and that close stops the listener.
 */
package io.wellazo.remoting.transport.http;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import io.wellazo.remoting.transport.http.model.HttpServerConfig;

import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.jupiter.api.Test;
import org.springframework.util.StreamUtils;

class HttpServerTest {

    @Test
    void jettyDispatchesRpcPathsOfItsWebappToTheHandlerOfItsPort() throws Exception {
        int port;
        // Port 0 gives a free port; the socket closes before the server binds it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        HttpServerConfig config = new HttpServerConfig();
        config.setHost("127.0.0.1");
        config.setPort(port);
        config.setWebapp("app");
        HttpServer server = HttpServerBuilder.create();
        server.start(config, (request, response) -> {
            try {
                ((HttpServletResponse) response).getWriter().write("handled " + ((HttpServletRequest) request).getRequestURI());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });

        // The handler sees the full URI, including the webapp segment.
        HttpURLConnection ok = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/app/rpc/http/x").openConnection();
        assertThat(ok.getResponseCode()).isEqualTo(200);
        assertThat(StreamUtils.copyToString(ok.getInputStream(), java.nio.charset.StandardCharsets.UTF_8)).isEqualTo("handled /app/rpc/http/x");
        HttpURLConnection other = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/other/rpc/x").openConnection();
        // A path outside /app/ gets 404 without reaching the handler.
        assertThat(other.getResponseCode()).isEqualTo(404);

        server.close();
        // ConnectException here means nothing is listening after close.
        assertThatThrownBy(() -> new URL("http://127.0.0.1:" + port + "/app/rpc/http/x").openConnection().connect())
                .isInstanceOf(ConnectException.class);
    }
}
