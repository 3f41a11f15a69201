/*
 * Contract for an HTTP server that is started with a config and message handler, then closed.
 */
package io.wellazo.remoting.transport.http;

import io.wellazo.remoting.transport.http.model.HttpServerConfig;

public interface HttpServer {
    public void start(HttpServerConfig httpServerConfig, HttpMessageHandler httpMessageHandler);

    public void close();
}
