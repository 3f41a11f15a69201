/*
 * Connects to one remote TCP endpoint with Netty, sends length-prefixed byte messages over it and
 * hands decoded replies to a TcpMessageHandler through NettyClientHandler. create() must run
 * first. It builds a fresh timer and event loop group, blocks until the connection to the
 * configured host:port is made, and stores the resulting channel. sendMessage() and close() both
 * work through that channel field. When the channel closes for any reason,
 * DefaultChannelFutureListener stops the timer and shuts down the shared event loop group, so the
 * client stays down until create() builds new ones.
 */
package io.wellazo.remoting.transport.tcp.transport.netty;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.DelimiterBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.util.HashedWheelTimer;
import io.netty.util.Timer;
import io.wellazo.remoting.transport.exception.TransportConnectionException;
import io.wellazo.remoting.transport.tcp.TcpClient;
import io.wellazo.remoting.transport.tcp.TcpMessageHandler;
import io.wellazo.remoting.transport.tcp.model.TcpClientConfig;

import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NettyClient implements TcpClient {
    public static final Logger logger = LoggerFactory.getLogger(NettyClient.class);

    /**
     * Null until create() connects. sendMessage() dereferences it directly, so sending before a
     * successful create() fails with a NullPointerException.
     */
    private Channel channel = null;
    private Timer timer = null;
    /**
     * Created by create() and shut down either by a failed connect or by the close listener. The
     * listener reads this field when it fires rather than keeping its own copy.
     */
    private EventLoopGroup group = null;

    TcpClientConfig tcpClientConfig;
    TcpMessageHandler tcpMessageHandler;

    private NettyClient() {
    }

    public NettyClient(TcpClientConfig tcpClientConfig, TcpMessageHandler tcpMessageHandler) {
        this.tcpClientConfig = tcpClientConfig;
        this.tcpMessageHandler = tcpMessageHandler;
    }

    /**
     * 创建网络连接
     */
    @Override
    public void create() {
        String address = tcpClientConfig.getAddress();

        // Each call makes a new timer and event loop group and overwrites both fields.
        timer = new HashedWheelTimer();
        group = new NioEventLoopGroup();
        try {
            //客户端启动
            Bootstrap bootstrap = new Bootstrap();
            // SO_SNDBUF asks the OS for a send buffer of 1*1024*1024 = 1048576 bytes.
            bootstrap = bootstrap.group(group).channel(NioSocketChannel.class)
                    .option(ChannelOption.SO_SNDBUF, 1*1024*1024)
                    .handler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        protected void initChannel(SocketChannel channel) throws Exception {
                            // Reads a 4-byte length at offset 0, waits for that many bytes, then
                            // strips the 4 header bytes, so NettyClientHandler sees only the
                            // payload. A 9-byte frame 00 00 00 05 plus 5 bytes arrives as 5 bytes.
                            // Frames over 10*1024*1024 = 10485760 bytes, header included, are
                            // rejected by the decoder.
                            channel.pipeline().addLast(new LengthFieldBasedFrameDecoder(10*1024*1024,  0,4,0, 4));
                            channel.pipeline().addLast(new NettyClientHandler(tcpMessageHandler));
                        }
                    });
            logger.info("netty client started on:" + address);

            // An address with no colon makes arr[1] throw ArrayIndexOutOfBoundsException, and a
            // non-numeric port throws NumberFormatException. The catch below wraps both in a
            // RuntimeException.
            String[] arr = address.split(":");
            String host = arr[0];
            int port = Integer.parseInt(arr[1]);
            ChannelFuture channelFuture = bootstrap.connect(host, port);
            // Blocks the caller until the connect attempt finishes. On failure the channel, timer
            // and event loops are released before throwing, and the catch below wraps that exception in a
            // RuntimeException as well.
            if (!channelFuture.awaitUninterruptibly().isSuccess()) {
                if (channelFuture.channel() != null) {
                    channelFuture.channel().close();
                }
                if (timer != null) {
                    timer.stop();
                }
                group.shutdownGracefully();

                String errorMsg = String.format("create connection failed,target:%s,cause:%s", address, channelFuture.cause());
                throw new TransportConnectionException(errorMsg);
            }

            //连接成功
            // Set only after a successful connect; sendMessage writes through this field.
            this.channel = channelFuture.channel();

            //注册关闭监听器
            channelFuture.channel().closeFuture().addListener(new DefaultChannelFutureListener(bootstrap, channel, timer));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private class NettyClientChannelInitializer extends ChannelInitializer<SocketChannel> {
        TcpMessageHandler messageHandler;

        public NettyClientChannelInitializer(TcpMessageHandler messageHandler) {
            this.messageHandler = messageHandler;
        }

        @Override
        protected void initChannel(SocketChannel ch) throws Exception {
            ChannelPipeline pipeline = ch.pipeline();

            // 消息处理器
            pipeline.addLast("handler", new NettyServerHandler(messageHandler));

            // 消息解析器，以制表符为分隔符 \t
            ByteBuf delimiter = Unpooled.copiedBuffer("\t".getBytes());
            pipeline.addLast("framer", new DelimiterBasedFrameDecoder(10*1024*1024, delimiter));
        }
    }

    /**
     * Returns without waiting for the close to finish. With no successful create() the channel is
     * null and the call does nothing.
     */
    @Override
    public void close() {
        // the close listener below frees the timer and the event loops
        if (channel != null) {
            channel.close();
        }
    }

    /********************************************** 发送消息 **********************************************/
    /**
     * 发送消息
     */
    @Override
    public void sendMessage(byte[] msgBytes) {
        //指定字节容器
        ByteBuf byteBuf = UnpooledByteBufAllocator.DEFAULT.buffer();
        //写入长度
        byteBuf.writeInt(msgBytes.length);
        //写入数据
        byteBuf.writeBytes(msgBytes);

        // The frame is a 4-byte big-endian length followed by the bytes, which is what the decoder
        // in NettyServer expects. For example, 3 message bytes go out as 00 00 00 03 plus those 3
        // bytes. writeAndFlush returns at once and the outcome reaches the listener below.
        ChannelFuture channelFuture = channel.writeAndFlush(byteBuf);

        channelFuture.addListener(new ChannelFutureListener() {
            @Override
            public void operationComplete(ChannelFuture future) throws Exception {
                if (future.isSuccess()) {
                    if (logger.isDebugEnabled()) {
                        logger.debug("send message,channel:{}.", future.channel());
                    }
                } else {
                    logger.error("send message failed,cause:[" + future.cause() + "].");
                    if (future.channel() != null) {
                        // Closing the channel on a failed write fires
                        // DefaultChannelFutureListener, which shuts down the event loop group, so
                        // one failed send ends the client until create() runs again.
                        future.channel().close();
                    }
                }
            }
        });
    }

    /**
     * 网络连接监听器
     */
    class DefaultChannelFutureListener implements ChannelFutureListener {
        private Channel channel = null;
        private Timer timer = null;
        private Bootstrap bootstrap;

        public DefaultChannelFutureListener(Bootstrap bootstrap, Channel channel, Timer timer) {
            this.bootstrap = bootstrap;
            this.channel = channel;
            this.timer = timer;
        }

        /**
         * Runs when the connected channel closes. The timer is stopped and cleared, so a second
         * call does nothing, and the event loops are shut down.
         */
        @Override
        public void operationComplete(ChannelFuture future) throws Exception {
            if (logger.isDebugEnabled()) {
                logger.debug("close channel[" + future.channel() + "].");
            }
            if (timer != null) {
                timer.stop();
                timer = null;
            }
            // Reads the outer group field at the time the channel closes. If create() ran again
            // before this close, it is the newer group that gets shut down.
            group.shutdownGracefully();
        }
    }

    private static byte[] intToByteArray(final int len, final int num) {
        return ByteBuffer.allocate(len).putInt(num).array();
    }

    private static byte[] combineByteArray(final byte[] byte1, final byte[] byte2) {
        byte[] result = new byte[byte1.length + byte2.length];
        System.arraycopy(byte1, 0, result, 0, byte1.length);
        System.arraycopy(byte2, 0, result, byte1.length, byte2.length);
        return result;
    }

    /**
     * Replaces the channel used by sendMessage() and close(). The close listener registered by
     * create() still watches the channel it was given, so closing a channel set here does not
     * release the timer or event loops.
     */
    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    @Override
    public Channel getChannel() {
        return this.channel;
    }
}
