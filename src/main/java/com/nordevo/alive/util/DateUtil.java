/*
 * Produces and normalises date-time strings in one fixed pattern using the default locale.
 */
package com.nordevo.alive.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具, 格式均为 yyyy-MM-dd HH:mm:ss
 */
public class DateUtil {

	private static final String COMMON_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/** 当前时间 */
	public static String getCurrentFormatTime() {
		return format(new Date());
	}

	/** 昨天的此刻 */
	public static String getYesterdayCommonDate() {
		Calendar calendar = Calendar.getInstance();
		// Subtracting a day rolls back across month and year boundaries.
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		return format(calendar.getTime());
	}

	/** 服务器时间(如 "2024-5-1 9:00:00.0")转为常用格式; 无法解析时原样返回 */
	public static String getCommonDate(String time) {
		try {
			// Parsing is lenient, so single-digit fields are accepted. Text after the seconds is
			// ignored. For example, "2024-5-1 9:00:00.0" becomes "2024-05-01 09:00:00".
			return format(formatter().parse(time));
		} catch (ParseException e) {
			return time;
		}
	}

	private static String format(Date date) {
		return formatter().format(date);
	}

	private static SimpleDateFormat formatter() {
		// A fresh instance on every call means no SimpleDateFormat is ever shared between threads.
		return new SimpleDateFormat(COMMON_FORMAT, Locale.getDefault());
	}
}
