package io.wellazo.remoting.transport.http;

import io.wellazo.remoting.transport.exception.TransportException;

/**
 * http消息处理器
 *
 */
public interface HttpMessageHandler {
	
	/**
	 * 请求消息处理
	 * @param request
	 * @param response
	 */
	public void handleMessage(Object request,Object response) throws TransportException;
}
