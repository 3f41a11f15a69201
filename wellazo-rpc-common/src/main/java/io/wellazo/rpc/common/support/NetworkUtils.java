/*
 * Resolves the local host address once and caches it in a static field; init() triggers that
 * lookup early and logs how many milliseconds it took.
 */
package io.wellazo.rpc.common.support;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>描述：网络信息工具类
 */
public class NetworkUtils {
	private static Logger logger = LoggerFactory.getLogger(NetworkUtils.class);
	
	static String ipAddr;
	
	/**
	 * 初始化，预先获取本机IP地址并记录耗时
	 */
	public static void init(){
		long bTime = System.currentTimeMillis();
		getIpAddr();
		logger.info("get ip adress,costTime:{}",(System.currentTimeMillis()- bTime));
	}
	
    public static String getIpAddr() {
        if (ipAddr == null) {
            try {
                InetAddress addr = InetAddress.getLocalHost();
                ipAddr = addr.getHostAddress();
            } catch (UnknownHostException e) {
                // A failure returns a fixed text without caching it, so the next call tries the
                // lookup again.
                return "unknow address";
            }
        }
        return ipAddr;
    }

}
