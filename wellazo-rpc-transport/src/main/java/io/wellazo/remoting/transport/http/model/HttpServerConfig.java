/*
 * Plain holder for the host, port and webapp name that an HTTP server starts with.
 */
package io.wellazo.remoting.transport.http.model;

/**
 * Http服务端配置
 */
public class HttpServerConfig {

    private String host;

    private int port;

    /**
     * Path segment the server answers under; with "app", the tests reach the handler at
     * /app/rpc/... and get 404 elsewhere.
     */
    private String webapp;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getWebapp() {
        return webapp;
    }

    public void setWebapp(String webapp) {
        this.webapp = webapp;
    }
}
