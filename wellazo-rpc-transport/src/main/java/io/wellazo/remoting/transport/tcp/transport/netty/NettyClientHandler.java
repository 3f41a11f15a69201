/*
 * Receives the payload frames left by the client pipeline's length-field decoder, copies each into
 * a byte array and parses it as a MessageResponse. Ping-type responses are dropped. Every other
 * type is handed to the TcpMessageHandler, together with the channel context, on a newly started
 * thread so the event loop is not held while the handler runs. The lifecycle overrides only
 * delegate to the superclass.
 */
package io.wellazo.remoting.transport.tcp.transport.netty;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.wellazo.remoting.transport.common.MessageConstants;
import io.wellazo.remoting.transport.tcp.TcpMessageHandler;
import io.wellazo.remoting.transport.tcp.model.MessageResponse;
import io.wellazo.remoting.transport.tcp.support.MessageResponseUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NettyClientHandler extends ChannelInboundHandlerAdapter {
	public static final Logger logger = LoggerFactory.getLogger(NettyClientHandler.class);
	
	private TcpMessageHandler messageHandler;

	private NettyClientHandler() {}

	public NettyClientHandler(TcpMessageHandler clientMessageHandler) {
		this.messageHandler = clientMessageHandler;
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
			byte[] msgBytes = new byte[length];
			byteBuffer.readBytes(msgBytes);
			// The frame is released right after copying, since later steps use only the byte
			// array. Parse failures below are logged and swallowed by the catch.
			byteBuffer.release();

			MessageResponse messageResponse = MessageResponseUtil.parseResponse(msgBytes);
			Integer msgType = messageResponse.getMsgType();

			if (logger.isDebugEnabled()) {
				logger.debug("netty client,rev msg response,length:{}", messageResponse.getBodyLength());
			}
			//pong 响应
			if (msgType == MessageConstants.MSG_TYPE_PING) {
				handleMessageForPong(ctx, null);
			} else {
				// One thread per response. Exceptions thrown inside it are not seen by the catch
				// below and end only that thread.
				new Thread(new Runnable() {
					@Override
					public void run() {
						handleMessageForResponse(ctx, messageResponse);
					}
				}).start();
			}
		} catch (Throwable ex) {
			// Only the exception message is logged, not the stack trace, and the connection stays
			// open.
			logger.error("handle message failed,cause:{}",ex.getMessage());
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
	
	/**
	 * Called on the event loop for ping-type responses, with the bytes argument passed as null.
	 */
	void handleMessageForPong(ChannelHandlerContext ctx, byte[] iBytes) {
		//do nothing
	}
	
	/************************************** 处理消息响应 **************************************/
	void handleMessageForResponse(ChannelHandlerContext ctx, MessageResponse messageResponse) {
		byte[] rpcResponseBytes = messageResponse.getBody();

		if (logger.isDebugEnabled()) {
			logger.debug("receive message,channel:{},length:{}.", 
							ctx.channel(),
							rpcResponseBytes.length);
		}

		// Passes only the body, without the header fields parsed by MessageResponseUtil, together
		// with ctx for the originating channel.
		messageHandler.handleMessage(ctx, rpcResponseBytes);
	}
}
