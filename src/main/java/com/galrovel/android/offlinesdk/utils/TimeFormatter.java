/*
 * Formats millisecond times in the device's default time zone. One pattern is for log lines, the
 * other is compact with no separators.
 */
package com.galrovel.android.offlinesdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化（每次新建 SimpleDateFormat，可在任意线程调用）
 */
public class TimeFormatter {

	/** 日志用：yyyy-MM-dd HH:mm:ss */
	public static String formatDateTime(long time) {
		// Locale.US keeps the digits ASCII whatever the device language.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
	}

	/** 银联 merchantOrderTime：yyyyMMddHHmmss */
	public static String formatCompactDateTime(long time) {
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(time));
	}
}
