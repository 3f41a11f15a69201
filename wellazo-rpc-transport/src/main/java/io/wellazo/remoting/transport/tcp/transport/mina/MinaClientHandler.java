/*
 * Client-side MINA handler: each read event's IoBuffer is decoded by
 * MessageResponseUtil.parseResponse into id, type, length and body, and only the body is passed on
 * to the TcpMessageHandler together with the session. The buffer's remaining bytes are used as
 * they stand, so they must begin at the 32-byte id, with no length field in front.
 */
package io.wellazo.remoting.transport.tcp.transport.mina;

import io.wellazo.remoting.transport.tcp.TcpMessageHandler;
import io.wellazo.remoting.transport.tcp.model.MessageResponse;
import io.wellazo.remoting.transport.tcp.support.MessageResponseUtil;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tcp-Mina客户端Handler
 */
public class MinaClientHandler extends IoHandlerAdapter {

    public final static Logger logger =  LoggerFactory.getLogger(MinaClientHandler.class);

    private TcpMessageHandler messageHandler;

    /**
     * MinaClient passes in the message handler it was built with.
     */
    public MinaClientHandler(TcpMessageHandler messageHandler){
        this.messageHandler = messageHandler;
    }

    private MinaClientHandler(){}

    /**
     * Only IoBuffer messages are accepted. Anything else throws, and MINA passes the exception to
     * exceptionCaught.
     */
    public void messageReceived(IoSession session, Object message) throws Exception {
        logger.debug("invoke client messageReceived...");

        if (!(message instanceof IoBuffer)){
            throw new Exception("消息格式错误.");
        }

        IoBuffer buffer = (IoBuffer) message;
        // Copies every byte from the buffer's position to its limit, and get moves the position
        // past them.
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        // An IllegalArgumentException for a bodyLength larger than the bytes after the 40-byte
        // header is not caught here, so it leaves this method.
        MessageResponse messageResponse = MessageResponseUtil.parseResponse(bytes);
        // For a bodyLength of 0 or below the body is never set, so the handler gets the
        // MessageRequest default.
        messageHandler.handleMessage(session, messageResponse.getBody());

    }



}
