/*
 * Picks a TCP server implementation from the transport name in the stored config and builds it
 * with the stored message handler. create calls the matching constructor and returns the result
 * without caching it, so each call gives a new server.
 */
package io.wellazo.remoting.transport.tcp;

import io.wellazo.remoting.transport.common.TransportConstants;
import io.wellazo.remoting.transport.exception.TransportConfigException;
import io.wellazo.remoting.transport.tcp.model.TcpServerConfig;
import io.wellazo.remoting.transport.tcp.transport.mina.MinaServer;
import io.wellazo.remoting.transport.tcp.transport.netty.NettyServer;

public class TcpServerBuilder {
	TcpServerConfig tcpServerConfig;
	TcpMessageHandler messageHandler;

	/**
	 * Leaves both fields null; create() needs the two-argument constructor, because it reads
	 * tcpServerConfig.
	 */
	public TcpServerBuilder(){};
	public TcpServerBuilder(TcpServerConfig tcpServerConfig,TcpMessageHandler messageHandler){
		this.tcpServerConfig =  tcpServerConfig;
		this.messageHandler = messageHandler;
	}
	
	
	/**
	 * 创建服务端
	 */
	public TcpServer create(){
		TcpServer tcpServer;
		// A null config throws NullPointerException here, and a null transport fails both equals
		// checks.
		String transport =  tcpServerConfig.getTransport();
		if(TransportConstants.TRANSPORT_NETTY.equals(transport)){
			tcpServer = new NettyServer(tcpServerConfig,messageHandler);
		}else if(TransportConstants.TRANSPORT_MINA.equals(transport)){
			tcpServer = new MinaServer(tcpServerConfig,messageHandler);
		}else{
			// The unsupported type is reported as a config exception, not wrapped as a connection
			// failure as in TcpClientBuilder.
			throw new TransportConfigException("不支持该传输协议["+transport+"].");
		}											  
		return tcpServer;
	}
}
