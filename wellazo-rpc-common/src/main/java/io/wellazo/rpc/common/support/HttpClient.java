/*
 * Sends one HTTP request per call over a fresh HttpURLConnection and returns the response body as
 * a String. The shorter overloads pass null or -1 to the four-argument form, which fills in
 * defaults, maps non-200 status codes to exception types and disconnects in a finally block.
 */
package io.wellazo.rpc.common.support;

import io.wellazo.rpc.common.exception.Http404Exception;
import io.wellazo.rpc.common.exception.Http500Exception;
import io.wellazo.rpc.common.exception.HttpException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 短链接连接请求工具类
 * 
 * 
 */
public class HttpClient {
	public static final Logger logger = LoggerFactory.getLogger(HttpClient.class);
	/**
	 * 发送没有带参数的请求
	 * @param url
	 * @return
	 * @throws IOException
	 * @throws HttpException
	 */
	public static String request(String url) throws IOException, HttpException {
		return request(url, null, null, -1);
	}
	
	/**
	 * 发送没有带参数的请求
	 * @param url
	 * @return
	 * @throws IOException
	 * @throws HttpException
	 */
	public static String request(String url, String requestMethod) throws IOException, HttpException {
		return request(url, requestMethod, null, -1);
	}
	
	public static String request(String url, String requestMethod, String charset) throws IOException, HttpException {
		return request(url, requestMethod, charset, -1);
	}
	
	public static String request(String url, String requestMethod, String charset, int timeout) throws IOException, HttpException {
		HttpURLConnection connection = null;
		String content = "";
		try {
			// A blank method becomes POST, a blank charset UTF-8, and a timeout of exactly -1
			// becomes 6000 ms; 0 is passed through, which HttpURLConnection treats as no limit.
			if(StringUtils.isBlank(requestMethod)) requestMethod = "POST";
			if(StringUtils.isBlank(charset)) charset = "UTF-8";
			if(timeout == -1) timeout = 6000;
			URL requestUrl = new URL(url);
			connection = (HttpURLConnection) requestUrl.openConnection();
			connection.setRequestMethod(requestMethod);
			//  首先要和URL具有一个连接. 
			connection.setConnectTimeout(timeout); 
			connection.setReadTimeout(timeout);
			
			// getResponseCode sends the request; any status other than 200, including other 2xx
			// codes such as 204, throws: 404 and 500 get their own subclasses, the rest a plain
			// HttpException.
			int responseCode = connection.getResponseCode();
			if (responseCode != HttpURLConnection.HTTP_OK) {
				if(responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
					throw new Http404Exception("");
				}else if(responseCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
					throw new Http500Exception("");
				}else {
					throw new HttpException("");
				}
			}
			
			InputStream in = connection.getInputStream();
			// The body is decoded with the chosen charset and lines are joined with their line
			// breaks dropped, so a body "a\nb" returns "ab".
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, charset));
			String line = null;
			while ((line = reader.readLine()) != null) {
				content += line;
			}
			return content;
		} catch (MalformedURLException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		}finally {
			if(connection!=null){
				connection.disconnect();
			}
		}
	}
	public static void main(String[] args) {
	}

}
