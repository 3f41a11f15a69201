/*
 * Shared string keys, names and defaults for protocols, transports, codecs, load balancing, node
 * status, port and tenant. Values are compared by string equality, so changing one also changes
 * what the code matching against it will accept.
 */
package io.wellazo.remoting.codec.common;

/**
 * rpc常量定义
 */
public class CodecConstants {



    /**
     * Version tags paired as "rpc0" for V2 and "rpc1" for V4.
     */
    public static final String ZK_VERSION_V2 = "rpc0";
    /** 版本4协议 **/
    public static final String ZK_VERSION_V4 = "rpc1";

    /** 协议drpc **/
    public static final String PROTOCOL_DRPC = "rpc";
    /** 协议hessian **/
    public static final String PROTOCOL_HESSIAN = "hessian";

    public static final String PROTOCOL_REST = "rest";

    public static final String PROTOCOL_HTTPINVOKER = "httpinvoker";

    /**
     * An alias, so the default protocol value is the string "httpinvoker".
     */
    public static final String PROTOCOL_DEFAULT = PROTOCOL_HTTPINVOKER;

    public static final String PROVIDER_KEY = "provider";

    public static final String TRANSPORT_KEY = "transport";

    /**
     * Config key whose value selects the serializer, such as "hessian", "java", "json" or "kryo".
     * These are the names ParamMarshallFactory.newMarshall recognizes.
     */
    public static final String CODEC_KEY = "codec";

    public static final String GROUP_DEFAULT = "default";

    public static final String TRANSPORT_NETTY = "netty";
    /** transport类型，mina **/
    public static final String TRANSPORT_MINA = "mina";

    /** codec类型，hessian **/
    public static final String CODEC_HESSIAN = "hessian";
    /** codec类型，java **/
    public static final String CODEC_JAVA = "java";
    /** codec类型，json **/
    public static final String CODEC_JSON = "json";
    /** codec类型，kryo **/
    public static final String CODEC_KRYO = "kryo";

    /**
     * Load-balancing strategy names, random or polling.
     */
    public static final String LB_RANDOM = "random";
    public static final String LB_POLLING = "polling";

    /** 节点状态：正常 */
    public static final int NODE_STATUS_OPEN = 1;
    /** 节点状态：关闭 */
    public static final int NODE_STATUS_STOP = 0;

    /**
     * Default port used when none is configured.
     */
    public static final int PORT_DEFAULT = 8000;

    /**
     * Tenant key and fallback tenant name; both are plain strings.
     */
    public static String TENANT_KEY = "tenant";

    public static String TENANT_DEFAULT = "default";

}
