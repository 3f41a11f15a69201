/*
 * Boxed Integer message-type codes: 1 marks a ping, 11 an RPC.
 */
package io.wellazo.remoting.transport.common;

public class MessageConstants {
	public static final Integer MSG_TYPE_PING = 1;
	public static final Integer MSG_TYPE_RPC = 11;
}
