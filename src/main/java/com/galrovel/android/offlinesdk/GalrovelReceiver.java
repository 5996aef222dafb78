/*
 * On a broadcast received while the network is available, recovers play time left by a session
 * that ended abnormally into DBHelper, then starts OrderReportService to report pending data.
 */
package com.galrovel.android.offlinesdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galrovel.android.offlinesdk.constants.ConstantsHolder;
import com.galrovel.android.offlinesdk.utils.DBHelper;
import com.galrovel.android.offlinesdk.utils.LogUtils;
import com.galrovel.android.offlinesdk.utils.NetworkStatusHandler;
import com.galrovel.android.offlinesdk.utils.SPValueHandler;
import com.galrovel.android.offlinesdk.utils.TimeFormatter;

/**
 * 检查网络状态 <br>
 */

public class GalrovelReceiver extends BroadcastReceiver {

	private static final String TAG = "GalrovelReceiver";

	@Override
	public void onReceive(final Context context, Intent intent) {
		// 判断当前是否有网络
		if (NetworkStatusHandler.isNetWorkAvaliable(context)) { // 有网络
			LogUtils.v(TAG, "当前有网络连接，进行订单信息/时长信息上报");
			// Runs before startService, so any recovered session row is inserted before the report
			// service is asked to start.
			checkIsTimeValid(context);
			context.startService(new Intent(context, OrderReportService.class));
		}
	}

	// 检查时长是否要持久化到数据库中
	private void checkIsTimeValid(Context context) {
		// 获取上次检测出的启动时间
		long ssStartTime = SPValueHandler.getSessionStartTime(context);
		// 获取当前系统时间
		long now = System.currentTimeMillis();
		// 获取上次记录时间
		long recordTime = SPValueHandler.getStickTimerRecordTime(context);
		// 获取上次记录时间对应的用户id
		String recordUid = SPValueHandler.getStickTimerRecordUID(context);
		/*
		 * 判断依据： 1.如果start_time为-1，说明是正常使用，无需上报；
		 * 2.如果不是-1，说明是异常退出，需要上报；
		 * 3.现在的系统时间距离记录时间要超过30秒
		 */
		if (ssStartTime != -1 && now - recordTime > ConstantsHolder.STICK_TIMER_RECORD_INTERVAL && recordTime > ssStartTime) {
			// Reached only when a start time is recorded (not -1), the last record is more than
			// STICK_TIMER_RECORD_INTERVAL ms old and came after the start. For example, start
			// 1000, record 61000 and now 200000 with an interval of 30000 pass, and 61000 is
			// stored as the end time.
			LogUtils.v(
					TAG,
					"上次应用异常结束，有残余时长信息需要上报：启动时间："
							+ TimeFormatter.formatDateTime(ssStartTime) + ",结束时间："
							+ TimeFormatter.formatDateTime(recordTime) + "，用户id："
							+ recordUid);
			// 添加至上报数据库
			DBHelper.insertItemIntoSessionEndTimeTable(context,//
					String.valueOf(ssStartTime),//
					String.valueOf(recordTime),// 使用上次记录的系统时间戳作为结束时间
					recordUid);
		}

	}

}
