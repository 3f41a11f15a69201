/*
 * Unchecked exception that carries only a message, with no cause.
 */
package io.wellazo.rpc.common.exception;

public class RpcInvokeException extends RuntimeException{

 	private static final long serialVersionUID = 1L;

	/** 
	* 构造一个基本异常. 
	* @param msg 信息描述 
	*/
	public RpcInvokeException(String msg) { 
		super(msg);
	}
}
