/*
 * Shared names and numbers: protocols, transports, codecs, load-balancing modes, node status
 * flags, the default port and tenant defaults.
 */
package io.wellazo.rpc.common.support;

public class RpcConstants {
	public static final String ZK_VERSION_V2 = "rpc0";
	public static final String ZK_VERSION_V4 = "rpc1";
	
	//对外可使用的协议，及默认协议
	public static final String PROTOCOL_DRPC = "rpc";
	public static final String PROTOCOL_HESSIAN = "hessian";
	public static final String PROTOCOL_REST = "rest";
	public static final String PROTOCOL_HTTPINVOKER = "httpinvoker";
	/**
	 * The default protocol is the same string as PROTOCOL_HTTPINVOKER, so both compare equal as
	 * "httpinvoker".
	 */
	public static final String PROTOCOL_DEFAULT = PROTOCOL_HTTPINVOKER;
	
	//provider的key
	public static final String PROVIDER_KEY = "provider";
	//传输的key
	public static final String TRANSPORT_KEY = "transport";
	//编码解码的key
	public static final String CODEC_KEY = "codec";
	
	public static final String GROUP_DEFAULT = "default";
	
	//传输的类型常量.
	public static final String TRANSPORT_NETTY = "netty";
	public static final String TRANSPORT_MINA = "mina";
	
	//encode解码的类型常量
	public static final String CODEC_HESSIAN = "hessian";
	public static final String CODEC_JAVA = "java";
	public static final String CODEC_JSON = "json";
	/**
	 * Same text as the starting codec in RpcConfigContext.
	 */
	public static final String CODEC_KRYO = "kryo";
	
	//分配:polling  随机: random
	public static final String LB_RANDOM = "random";
	public static final String LB_POLLING = "polling";
	
	public static final int NODE_STATUS_OPEN = 1;
	public static final int NODE_STATUS_STOP = 0;
	
	public static final int PORT_DEFAULT = 8000;
	
	/**
	 * Same text as the tenant key in RpcTenantHolder, but the two are separate fields, so changing
	 * one leaves the other as it is.
	 */
	public static String TENANT_KEY = "tenant";
	public static String TENANT_DEFAULT = "default";

}
