/*
 * Mutable holder of the settings an Invoker is built from: protocol, transport and codec names,
 * plus connect and read timeouts in milliseconds. The string setters return this, so they can be
 * chained after instance(). The timeout setters return void and must be called as separate
 * statements. Both timeouts default to 5000 ms, while the three string fields start as null.
 */
package io.wellazo.rpc.client.config;

/**
 * Invoker配置.
 */
public class InvokerConfig {

    /**
     * 通信协议(httpinvoker、tcpinvoker)
     */
    private String protocol;
    /**
     * 传输层框架类型(netty、mina)
     */
    private String transport;
    /**
     * 编解码器类型(kryo、hession、json)
     */
    private String codec;

    /**
     * 连接超时(ms)
     */
    private int connectTimeout = 5000;

    /**
     * 读超时(ms)
     */
    private int readTimeout = 5000;

    /**
     * Same as the no-argument constructor; serves as the start of a setter chain.
     */
    public static InvokerConfig instance() {
        return new InvokerConfig();
    }

    public String getTransport() {
        return transport;
    }

    public InvokerConfig setTransport(String transport) {
        this.transport = transport;
        return this;
    }

    public String getCodec() {
        return codec;
    }

    public InvokerConfig setCodec(String codec) {
        this.codec = codec;
        return this;
    }

    public String getProtocol() {
        return protocol;
    }

    public InvokerConfig setProtocol(String protocol) {
        this.protocol = protocol;
        return this;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }
}
