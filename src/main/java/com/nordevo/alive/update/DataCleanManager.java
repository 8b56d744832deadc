/*
 * Formats a byte count for display.
 */
package com.nordevo.alive.update;

import java.util.Locale;

/**
 * 缓存大小的显示格式
 */
public class DataCleanManager {

	/** 字节数转为 B/KB/MB/GB */
	public static String getFormatSize(long size) {
		if (size < 1024) {
			return size + "B";
		}
		String[] units = { "KB", "MB", "GB" };
		double value = size / 1024.0;
		int i = 0;
		// Divides by 1024 until the value drops below 1024 or GB is reached. For example, 1536
		// bytes gives 1.5, shown as "1.50KB".
		while (value >= 1024 && i < units.length - 1) {
			value /= 1024;
			i++;
		}
		return String.format(Locale.US, "%.2f%s", value, units[i]);
	}
}
