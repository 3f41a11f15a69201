/*
 * Runs a TCP server with Apache MINA that passes received messages to a TcpMessageHandler. start
 * builds the acceptor with a logging filter followed by the codec filter and the handler, records
 * the local host address in the server config, then binds the configured port. close disposes the
 * acceptor if start has created one.
 */
package io.wellazo.remoting.transport.tcp.transport.mina;

import io.wellazo.remoting.transport.exception.TransportConfigException;
import io.wellazo.remoting.transport.tcp.TcpMessageHandler;
import io.wellazo.remoting.transport.tcp.TcpServer;
import io.wellazo.remoting.transport.tcp.model.TcpServerConfig;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;

import org.apache.mina.core.service.IoAcceptor;
import org.apache.mina.filter.logging.LoggingFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tcp-Mina服务器
 */
public class MinaServer implements TcpServer {

    public final static Logger logger =  LoggerFactory.getLogger(MinaServer.class);

    TcpServerConfig tcpServerConfig;

    TcpMessageHandler messageHandler;

    private IoAcceptor acceptor = null;

    /**
     * 初始化Mina服务器
     */
    public MinaServer(){}

    public MinaServer(TcpServerConfig tcpServerConfig, TcpMessageHandler messageHandler){
        this.tcpServerConfig = tcpServerConfig;
        this.messageHandler = messageHandler;
    }

    @Override
    public void start() {

        acceptor =new NioSocketAcceptor();

        //日志消息
        acceptor.getFilterChain().addLast("logger", new LoggingFilter());
        acceptor.getFilterChain().addLast("codec", MinaMessageDecoder.codecFilter());

        //设置MinaServerHandler为消息接收处理类,他会真正触发messageReceived()
        acceptor.setHandler(new MinaServerHandler(messageHandler));

        try {
            // This address is only recorded in the config; the bind below does not use it. If the
            // lookup fails, the config keeps its earlier host and startup still continues.
            String host = InetAddress.getLocalHost().getHostAddress();
            logger.info("host:"+host);

            if (host == null || "".equals(host)){
                logger.info("获取服务器地址IP失败.");
            }
            tcpServerConfig.setHost(host);

        } catch (UnknownHostException e) {
            logger.info("无法获取服务器IP地址.");
        }

        int port = tcpServerConfig.getPort();
        try {

            //服务器监听配置的端口
            acceptor.setDefaultLocalAddress(new InetSocketAddress(port));
            acceptor.bind();
            logger.info("Mina Server run done! on port:"+port);
        } catch (IOException e) {
            logger.info("Mina Server start for error!"+port);
            // The acceptor is disposed before the exception is raised, so a failed bind does not
            // leave the acceptor's resources open.
            acceptor.dispose();
            throw new TransportConfigException("Mina启动失败["+port+"]");
        }


    }

    @Override
    public void close() {
        if (acceptor != null) {
            acceptor.dispose();
        }
    }
}
