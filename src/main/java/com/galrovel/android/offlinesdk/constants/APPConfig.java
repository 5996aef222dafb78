/*
 * Groups fixed settings: verbose and info log flags, both off, plus the charset and the connect
 * and read timeouts for network requests.
 */
package com.galrovel.android.offlinesdk.constants;

public class APPConfig {

	public static final class LogConfig {
		public static final boolean isVVisible = false;// verbose设定是否显示
		public static final boolean isIVisible = false;// info设定是否显示
	}

	public static final class NetConfig {
		public static final String DEFAULT_CHAR_SET = "utf-8";
		public static final int CONNECT_TIME_OUT = 50000;
		public static final int READ_TIME_OUT = 60000;
	}

}
