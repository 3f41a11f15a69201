/*
 * Formats epoch milliseconds in the JVM's default time zone as year-month-day
 * hours:minutes:seconds.millis.
 */
package io.wellazo.rpc.common.support;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式化工具类
 */
public class TimeUtils {

	public static String format(long millis){
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(millis));
	}
}
