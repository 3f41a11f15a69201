/*
 * Connects to a server over TCP with Apache MINA and sends raw byte messages on that single
 * session. create must run first: it parses the address and builds a connector whose filter chain
 * logs and then applies the codec. It also installs a handler that passes incoming messages to the
 * TcpMessageHandler, and it blocks until the connection attempt ends. sendMessage then writes
 * through the session held by the stored connect future, and close disposes the connector.
 */
package io.wellazo.remoting.transport.tcp.transport.mina;

import io.wellazo.remoting.transport.tcp.TcpClient;
import io.wellazo.remoting.transport.tcp.TcpMessageHandler;
import io.wellazo.remoting.transport.tcp.model.TcpClientConfig;

import java.net.InetSocketAddress;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.filter.logging.LoggingFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tcp-Mina客户端
 */
public class MinaClient implements TcpClient {

    public final static Logger logger =  LoggerFactory.getLogger(MinaClient.class);

    TcpClientConfig tcpClientConfig;

    TcpMessageHandler tcpMessageHandler;

    /**
     * Set only by create; while it is null, sendMessage drops the message without writing.
     */
    private ConnectFuture future = null;

    private NioSocketConnector connector = null;

    private MinaClient(){

    }

    public MinaClient(TcpClientConfig tcpClientConfig,TcpMessageHandler tcpMessageHandler){
        this.tcpClientConfig = tcpClientConfig;
        this.tcpMessageHandler = tcpMessageHandler;
    }

    @Override
    public void create() {

        //解析服务端地址 host:port
        String address = tcpClientConfig.getAddress();
        String[] arr = address.split(":");
        String host = arr[0];
        int port = Integer.parseInt(arr[1]);


        connector = new NioSocketConnector();
        connector.getFilterChain().addLast("logger", new LoggingFilter());
        connector.getFilterChain().addLast("codec", MinaMessageDecoder.codecFilter());
        connector.setHandler(new MinaClientHandler(tcpMessageHandler));

        InetSocketAddress socketAddress = new InetSocketAddress(host,port);
        // connect is asynchronous; wait for it so that sendMessage finds the session.
        ConnectFuture future = connector.connect(socketAddress).awaitUninterruptibly();
        logger.info("furture:"+future);
        if (future != null)
            this.future = future;
    }

    @Override
    public void close() {
        // disposing the connector closes its session and stops its threads
        if (connector != null) {
            connector.dispose();
        }
    }

    @Override
    public void sendMessage(byte[] msgBytes) {
        if (this.future != null) {
            IoBuffer buffer = IoBuffer.wrap(msgBytes);
            this.future.getSession().write(buffer);
        }
    }

    @Override
    public Object getChannel() {
        return null;
    }

}
