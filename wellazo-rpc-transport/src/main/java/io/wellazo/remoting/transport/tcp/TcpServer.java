/*
 * Contract for a TCP server that is started and later closed.
 */
package io.wellazo.remoting.transport.tcp;

public interface TcpServer {
	/**
	 * 启动服务
	 */
	public void start();
	
	/**
	 * 退出服务
	 */
	public void close();
}
