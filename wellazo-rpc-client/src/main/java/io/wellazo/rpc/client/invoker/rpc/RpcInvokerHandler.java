/*
 * Handles each incoming TCP message on the client side. It decodes the bytes into an RpcResponse
 * with the configured codec and looks up the waiting RequestInstance by the response's rpcId. It
 * stores the response, or an error response, on that instance and counts down its latch. The
 * countdown wakes the thread blocked in RpcInvoker.latchWait.
 */
package io.wellazo.rpc.client.invoker.rpc;

import io.wellazo.remoting.codec.ParamMarshall;
import io.wellazo.remoting.codec.ParamMarshallFactory;
import io.wellazo.remoting.transport.tcp.TcpMessageHandler;
import io.wellazo.rpc.client.invoker.rpc.support.RequestInstance;
import io.wellazo.rpc.client.invoker.rpc.support.RequestInstanceMapping;
import io.wellazo.rpc.common.exception.RpcException;
import io.wellazo.rpc.common.exception.RpcInvokeException;
import io.wellazo.rpc.common.model.RpcResponse;
import io.wellazo.rpc.common.support.TimeUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 处理 rpc 响应消息
 */
public class RpcInvokerHandler implements TcpMessageHandler {

    public static final Logger logger = LoggerFactory.getLogger(RpcInvokerHandler.class);

    private String codec;

    public RpcInvokerHandler(String codec) {
        this.codec = codec;
    }

    @Override
    public void handleMessage(Object ctx, Object message) throws RpcException {

        // 获取唯一标识rpcId
        String rpcId = null;
        RequestInstance requestInstance = null;
        try {
            // The cast assumes the transport delivers the raw frame body as a byte array; anything
            // else throws ClassCastException, which the catch below handles.
            byte[] rpcResponseBytes = (byte[])message;

            ParamMarshall marshall = ParamMarshallFactory.newMarshall(codec);
            // A fresh marshaller is made per message from the codec name this handler was built
            // with.
            RpcResponse rpcResponse = (RpcResponse) marshall.decode(rpcResponseBytes, RpcResponse.class);

            rpcId = rpcResponse.getRpcId();
            String now = TimeUtils.format(System.currentTimeMillis());
            logger.info("rpc invoke,receive message,rpcId:{},time:{}",rpcId,now);

            // 根据唯一标识获取请求信息,若为null(超过超时间，会被客户端主动删除实例信息)
            requestInstance = RequestInstanceMapping.get(rpcId);
            // A missing instance means RpcInvoker already removed it after a timeout, interruption
            // or send failure, or the rpcId is unknown. The exception is caught just below, and no
            // caller is woken.
            if (requestInstance == null) {
                String errorMsg = String.format("rpc resposne invalid or already handled,rpcId:%s", rpcId);
                throw new RpcInvokeException(errorMsg);
            }

            requestInstance.setRpcResponse(rpcResponse);
        }catch (Exception ex){

            String now = TimeUtils.format(System.currentTimeMillis());
            logger.info("rpc invoke,receive message failed,rpcId:{},time:{},ex:{}",rpcId,now,ex);

            // If decoding failed, rpcId and requestInstance are still null. In that case no
            // waiting caller is notified, and it waits out its read timeout.
            RpcResponse rpcResponse = new RpcResponse();
            rpcResponse.setRpcId(rpcId);
            rpcResponse.setException(ex);

            if (requestInstance != null) {
                requestInstance.setRpcResponse(rpcResponse);
            }

        }finally {
            // 计数减一，唤醒 RpcInvoker#latchWait 中阻塞的线程
            if(requestInstance != null && requestInstance.getCountDownLatch() != null){
                // The countdown sits in finally so any caller whose instance was found is woken
                // even when storing failed. The response is stored before this line, so the woken
                // thread can read it.
                requestInstance.getCountDownLatch().countDown();
            }
        }
    }


}
