package io.wellazo.rpc.common.exception;

public class RpcException extends RuntimeException{

 	private static final long serialVersionUID = 1L;

	/** 
	* 构造一个基本异常. 
	* @param msg 信息描述 
	*/
	public RpcException(String msg) { 
		super(msg);
	}

	/** 
	* 构造一个基本异常. 
	* @param msg 信息描述
	* @param cause 原因描述
	*/
	public RpcException(String msg,String cause) { 
		super(msg + " cause:" + cause);
	}
}
