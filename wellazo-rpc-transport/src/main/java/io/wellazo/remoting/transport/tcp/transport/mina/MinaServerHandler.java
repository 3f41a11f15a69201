/*
 * Server-side MINA handler: each received IoBuffer is parsed by MessageRequestUtil.parseRequest,
 * and the request body goes with its session to the TcpMessageHandler. The session is what the
 * handler uses to answer. Unlike the client handler, messageReceived catches its own exceptions
 * and only logs them, so they are not passed on. The other callbacks log the event and then run
 * the IoHandlerAdapter default.
 */
package io.wellazo.remoting.transport.tcp.transport.mina;

import io.wellazo.remoting.transport.tcp.TcpMessageHandler;
import io.wellazo.remoting.transport.tcp.model.MessageRequest;
import io.wellazo.remoting.transport.tcp.support.MessageRequestUtil;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tcp-Mina服务器Handler
 */
public class MinaServerHandler extends IoHandlerAdapter {

    public final static Logger logger =  LoggerFactory.getLogger(MinaServerHandler.class);

    private TcpMessageHandler messageHandler;

    private MinaServerHandler(){}

    public MinaServerHandler(TcpMessageHandler messageHandler){
        this.messageHandler = messageHandler;
    }

    /**
     * 将收到的请求发往对应处理类进行处理
     * @param session
     * @param message
     * @throws Exception
     */
    public void messageReceived(IoSession session, Object message) throws Exception {

        logger.info("invoke messageReceived...");

        // A non-IoBuffer message, an oversized bodyLength from parseRequest, or a failure inside
        // handleMessage all end in the warn log, and that message gets no further handling.
        try{
            if (message instanceof IoBuffer) {
                IoBuffer buffer = (IoBuffer) message;

                byte[] bytes = new byte[buffer.remaining()];
                buffer.get(bytes);
                //交给消息处理器处理，由其通过session应答
                MessageRequest messageRequest = MessageRequestUtil.parseRequest(bytes);
                // If bodyLength is 0 or below, parseRequest leaves the body unset, and the handler
                // receives that unset value.
                messageHandler.handleMessage(session, messageRequest.getBody());

            } else {
                // Thrown only so that the catch below logs its message text.
                throw new Exception("消息格式错误.");
            }
        }catch (Exception ex){
            logger.warn("出现异常:"+ex.getMessage());
        }
    }

    /**
     * 连接创建事件
     */
    @Override
    public void sessionCreated( IoSession session )throws Exception
    {
        logger.info("invoke sessionCreated...");
        // Calling super keeps IoHandlerAdapter's default behaviour. These overrides only add
        // logging.
        super.sessionCreated(session);
    }

    /**
     *连接打开事件
     * @param session
     * @throws Exception
     */
    @Override
    public void sessionOpened(IoSession session)throws Exception{
        logger.info("invoke sessionOpened...");
        super.sessionOpened(session);
    }


    @Override
    public void sessionClosed(IoSession session)throws Exception{
        // Like the other lifecycle overrides it only logs, and no state is kept per session.
        logger.info("invoke sessionClosed...");
        super.sessionClosed(session);
    }


    @Override
    public void messageSent(IoSession session,Object message)throws Exception
    {
        // MINA fires this after a session.write has been sent, such as the reply written in
        // messageReceived.
        logger.info("invoke messageSent...");
        super.messageSent(session, message);
    }

}
