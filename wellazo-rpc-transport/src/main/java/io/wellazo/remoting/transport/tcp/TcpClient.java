/*
 * Contract for a TCP client: create, send raw bytes, expose channel, close.
 */
package io.wellazo.remoting.transport.tcp;

public interface TcpClient {
	public void create();
	
	public void close();
	
	public void sendMessage(byte[] msg);
	
	public Object getChannel();
}
