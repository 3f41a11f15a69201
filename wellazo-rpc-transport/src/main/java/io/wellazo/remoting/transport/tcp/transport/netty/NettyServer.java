/*
 * Runs a Netty TCP server on the configured port. Each accepted connection decodes 4-byte
 * length-prefixed frames and passes the payload to a NettyServerHandler sharing one
 * TcpMessageHandler. start() registers a JVM shutdown hook that calls close(), builds a boss group
 * for accepting and a worker group for connections, and blocks until the port is bound. close()
 * closes the listening channel and shuts both groups down. It is called by the hook, by start()
 * when binding fails, and by callers.
 */
package io.wellazo.remoting.transport.tcp.transport.netty;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.util.Timer;
import io.wellazo.remoting.transport.exception.TransportConfigException;
import io.wellazo.remoting.transport.tcp.TcpMessageHandler;
import io.wellazo.remoting.transport.tcp.TcpServer;
import io.wellazo.remoting.transport.tcp.model.TcpServerConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NettyServer implements TcpServer {
    public static final Logger logger = LoggerFactory.getLogger(NettyServer.class);

    /**
     * Holds 0 until start() reads the configured port. The shutdown hook and the startup error
     * message both read it, so a failure before that point reports port 0.
     */
    private Integer port = 0;

    private ServerBootstrap bootstrap = null;
    private Channel channel = null;
    private Timer timer = null;

    TcpServerConfig tcpServerConfig;
    TcpMessageHandler messageHandler;

    private NettyServer() {
    }

    public NettyServer(TcpServerConfig tcpServerConfig, TcpMessageHandler messageHandler) {
        this.tcpServerConfig = tcpServerConfig;
        this.messageHandler = messageHandler;
    }

    /**
     * 启动服务
     */
    @Override
    public void start() {
        // Registered before anything is bound. Each call to start() adds one more hook, and every
        // hook runs close() when the JVM exits.
        addDestroyListener();

        EventLoopGroup bossGroup = new NioEventLoopGroup();
        EventLoopGroup workerGroup = new NioEventLoopGroup();

        try {
            // SO_BACKLOG 1024 caps the queue of connections not yet accepted. SO_RCVBUF asks for a
            // receive buffer of 1048576 bytes on the listening socket.
            bootstrap = new ServerBootstrap();
            //绑定线程池
            bootstrap.group(bossGroup, workerGroup)
                    .channel(NioServerSocketChannel.class)
                    .option(ChannelOption.SO_BACKLOG, 1024)
                    .option(ChannelOption.SO_RCVBUF, 1*1024*1024)
                    .childHandler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        protected void initChannel(SocketChannel socketChannel) throws Exception {
                            ChannelPipeline pipeline = socketChannel.pipeline();
                            // Same framing as the client: a 4-byte length header, stripped before
                            // the handler, with frames above 10485760 bytes rejected. Each
                            // accepted channel gets its own decoder and handler instance.
                            pipeline.addLast(new LengthFieldBasedFrameDecoder(10*1024*1024,0,4,0, 4));
                            pipeline.addLast(new NettyServerHandler(messageHandler));
                        }
                    });


            // bind(port).sync() blocks until the port is bound. A bind failure lands in the catch
            // below, which frees the event loops and throws.
            port = tcpServerConfig.getPort();

            logger.info("netty server starting on port:" + port);
            // bind(int) listens on all local interfaces; the configured host is only logged below.
            ChannelFuture channelFuture = bootstrap.bind(port).sync();
            channel = channelFuture.channel();
            // sync() has already returned, so the future is complete and successful here and the
            // listener is notified at once.
            channelFuture.addListener(new ChannelFutureListener() {
                @Override
                public void operationComplete(ChannelFuture future) throws Exception {
                    if (channelFuture.isSuccess()) {
                        logger.info("netty started succefully.");
                    } else {
                        logger.warn("netty started failed.");
                    }
                }
            });

            //监听服务器通道关闭
            channelFuture.channel().closeFuture().addListener(new ChannelFutureListener() {
                @Override
                public void operationComplete(ChannelFuture future) throws Exception {
                    logger.error("close channel:{}", future.channel());

                    if (future.channel() != null) {
                        future.channel().close();
                    }
                    if (channel != null) {
                        channel.close();
                    }
                }
            });
            if (logger.isDebugEnabled()) {
                logger.debug("start server suceefully on {}:{}", tcpServerConfig.getHost(), tcpServerConfig.getPort());
            }

        } catch (Throwable e) {
            logger.error("netty start failed.",e);
            // bootstrap is already set by this point, so close() shuts down both groups created
            // above.
            close();
            throw new TransportConfigException("Netty启动失败["+port+"]", e);
        }
    }

    /**
     * 关闭服务
     */
    @Override
    public void close() {
        try {
            if (channel != null) {
                channel.close();
            }
            if (bootstrap != null) {
                // group() is the boss group and childGroup() the worker group passed in start().
                bootstrap.config().group().shutdownGracefully();
                bootstrap.config().childGroup().shutdownGracefully();
            }
            if (timer != null) {
                timer.stop();
            }
        } catch (Exception e) {
            // Failures are logged and not rethrown, so neither the shutdown hook nor start()'s
            // error path is interrupted here.
            logger.error("close failed.",e);
        }
    }

    void addDestroyListener() {
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                logger.info("jvm destroy,clear resource on port:{}...", port);

                close();
            }
        });
    }
}
