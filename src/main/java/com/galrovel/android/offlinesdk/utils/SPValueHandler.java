/*
 * Stores the SDK's small pieces of state in one private SharedPreferences file: details of the
 * last payment, the flag that orders await reporting, and session timing. Writers use commit(),
 * which writes to disk before returning, so a value is stored before the next step, such as
 * starting a service. The boolean that commit returns is ignored. Readers fall back to -1 for
 * times and "" for the uid when nothing was stored.
 */
package com.galrovel.android.offlinesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 中保存的 SDK 数据
 */
public class SPValueHandler {

	/**
	 * GalrovelReceiverTest writes this file name and the session key strings below directly, so
	 * renaming any of them breaks that test.
	 */
	private static final String SP_NAME = "galrovel_sdk";

	private static final String KEY_LAST_MONEY = "last_money";
	private static final String KEY_LAST_ORDER_ID = "last_order_id";
	private static final String KEY_LAST_GAME_ORDER_ID = "last_game_order_id";
	private static final String KEY_LAST_PAY_TYPE = "last_pay_type";
	private static final String KEY_LAST_PAY_UID = "last_pay_uid";
	private static final String KEY_ORDER_REPORT_NEEDED = "order_report_needed";
	// 会话时长：启动时间、计时器最后记录时间及其用户id
	private static final String KEY_SESSION_START_TIME = "session_start_time";
	private static final String KEY_STICK_TIMER_RECORD_TIME = "stick_timer_record_time";
	private static final String KEY_STICK_TIMER_RECORD_UID = "stick_timer_record_uid";

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	public static void setLastMoney(Context context, String money) {
		sp(context).edit().putString(KEY_LAST_MONEY, money).commit();
	}

	public static void setLastOrderID(Context context, String orderId) {
		sp(context).edit().putString(KEY_LAST_ORDER_ID, orderId).commit();
	}

	public static void setLastGameOrderID(Context context, String gameOrderId) {
		sp(context).edit().putString(KEY_LAST_GAME_ORDER_ID, gameOrderId).commit();
	}

	public static void setLastPayType(Context context, int payType) {
		sp(context).edit().putInt(KEY_LAST_PAY_TYPE, payType).commit();
	}

	public static void setLastPayUID(Context context, String uid) {
		sp(context).edit().putString(KEY_LAST_PAY_UID, uid).commit();
	}

	/** 是否有新订单需要上报 */
	public static void setIsOrderReportNeeded(Context context, boolean needed) {
		sp(context).edit().putBoolean(KEY_ORDER_REPORT_NEEDED, needed).commit();
	}

	/**
	 * Returns false until setIsOrderReportNeeded(true) has been called, for instance by
	 * OwnStuffHandler after it saves an order.
	 */
	public static boolean isOrderReportNeeded(Context context) {
		return sp(context).getBoolean(KEY_ORDER_REPORT_NEEDED, false);
	}

	/** 会话启动时间，未记录时为 -1 */
	public static long getSessionStartTime(Context context) {
		// -1 means never recorded, which no real millisecond time written here equals.
		return sp(context).getLong(KEY_SESSION_START_TIME, -1);
	}

	public static long getStickTimerRecordTime(Context context) {
		return sp(context).getLong(KEY_STICK_TIMER_RECORD_TIME, -1);
	}

	public static String getStickTimerRecordUID(Context context) {
		return sp(context).getString(KEY_STICK_TIMER_RECORD_UID, "");
	}
}
