/*
 * Reads the app's own versionName from the package manager.
 */
package com.galrovel.android.offlinesdk.utils;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

/**
 * 应用包信息
 */
public class PackageInfoGetter {

	/** manifest 中的 versionName */
	public static String getAppVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			// versionName is otherwise returned as the package manager gives it, which can be null
			// when the manifest sets none.
			return "";
		}
	}
}
