/*
 * String and int constants shared across the transport layer: node version tags, protocol,
 * transport, codec and load-balancing names, configuration keys, node status codes, tenant
 * defaults and the default export port.
 */
package io.wellazo.remoting.transport.common;

public class TransportConstants {
	/**
	 * zk节点版本号
	 */
	public static final String ZK_VERSION_V2 = "rpc0";
	public static final String ZK_VERSION_V4 = "rpc1";

	/**
	 * 远程调用协议类型
	 */
	public static final String PROTOCOL_DRPC = "rpc";
	/**
	 * Same string as CODEC_HESSIAN, so the value alone does not tell a protocol from a codec.
	 */
	public static final String PROTOCOL_HESSIAN = "hessian";
	public static final String PROTOCOL_REST = "rest";
	public static final String PROTOCOL_HTTPINVOKER = "httpinvoker";
	/**
	 * The default protocol holds the same value as PROTOCOL_HTTPINVOKER.
	 */
	public static final String PROTOCOL_DEFAULT = "httpinvoker";

	public static final String PROVIDER_KEY = "provider";
	public static final String TRANSPORT_KEY = "transport";
	public static final String CODEC_KEY = "codec";
	/**
	 * Shares the value "default" with TENANT_DEFAULT.
	 */
	public static final String GROUP_DEFAULT = "default";
	/**
	 * 传输类型
	 */
	public static final String TRANSPORT_NETTY = "netty";
	public static final String TRANSPORT_MINA = "mina";

	/**
	 * 应用层编解码类型
	 */
	public static final String CODEC_HESSIAN = "hessian";
	public static final String CODEC_JAVA = "java";
	public static final String CODEC_JSON = "json";
	public static final String CODEC_KRYO = "kryo";

	/**
	 * 负载均衡类型
	 */
	public static final String LB_RANDOM = "random";
	public static final String LB_POLLING = "polling";

	//服务状态
	/**
	 * 节点正常
	 */
	public static final int NODE_STATUS_OPEN = 1;
	/**
	 * 节点停用
	 */
	public static final int NODE_STATUS_STOP = 0;

	//导出服务端默认端口
	public static final int PORT_DEFAULT =8000;

	public static String TENANT_KEY = "tenant";
	public static String TENANT_DEFAULT= "default";
}
