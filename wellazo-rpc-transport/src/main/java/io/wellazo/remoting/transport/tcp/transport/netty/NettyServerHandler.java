/*
 * Handles each decoded request frame on the server: it copies the bytes, parses a MessageRequest
 * and dispatches on its type. Ping requests are answered on the event loop with a length-prefixed
 * "pong". RPC requests have their body passed, with the channel context, to the TcpMessageHandler
 * on a new thread. Any other type, and any failure while reading or parsing, is logged and
 * answered with an empty-body RPC response. The lifecycle overrides only delegate to the
 * superclass.
 */
package io.wellazo.remoting.transport.tcp.transport.netty;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.wellazo.remoting.transport.common.MessageConstants;
import io.wellazo.remoting.transport.exception.TransportException;
import io.wellazo.remoting.transport.tcp.TcpMessageHandler;
import io.wellazo.remoting.transport.tcp.model.MessageRequest;
import io.wellazo.remoting.transport.tcp.model.MessageResponse;
import io.wellazo.remoting.transport.tcp.support.MessageRequestUtil;
import io.wellazo.remoting.transport.tcp.support.MessageResponseUtil;
import io.wellazo.remoting.transport.tcp.support.MessageUtils;

import java.net.SocketAddress;
import java.nio.ByteBuffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 服务器消息处理器
 *
 */
public class NettyServerHandler extends ChannelInboundHandlerAdapter {
    public static final Logger logger = LoggerFactory.getLogger(NettyServerHandler.class);

    private TcpMessageHandler messageHandler;

    private NettyServerHandler() {
    }

    public NettyServerHandler(TcpMessageHandler requestHandler) {
        this.messageHandler = requestHandler;
    }

    @Override
    public void channelRegistered(ChannelHandlerContext ctx) throws Exception {
        super.channelRegistered(ctx);
    }

    @Override
    public void channelUnregistered(ChannelHandlerContext ctx) throws Exception {
        super.channelUnregistered(ctx);
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        try {
            ByteBuf byteBuffer = (ByteBuf) msg;
            int length = byteBuffer.readableBytes();

            if (logger.isDebugEnabled()) {
                logger.debug("netty server,rec msg request,length:"+length);
            }

            byte[] msgBytes = new byte[length];
            byteBuffer.readBytes(msgBytes);
            // Released right after the copy; everything below works on msgBytes.
            byteBuffer.release();

            MessageRequest messageRequest = MessageRequestUtil.parseRequest(msgBytes);
            Integer msgType = messageRequest.getMsgType();



            if (msgType == MessageConstants.MSG_TYPE_PING) {
                // The whole raw frame is passed, but only its length is used, in the debug log.
                handleMessageForPing(ctx, msgBytes);
            } else if (msgType == MessageConstants.MSG_TYPE_RPC) {
                // A thread per RPC request keeps the handler off the event loop. Exceptions inside
                // it do not reach the catch below, so no error response is sent for them.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        handleMessageForRequest(ctx, messageRequest);
                    }
                }).start();

            } else {
                // Unknown types fall into the catch below and receive the same empty response as a
                // parse failure.
                throw new RuntimeException("invalid message type:" + msgType);
            }


        } catch (Throwable ex) {
            String errorMsg = String.format("handle message failed,target:%s", getTarget(ctx));
            logger.error(errorMsg, ex);

            // The error response gets a fresh id from MessageUtils.getMsgId(), not the request's
            // id, and has a body length of 0.
            byte[] bytes = new byte[0];
            MessageResponse messageResponse = new MessageResponse();
            messageResponse.setMsgId(MessageUtils.getMsgId());
            messageResponse.setMsgType(MessageConstants.MSG_TYPE_RPC);
            messageResponse.setBodyLength(bytes.length);
            messageResponse.setBody(bytes);

            MessageResponseUtil.writeResponse(ctx,messageResponse);
        }
    }

    @Override
    public void channelReadComplete(ChannelHandlerContext ctx) throws Exception {
        super.channelReadComplete(ctx);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        super.exceptionCaught(ctx, cause);
    }

    byte[] parseMessage(Object msg) {
        ByteBuf byteBuffer = (ByteBuf) msg;
        int length = byteBuffer.readableBytes();
        byte[] msgBytes = new byte[length];
        byteBuffer.readBytes(msgBytes);

        return msgBytes;
    }

    /************************************** 处理消息请求 **************************************/
    void handleMessageForRequest(ChannelHandlerContext ctx, MessageRequest messageRequest) {
        byte[] bytes = messageRequest.getBody();

        if (logger.isDebugEnabled()) {
            logger.debug("receive message,source:{},length:{}.", ctx.channel().remoteAddress(), bytes.length);
        }

        try {
            messageHandler.handleMessage(ctx, bytes);
        } catch (TransportException ex) {
            String errorMsg = String.format("handle request message failed,target:%s", getTarget(ctx));
            logger.error(errorMsg, ex);
            // Rethrown on the thread started by channelRead, which ends that thread. Unchecked
            // exceptions of other types leave the same way, without this log line.
            throw ex;
        }

    }

    /************************************** 处理Ping请求 **************************************/
    void handleMessageForPing(ChannelHandlerContext ctx, byte[] ibytes) {
        if (logger.isDebugEnabled()) {
            logger.debug("receive message[ping],source:[" + ctx.channel().remoteAddress() + "],message length:[" + ibytes.length + "].");
        }
        try {
            // Builds an 8-byte reply: the length 4 as 00 00 00 04, followed by the 4 bytes of
            // "pong". The client's decoder strips the header and hands on the 4 "pong" bytes.
            byte[] oBytes = "pong".getBytes();
            byte[] lenBytes = intToByteArray(4,oBytes.length);

            byte[] bytes = combineByteArray(lenBytes, oBytes);
                ByteBuf byteBuf = UnpooledByteBufAllocator.DEFAULT.buffer();
                byteBuf.writeBytes(bytes);
                // Written on the event loop thread without waiting for the result; a failed write
                // is not logged here.
                ctx.channel().writeAndFlush(byteBuf);

        } catch (Exception ex) {
            String errorMsg = String.format("handle ping message failed,target:%s", getTarget(ctx));
            logger.error(errorMsg, ex);
        }
    }

    //获取目标地址
    String getTarget(ChannelHandlerContext ctx) {
        SocketAddress address = ctx.channel().remoteAddress();
        return address.toString();
    }

    /**
     * Writes num big-endian into a new array of len bytes; any bytes after the int stay zero. len
     * must be at least 4, or putInt throws BufferOverflowException. For len 4 and num 4 it returns
     * 00 00 00 04.
     */
    byte[] intToByteArray(final int len, final int num) {
        return ByteBuffer.allocate(len).putInt(num).array();
    }

    /**
     * Returns byte1 followed by byte2 in a new array of their combined length.
     */
    byte[] combineByteArray(final byte[] byte1, final byte[] byte2) {
        byte[] result = new byte[byte1.length + byte2.length];
        System.arraycopy(byte1, 0, result, 0, byte1.length);
        System.arraycopy(byte2, 0, result, byte1.length, byte2.length);
        return result;
    }
}
