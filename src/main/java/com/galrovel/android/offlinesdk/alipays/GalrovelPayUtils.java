/*
 * Adapts a server-issued order to AlipayUtils.doPay, using the product name as both subject and
 * body and APIList.Pay_NOTIFYURL as the notify URL.
 */
package com.galrovel.android.offlinesdk.alipays;

import android.app.Activity;

import com.galrovel.android.offlinesdk.callback.GalrovelPayCallback;
import com.galrovel.android.offlinesdk.constants.APIList;
import com.galrovel.android.offlinesdk.utils.LogUtils;

/**
 * 支付宝功能接口<br>
 */

public class GalrovelPayUtils {
	private static String TAG = "GalrovelPayUtils";

	/** 调用支付宝交易功能 */
	public static void pay(
			// 当前物理机
			final Activity activity,
			// 用户id
			final String uid,
			// 商品金额，元
			final String money,
			// 远端分配给该笔订单的订单号
			final String orderId,
			// 商品名称
			final String productName,
			// 支付回调
			final GalrovelPayCallback callback,
			// cp自定义字段
			final String cpDefiniedInfo) {
		LogUtils.v(TAG, "使用支付宝进行支付：[金额：" + money + ",订单号：" + orderId + "]");
		// 支付宝接入参数
		String subject = productName;// 商品名称
		String body = productName;// 商品介绍
		LogUtils.v(TAG, "商品：" + subject + "|描述：" + body);
		// 支付回调地址
		String notifyUrl = APIList.Pay_NOTIFYURL;

		// The argument order differs from this method's: orderId comes second and uid near the
		// end. cpDefiniedInfo passes through unchanged to doOwnStuff.
		AlipayUtils.doPay(activity, // 当前物理机
				orderId, // 远端分配给该笔订单的订单号
				subject, // 商品名称
				body, // 商品介绍
				money, // 商品金额，元
				notifyUrl, // 通知接收回调的url
				uid,// 用户id
				callback, // 支付回调
				cpDefiniedInfo//
		);
	}

}
