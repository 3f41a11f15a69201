/*
 * Builds Netty or Mina TCP clients from a config and caches them by address in a static map shared
 * by every builder. createOrGetClient returns the cached client while its channel is a live Netty
 * channel; otherwise it builds a fresh client and stores it over the old entry. createClient
 * chooses the implementation from the configured transport string and calls create before
 * returning it.
 */
package io.wellazo.remoting.transport.tcp;

import io.netty.channel.Channel;
import io.wellazo.remoting.transport.common.TransportConstants;
import io.wellazo.remoting.transport.exception.TransportConnectionException;
import io.wellazo.remoting.transport.tcp.model.TcpClientConfig;
import io.wellazo.remoting.transport.tcp.transport.mina.MinaClient;
import io.wellazo.remoting.transport.tcp.transport.netty.NettyClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TcpClientBuilder {
	public static final Logger logger = LoggerFactory.getLogger(TcpClientBuilder.class);
	TcpClientConfig tcpClientConfig;
	private TcpMessageHandler messageHandler;
	/**
	 * Static, so two builders given the same address share one cached client.
	 */
	private static Map<String,TcpClient> clientMap = new ConcurrentHashMap<String,TcpClient>();
	
	public TcpClientBuilder(TcpClientConfig tcpClientConfig,TcpMessageHandler tcpMessageHandler){
		this.tcpClientConfig =  tcpClientConfig;
		this.messageHandler = tcpMessageHandler;
	}
	
	public TcpClient createOrGetClient(){
		String address = tcpClientConfig.getAddress();
		TcpClient client = clientMap.get(address);
		if(client != null){
			// A cached client whose channel is null or no longer active is replaced, not reused.
			if(client.getChannel() != null && ((Channel)client.getChannel()).isActive()){
				// 连接可用，复用已有客户端
			}else{
				client = this.createClient(tcpClientConfig, messageHandler);
			}
		}else{
			client = this.createClient(tcpClientConfig, messageHandler);
		}
		if(client != null){
			clientMap.put(address, client);
		}else{
			throw new TransportConnectionException("get client failed.");
		}
		return client;
	}
	
	/**
	 * 根据配置参数创建rpc客户端
	 */
	public TcpClient createClient(TcpClientConfig tcpClientConfig,TcpMessageHandler messageHandler){
		try {
			String transport =  tcpClientConfig.getTransport();
			TcpClient tcpClient = null;
			// Matching is exact and case-sensitive on "netty" or "mina"; "Netty" or a null
			// transport falls through to the unsupported branch.
			if(TransportConstants.TRANSPORT_NETTY.equals(transport)){
				tcpClient = new NettyClient(this.tcpClientConfig,messageHandler);
				// create runs here, so callers of createOrGetClient always receive a client on
				// which create has already been called.
				tcpClient.create();
			}else if(TransportConstants.TRANSPORT_MINA.equals(transport)){
				tcpClient = new MinaClient(this.tcpClientConfig,messageHandler);
				tcpClient.create();
			}else{
				throw new RuntimeException("unsupport tcp client type:"+transport);
			}
			return tcpClient;
		} catch (Exception ex) {
			// Any failure, including an unsupported type, is rethrown with its message and cause.
			throw new TransportConnectionException(ex.getMessage(), ex);
		}
	}
}
