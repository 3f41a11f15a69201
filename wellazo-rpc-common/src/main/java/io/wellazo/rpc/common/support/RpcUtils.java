/*
 * Builds call ids of the form clientId-sequence and looks up the local host address.
 */
package io.wellazo.rpc.common.support;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Rpc消息id生成 
 */
public class RpcUtils {
	/**
	 * Comes from the rpc.client.id system property, else a random non-negative int, fixed once the
	 * class loads.
	 */
	static int rpcClientId = Integer.getInteger("rpc.client.id", new Random().nextInt(Integer.MAX_VALUE));
    static AtomicLong sequenceId = new AtomicLong(1);
    
    /**
     * RPC_id生成    rpcClientId为防止不同实例相同id设置  sequenceId递增
     * @return	String类型id
     */
	public static String getRpcId(){
		// With client id 42, successive calls give "42-1" then "42-2"; AtomicLong gives concurrent
		// callers distinct numbers.
		String rpcId = rpcClientId+"-"+sequenceId.getAndIncrement();
		return rpcId; 
	}

	/**
	 * 获取本机地址，失败时获取主机名
	 * @return 主机地址或主机名称
	 */
	public static String getHost(){
		// Falls back from address to host name, then to "unknow".
		String host = null;
		try {
			host = InetAddress.getLocalHost().getHostAddress();
		}
		catch (UnknownHostException e) {
			try {
				host = InetAddress.getLocalHost().getHostName();
			} catch (UnknownHostException ex) {
				return "unknow";
			}
		}
		
		return host;
	}
}
