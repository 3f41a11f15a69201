package io.wellazo.rpc.common.exception;

public class RpcTimeoutException extends RuntimeException{

 	private static final long serialVersionUID = 1L;
 
	/** 
	* 构造一个基本异常. 
	*/
	public RpcTimeoutException() { 
		super();
	}
 
 
	/** 
	* 构造一个基本异常. 
	* @param msg 信息描述 
	*/
	public RpcTimeoutException(String msg) { 
		super(msg);
	}
		
	/** 
	* 构造一个基本异常. 
	* @param msg 信息描述
	* @param ex 缺省异常
	*/
	public RpcTimeoutException(String msg,Throwable ex) { 
		super(msg,ex);
	}
}
