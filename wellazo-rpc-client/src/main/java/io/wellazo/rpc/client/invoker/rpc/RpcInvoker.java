/*
 * Makes a synchronous call over the custom TCP transport. invoke registers a RequestInstance under
 * the request's rpcId in the shared RequestInstanceMapping, then encodes and sends the request. It
 * blocks on the instance's latch until RpcInvokerHandler stores the decoded response and counts
 * down, or until the read timeout passes. getResponse then returns the stored response, or throws
 * if none arrived, and removes the mapping entry on every path.
 */
package io.wellazo.rpc.client.invoker.rpc;

import io.wellazo.remoting.codec.ParamMarshall;
import io.wellazo.remoting.codec.ParamMarshallFactory;
import io.wellazo.remoting.transport.common.MessageConstants;
import io.wellazo.remoting.transport.tcp.TcpClient;
import io.wellazo.remoting.transport.tcp.TcpClientBuilder;
import io.wellazo.remoting.transport.tcp.model.MessageRequest;
import io.wellazo.remoting.transport.tcp.model.TcpClientConfig;
import io.wellazo.remoting.transport.tcp.support.MessageRequestUtil;
import io.wellazo.remoting.transport.tcp.support.MessageUtils;
import io.wellazo.rpc.client.config.InvokerConfig;
import io.wellazo.rpc.client.invoker.Invoker;
import io.wellazo.rpc.client.invoker.rpc.support.RequestInstance;
import io.wellazo.rpc.client.invoker.rpc.support.RequestInstanceMapping;
import io.wellazo.rpc.common.exception.RpcException;
import io.wellazo.rpc.common.model.RpcRequest;
import io.wellazo.rpc.common.model.RpcResponse;
import io.wellazo.rpc.common.model.URL;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class RpcInvoker.
 *
 * 多线程的方式
 *
 * 请求和响应区间
 */
public class RpcInvoker implements Invoker {

    public static final Logger logger = LoggerFactory.getLogger(RpcInvoker.class);

    InvokerConfig invokerConfig;

    public RpcInvoker(InvokerConfig invokerConfig) {
       this.invokerConfig = invokerConfig;
    }


    @Override
    public RpcResponse invoke(RpcRequest rpcRequest, URL url) {

        // 生成调用关系,根据唯一标识rpcId
        String rpcId = rpcRequest.getRpcId();

        // 一个请求一个请求实例
        RequestInstance requestInstance = new RequestInstance(rpcId, rpcRequest);
        // Registration must come before sending. The handler finds the waiting instance by rpcId,
        // so a reply arriving before registration would be treated as invalid.
        RequestInstanceMapping.put(rpcId, requestInstance);

        try {
            sendRequest(rpcRequest, url);
        } catch (RuntimeException e) {
            // If sending fails, the entry is removed before rethrowing so it does not remain in
            // the shared map. Only RuntimeException is handled this way.
            RequestInstanceMapping.getRequestInstanceMap().remove(rpcId);
            throw e;
        }

        // 阻塞等待响应，直到收到响应或超时
        latchWait(requestInstance);

        // 如果有返回值或者抛出异常
        // 处理响应
        RpcResponse rpcResponse = getResponse(rpcId);

        return rpcResponse;
    }


    /*
     * 等待响应，最长等待读取超时时长
     * */
    private void latchWait(RequestInstance requestInstance) {

        String rpcId = requestInstance.getRpcId();
        // This flag makes the finally block remove the entry only on interruption; after a normal
        // wait or a timeout, removal is left to getResponse.
        boolean isAwaitException = false;
        try {
            // The boolean from await is ignored. Whether the latch reached zero or the timeout
            // elapsed, control goes on, and a timeout shows up in getResponse as a missing
            // response. A read timeout of 3000 waits at most 3 seconds.
            requestInstance.getCountDownLatch().await(invokerConfig.getReadTimeout(), TimeUnit.MILLISECONDS);//标识可以读取的时长
        } catch (InterruptedException e) {
            isAwaitException = true;
            throw new RpcException("rpc invoke,wait for response message failed.",e.getMessage());
        } finally {
            if(isAwaitException){
                RequestInstanceMapping.getRequestInstanceMap().remove(rpcId);
            }
        }
    }


    /*
    * 发送请求-序列化
    * */
    void sendRequest(RpcRequest rpcRequest,URL url){

        //序列化-根据传过来的codec动态选择序列化器
        String transport = invokerConfig.getTransport();
        String codec = invokerConfig.getCodec();
        // The codec name chooses the marshaller and is also passed to RpcInvokerHandler, so the
        // response is decoded with the same codec that encoded the request.
        ParamMarshall marshall = ParamMarshallFactory.newMarshall(codec);
        byte [] bytes = marshall.encode(rpcRequest);

        MessageRequest messageRequest = new MessageRequest();
        // The message id comes from MessageUtils. Replies are matched by the rpcId decoded from
        // the response body, as RpcInvokerHandler does, not by this id.
        messageRequest.setMsgId(MessageUtils.getMsgId());
        messageRequest.setMsgType(MessageConstants.MSG_TYPE_RPC);
        // The body length is set from the encoded bytes so the frame header agrees with the body
        // that follows it.
        messageRequest.setBodyLength(bytes.length);
        messageRequest.setBody(bytes);
        byte[] message = MessageRequestUtil.toBytes(messageRequest);

        TcpClientConfig clientConfig = new TcpClientConfig(url.getAddress(),transport,codec);
        RpcInvokerHandler invokerHandler = new RpcInvokerHandler(codec);

        // The client is obtained through the builder from the address, transport and codec,
        // together with a handler made for this call.
        TcpClient client = new TcpClientBuilder(clientConfig,invokerHandler).createOrGetClient();
        client.sendMessage(message);
    }


    private RpcResponse getResponse(String rpcId){

        try {
            RequestInstance requestInstance = RequestInstanceMapping.get(rpcId);
            // A null instance means the entry was already removed. A null response means the latch
            // timed out before the handler stored one. Both cases are reported as a timeout. An
            // error response from the handler is not null, so it is returned rather than thrown.
            if(requestInstance == null || requestInstance.getRpcResponse() == null){
                throw new RpcException("rpc invoke timeout,rpcId:"+rpcId);
            }
            return requestInstance.getRpcResponse();
        }finally {
            // The finally block removes the entry on both the return and the throw path, so each
            // rpcId is cleared once its call is finished.
            if(RequestInstanceMapping.getRequestInstanceMap().get(rpcId) != null){
                RequestInstanceMapping.getRequestInstanceMap().remove(rpcId);
            }
        }

    }

}
