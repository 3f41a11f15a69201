/*
 * Plain serializable holder for the settings a TCP client is built from: a server address, a
 * transport name and a codec name, each set through a constructor or a setter and read back by the
 * client.
 */
package io.wellazo.remoting.transport.tcp.model;

import java.io.Serializable;

/**
 * Tcp客户端配置
 */
public class TcpClientConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * MinaClient.create reads this as "host:port" and splits it on the colon, so the port must
     * follow the first colon.
     */
    private String address;

    private String transport;

    private String codec;

    public TcpClientConfig(){

    }

    public TcpClientConfig(String address,String transport){
        this.address = address;
        this.transport = transport;
    }

    public TcpClientConfig(String address, String transport, String codec){
        this.address = address;
        this.transport = transport;
        this.codec = codec;
    }
    public String getTransport() {
        return transport;
    }

    public void setTransport(String transport) {
        this.transport = transport;
    }




    public String getCodec() {
        return codec;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
