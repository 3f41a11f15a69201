package io.wellazo.rpc.common.exception;

public class Http404Exception extends HttpException{
	
	private static final long serialVersionUID = 1L;


 
	/** 
	* 构造一个基本异常. 
	* @param msg 信息描述 
	*/
	public Http404Exception(String msg) { 
		super(msg);
	}
		
	/** 
	* 构造一个基本异常. 
	* @param msg 信息描述
	* @param ex 缺省异常
	*/
	public Http404Exception(String msg,Throwable ex) { 
		super(msg,ex);
	}
	

}
