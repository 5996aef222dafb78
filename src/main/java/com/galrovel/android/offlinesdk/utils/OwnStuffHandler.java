/*
 * Runs after every third-party payment, whatever its result. It stores the order for reporting,
 * starts OrderReportService and only then calls back the game.
 */
package com.galrovel.android.offlinesdk.utils;

import android.app.Activity;
import android.content.Intent;

import com.galrovel.android.offlinesdk.OrderReportService;
import com.galrovel.android.offlinesdk.callback.GalrovelPayCallback;

/**
 * 第三方支付结束后 SDK 自己的处理：保存订单、启动订单上报、回调支付结果
 */
public class OwnStuffHandler {

	public static void doOwnStuff(Activity activity, String uid, int payResult, String resultInfo, String tag,
			int payType, String money, String orderId, GalrovelPayCallback callback, String cpDefinedInfo) {
		LogUtils.v(tag, resultInfo + "，订单号：" + orderId);
		// 保存订单，等待上报
		DBHelper.insertItemIntoOrderTable(activity, orderId, uid, money, String.valueOf(payType),
				String.valueOf(payResult), String.valueOf(System.currentTimeMillis()));
		// The row is saved and the flag set before the service starts, so the service finds the
		// order when it runs. Failed and cancelled payments are stored as well.
		SPValueHandler.setIsOrderReportNeeded(activity, true);
		activity.startService(new Intent(activity, OrderReportService.class));

		if (payResult == GalrovelPayCallback.OK) {
			callback.paySuccess(money, cpDefinedInfo);
		} else if (payResult == GalrovelPayCallback.CANCEL) {
			callback.payCancel();
		} else {
			// Any result other than OK or CANCEL counts as a failure, reported with the numeric
			// result as the code string.
			callback.payFail(String.valueOf(payResult), resultInfo);
		}
	}
}
