/*
 * Reads device identifiers: ANDROID_ID from secure settings and the telephony device id.
 */
package com.galrovel.android.offlinesdk.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 设备信息
 */
public class PhoneInfoGetter {

	/** Settings.Secure.ANDROID_ID */
	public static String getAndroidID(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** 设备号；系统拒绝时（如 Android 10 及以上）为空串 */
	@SuppressWarnings("deprecation")
	public static String getIMEI(Context context) {
		try {
			TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = manager.getDeviceId();
			// A null device id and a refused permission both give an empty string.
			return imei == null ? "" : imei;
		} catch (SecurityException e) {
			return "";
		}
	}
}
