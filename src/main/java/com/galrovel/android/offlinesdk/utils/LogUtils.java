/*
 * The flag is read on every call, so changing APPConfig.LogConfig.isVVisible at run time applies
 * from the next log line.
 */
package com.galrovel.android.offlinesdk.utils;

import android.util.Log;

import com.galrovel.android.offlinesdk.constants.APPConfig;

/**
 * 日志输出，受 APPConfig.LogConfig 控制
 */
public class LogUtils {

	/** verbose 日志，仅在 isVVisible 为 true 时输出 */
	public static void v(String tag, String msg) {
		if (APPConfig.LogConfig.isVVisible) {
			Log.v(tag, msg);
		}
	}
}
