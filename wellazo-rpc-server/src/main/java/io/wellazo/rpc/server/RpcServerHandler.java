/*
 * Runs remote calls against exported service objects for both HTTP invoker and TCP. handle finds
 * the implementation by interface name, looks up the public method by name and parameter types
 * through reflection, and invokes it with the caller's context and tenant bound for that call.
 * handleMessage decodes TCP bytes with the server codec and runs handle. It then encodes the
 * response and writes it back as a message to a Netty channel or a MINA session.
 */
package io.wellazo.rpc.server;

import io.netty.channel.ChannelHandlerContext;
import io.wellazo.remoting.codec.ParamMarshall;
import io.wellazo.remoting.codec.ParamMarshallFactory;
import io.wellazo.remoting.transport.common.MessageConstants;
import io.wellazo.remoting.transport.tcp.TcpMessageHandler;
import io.wellazo.remoting.transport.tcp.model.MessageResponse;
import io.wellazo.remoting.transport.tcp.support.MessageResponseUtil;
import io.wellazo.remoting.transport.tcp.support.MessageUtils;
import io.wellazo.rpc.common.HttpHandleDispatcher;
import io.wellazo.rpc.common.context.RpcConfigContext;
import io.wellazo.rpc.common.context.RpcContext;
import io.wellazo.rpc.common.context.RpcTenantHolder;
import io.wellazo.rpc.common.exception.RpcException;
import io.wellazo.rpc.common.model.RpcRequest;
import io.wellazo.rpc.common.model.RpcResponse;
import io.wellazo.rpc.common.support.RpcConstants;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 服务端请求处理：调用导出的服务，http(httpinvoker) 与 rpc(tcp) 请求共用
 */
public class RpcServerHandler implements HttpHandleDispatcher, TcpMessageHandler {

    public static final Logger logger = LoggerFactory.getLogger(RpcServerHandler.class);

    /**
     * 服务接口名 -> 服务实现
     */
    private Map<String, Object> services;

    public RpcServerHandler(Map<String, Object> services) {
        this.services = services;
    }

    @Override
    public RpcResponse handle(RpcRequest req) throws RpcException {
        RpcResponse rpcResponse = new RpcResponse();
        rpcResponse.setRpcId(req.getRpcId());
        //调用期间带上调用方的请求上下文与租户
        RpcContext.sets(req.getProperties());
        // The tenant comes from the same properties map under RpcConstants.TENANT_KEY, and a
        // missing key sets null. This runs before the try, so a non-String value fails the cast
        // and propagates as an exception.
        RpcTenantHolder.set((String) req.getProperties().get(RpcConstants.TENANT_KEY));
        try {
            Object service = services.get(req.getServiceInterfaceName());
            if (service == null) {
                throw new RpcException("service not exported:" + req.getServiceInterfaceName());
            }
            // getMethod finds only public methods on the implementation class, matched by exact
            // parameter types; a NoSuchMethodException is handled by the catch below.
            Method method = service.getClass().getMethod(req.getMethodName(), req.getParameterTypes());
            rpcResponse.setResult(method.invoke(service, req.getParams()));
        } catch (Throwable e) {
            // Unwraps the service's own exception from the reflection wrapper, so the caller sees,
            // say, an IllegalStateException instead of InvocationTargetException.
            Throwable ex = e instanceof InvocationTargetException ? ((InvocationTargetException) e).getTargetException() : e;
            logger.info("rpc invoke failed,rpcId:{},service:{},ex:{}", req.getRpcId(), req.getServiceInterfaceName(), ex.toString());
            // 5000 marks failure; a successful call leaves the default 0.
            rpcResponse.setCode(5000);
            rpcResponse.setException(ex);
        } finally {
            // Cleared in finally, on success and failure alike, so this call's context and tenant
            // do not outlive it.
            RpcContext.remove();
            RpcTenantHolder.remove();
        }
        return rpcResponse;
    }

    /**
     * 解码请求、调用服务，并通过 netty 的 channel 或 mina 的 session 写回响应
     */
    @Override
    public void handleMessage(Object session, Object request) {
        // The codec is the value RpcServerConfigBuilder stored in RpcConfigContext, so build must
        // have run before messages arrive, and clients must encode with the same codec.
        ParamMarshall marshall = ParamMarshallFactory.newMarshall(RpcConfigContext.getServerCodec());
        RpcRequest rpcRequest = (RpcRequest) marshall.decode((byte[]) request, RpcRequest.class);
        byte[] bytes = marshall.encode(handle(rpcRequest));

        MessageResponse messageResponse = new MessageResponse();
        messageResponse.setMsgId(MessageUtils.getMsgId());
        messageResponse.setMsgType(MessageConstants.MSG_TYPE_RPC);
        messageResponse.setBodyLength(bytes.length);
        messageResponse.setBody(bytes);
        // Netty and MINA sessions are told apart by type, and any other session object fails the
        // cast to IoSession.
        if (session instanceof ChannelHandlerContext) {
            MessageResponseUtil.writeResponse((ChannelHandlerContext) session, messageResponse);
        } else {
            ((IoSession) session).write(IoBuffer.wrap(MessageResponseUtil.toBytes(messageResponse)));
        }
    }
}
