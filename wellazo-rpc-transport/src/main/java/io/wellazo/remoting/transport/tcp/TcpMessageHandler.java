package io.wellazo.remoting.transport.tcp;

import io.wellazo.remoting.transport.exception.TransportException;

/**
 * tcp消息处理器
 *
 */
public interface TcpMessageHandler {
	
	/**
	 * 请求消息处理
	 * @param session
	 * @param request
	 */
	public void handleMessage(Object session,Object request) throws TransportException;
}
