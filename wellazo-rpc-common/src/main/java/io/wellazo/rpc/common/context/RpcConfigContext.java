/*
 * Holds one process-wide server codec name in a static field, starting as "kryo" until
 * setServerCodec replaces it.
 */
package io.wellazo.rpc.common.context;

public class RpcConfigContext {
	
	private static String serverCodec = "kryo";

	public static String getServerCodec() {
		return serverCodec;
	}

	public static void setServerCodec(String serverCodec) {
		RpcConfigContext.serverCodec = serverCodec;
	}
	
	

}
