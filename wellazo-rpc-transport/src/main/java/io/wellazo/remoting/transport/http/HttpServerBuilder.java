/*
 * Factory whose create method always returns a new JettyHttpServer instance.
 */
package io.wellazo.remoting.transport.http;

import io.wellazo.remoting.transport.http.transport.jetty.JettyHttpServer;

public class HttpServerBuilder {

    public static HttpServer create() {
        return new JettyHttpServer();
    }
}
