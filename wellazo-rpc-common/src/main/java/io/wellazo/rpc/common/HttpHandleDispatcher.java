package io.wellazo.rpc.common;

import io.wellazo.rpc.common.exception.RpcException;
import io.wellazo.rpc.common.model.RpcRequest;
import io.wellazo.rpc.common.model.RpcResponse;

/**
 * http请求的消息处理分派接口
 *
 */
public interface HttpHandleDispatcher {
	
	/**
	 * http消息处理
	 * @param req
	 * @return
	 * @throws RpcException
	 */
	public RpcResponse handle(RpcRequest req) throws RpcException ;

}
