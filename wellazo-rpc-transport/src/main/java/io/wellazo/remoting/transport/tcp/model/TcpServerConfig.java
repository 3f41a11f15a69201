/*
 * Settings a TCP server is built from: the bind host, the port and the name of the transport
 * implementation.
 */
package io.wellazo.remoting.transport.tcp.model;

/**
 * Tcp服务端配置
 */
public class TcpServerConfig {

    private String host;

    private int port;

    /**
     * Name of the transport implementation; the tests use "netty" and "mina", and an unknown name
     * makes TcpServerBuilder.create throw TransportConfigException.
     */
    private String transport;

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

    public String getTransport() {
        return transport;
    }

    public void setTransport(String transport) {
        this.transport = transport;
    }
}
