/*
 * Turns an incoming servlet request into an HttpInvocation. The JSON text comes either from the
 * raw multipart body or from the "param" request parameter, is parsed with its field order kept,
 * and supplies the service interface name, method name, the parameter class names and the
 * parameter values. Types and values are paired by their position in the JSON, not by key, which
 * is why ordered parsing matters. Malformed input surfaces as RpcConfigException.
 */
package io.wellazo.rpc.common.support;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import io.wellazo.rpc.common.exception.RpcConfigException;
import io.wellazo.rpc.common.model.HttpInvocation;

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.util.Iterator;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** 
 * HttpRequest参数的逻辑转化帮助类. 
 */
public class HttpRequestParser {
	public static final Logger logger = LoggerFactory.getLogger(HttpRequestParser.class);
	
	/**
	 * 解析转化http的请求体
	 * @param request
	 * @return
	 */
	public HttpInvocation parseInvocation(HttpServletRequest request){
		String param = parseRequestParam(request);//消息内容
		logger.info("消息内容:"+ param);
		HttpInvocation inv = buildInvocation(request, param);
		return inv;
	}
	
	/**
	 * @Description  根据请求的类型解析请求的消息内容
	 * @param request
	 * @return 请求的消息体
	 */
	String parseRequestParam(HttpServletRequest request){
		String param = "";
		// Multipart requests are read as a raw body; every other request takes the message from
		// the "param" form or query parameter.
		boolean isMulti = ServletFileUpload.isMultipartContent(request);//判断是否为常见的mulit的做法,使用了multi的做法之后，一些常见的请求解析方法则不再使用
		if(isMulti){
			param = parseRequestParamByMulti(request);
		}else{ //根据其他方式进行参数的解析
			param = parseRequestParamByUrlEncoder(request);
		}
		return param;
	}
	
	//通过urlencondered的方式解析提交的内容
	String parseRequestParamByUrlEncoder(HttpServletRequest request){
		// Returns null when the parameter is absent.
		String param = request.getParameter("param");
		return param;
	}
	
	//通过multi提交的方式解析内容
	String parseRequestParamByMulti(HttpServletRequest request){
		try {
	        ServletInputStream inStream = request.getInputStream();
	        int size = request.getContentLength();// 获取请求文件长度
	        logger.info("recv total len:" + size);

	        // An unknown length (-1) returns null at once without reading.
	        if (size < 0) {
	            return null;
	        }

	        byte[] buffer = new byte[4096];
	        ByteArrayOutputStream result = new ByteArrayOutputStream();

	        int rbyte = 0;

	        ///循环读取数据
	        for (int count = 0; count < size; count += rbyte) {
	            // Reads at most the declared length in 4096-byte chunks; for 10000 bytes that is
	            // 4096, 4096, 1808, and an early end of stream stops the loop with what was read
	            // so far.
	            rbyte = inStream.read(buffer, 0, Math.min(buffer.length, size - count));
	            if (rbyte == -1) {
	                break;
	            }
	            result.write(buffer, 0, rbyte);
	        }
	        
	        // The bytes are decoded with the platform default charset.
	        String param = new String(result.toByteArray());
	        //判断是否通过urlencoder进行了请求
	        if (param.indexOf("%7B") != -1 || param.indexOf("%22") != -1) {
	            // A percent-encoded brace or quote marks the body as URL-encoded, so the whole
	            // body is decoded as UTF-8.
	            param = URLDecoder.decode(param, "UTF-8");
	        }
	        //只去掉开头的参数名，长的写法先去
	        param = param.replaceFirst("^param = ", "");
	        // With the line above and below, prefixes are tried longest first, so "param = {...}"
	        // loses all of "param = " and keeps no leading space.
	        param = param.replaceFirst("^param =", "");
	        param = param.replaceFirst("^param=", "");
	        return param;
	        
	    }catch (Exception ex){
	        // Any read or decode error is logged and yields null.
	        logger.error("解析请求报文出错:"+ex);
	        return null;
	    }
	}
	
	/**
	 * 根据消息体的内容，转化为对应的HttpInvocation.
	 * 消息的字段说明：
	 * 1.rpcId(可以为空)
	 * 2.调用接物理地址（不可为空）
	 * 3.服务接口的名称
	 * 4.调用方法名称
	 * 5.参数的类型
	 * 6.参数的内容
	 * @param param
	 * @return
	 */
	HttpInvocation buildInvocation(HttpServletRequest request,String param){
		HttpInvocation inv = new HttpInvocation();
		inv.setParam(param);
		
		// The consumer recorded is the client's remote address.
		String consumer = request.getRemoteAddr();
		inv.setConsumer(consumer);
		
		// rpcId is optional and taken from the request parameters, not from the JSON body.
		String rpcId = request.getParameter("rpcId");
		if(StringUtils.isNotBlank(rpcId)){
			inv.setRpcId(rpcId);
		}
		
		//按发送的顺序保留参数类型与参数
		JSONObject paramJson = JSON.parseObject(param, Feature.OrderedField);
		// A message that parses to no object is rejected.
		if(paramJson == null){
			throw new RpcConfigException("rest请求报文为空.");
		}
		String serviceInterfaceName = paramJson.getString("serviceInterfaceName");
		inv.setServiceInterfaceName(serviceInterfaceName);
		
		String methodName = paramJson.getString("methodName");
		inv.setMethodName(methodName);
		
		Class[] paramTypes = getParamTypesByJSON(paramJson);
		inv.setParameterTypes(paramTypes);
		
		Object[] params = getParamsByJSON(paramJson, paramTypes);
		inv.setParams(params);
		
		return inv;
	}
	
	Class[] getParamTypesByJSON(JSONObject paramJson){
		JSONObject jsonObj = paramJson;
		try{
			// A missing or non-object "paramTypes" fails here or at size(), and is reported as an
			// invalid format.
			jsonObj = (JSONObject) jsonObj.get("paramTypes");
			int length = jsonObj.size();
			Class[] paramClasses = new Class[length];
			Iterator ite = jsonObj.keySet().iterator();
			int i = 0;
			
			while(ite.hasNext()){
				// Keys are ignored; only each value's class name and its position count.
				String key = (String) ite.next();
				String value = (String)jsonObj.get(key);
				Class paramClass = null;
				try {
					// Classes are loaded without running their static initializers.
					paramClass = Class.forName(value, false, HttpRequestParser.class.getClassLoader());
					paramClasses[i] = paramClass;
					i++;
				} catch (Exception ex) {
					// This exception is itself caught by the outer handler, so callers get the
					// generic format message while both errors are logged.
					logger.error("rest请求参数类型[" + value + "]无效.");
					throw new RpcConfigException("rest请求参数类型[" + value + "]无效.");
				}

			}
			return paramClasses;
		}catch(Exception ex){
			logger.error("rest请求参数格式无效.");
			throw new RpcConfigException("rest请求参数格式无效.");
		}
	}
	
	/**
	 * 根据json的值，转化为对应的参数信息
	 * @param paramJson
	 * @return
	 */
	Object[] getParamsByJSON(JSONObject paramJson, Class[] parameterTypes){
		JSONObject jsonObj = paramJson;
		
		try {
			// Values are matched to types by position: paramTypes
			// {"a":"java.lang.String","b":"java.lang.Integer"} with params {"a":"x","b":"5"} gives
			// ["x", 5].
			jsonObj = (JSONObject) jsonObj.get("params");
			int length = jsonObj.size();
			Object[] params = new Object[length];
			Iterator ite = jsonObj.keySet().iterator();
			int i = 0;

			while (ite.hasNext()) {
				// If params has more entries than paramTypes, the index overrun is caught below
				// and becomes RpcConfigException.
				Class parameterType = parameterTypes[i];
				String key = (String) ite.next();
				Object param = unmarshall(jsonObj, key, parameterType);
				params[i] = param;
				i++;
			}
			return params;
		} catch (Exception ex) {
			logger.error("rest请求参数格式无效.",ex);
			throw new RpcConfigException("rest请求参数格式无效.",ex);
		}
	}
	
	Object unmarshall(JSONObject jsonObj,String key,Class parameterType){
		String paramTypeClsName = parameterType.getName();
		
		if(logger.isDebugEnabled()){
			logger.debug("param key[" +key+ "],paramType:[" + paramTypeClsName + "]");
		}
		
		// A missing key gives the text "null" rather than null.
		if(paramTypeClsName.equals("java.lang.String")){
			String value = String.valueOf(jsonObj.get(key));
			return value;
		}else if(paramTypeClsName.equals("java.lang.Boolean") || paramTypeClsName.equals("boolean")){
			// Any text other than "true", ignoring case, gives false.
			return Boolean.valueOf(String.valueOf(jsonObj.get(key)));
		}else if(paramTypeClsName.equals("java.lang.Integer") || paramTypeClsName.equals("int")){
			// Non-numeric text throws NumberFormatException, which the caller turns into
			// RpcConfigException.
			return Integer.valueOf(String.valueOf(jsonObj.get(key)));
		}else if(paramTypeClsName.equals("[B")){ //若是byte数组
			// A byte array arrives as a JSON array of numbers, each converted to a byte.
			JSONArray jsonArr = (JSONArray)jsonObj.get(key);
			byte[] bytes = new byte[jsonArr.size()];
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] = jsonArr.getByteValue(i);
			}
			return bytes;
		}else{
			JSONObject result = (JSONObject)jsonObj.get(key);
			return null;
		}
	}

}
