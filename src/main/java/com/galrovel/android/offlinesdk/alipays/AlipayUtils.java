/*
 * Pays an order through the Alipay SDK. getOrderInfo builds the quoted key="value" order string,
 * and doPay signs it with a key obtained from Encrypter.decryptDES and appends the URL-encoded
 * signature. PayTask then runs on a new thread. Its raw result returns as a Message to a Handler,
 * which maps the result status to a GalrovelPayCallback code and passes it with the order details
 * to OwnStuffHandler.doOwnStuff.
 */
package com.galrovel.android.offlinesdk.alipays;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.galrovel.android.offlinesdk.Galrovel;
import com.galrovel.android.offlinesdk.callback.GalrovelPayCallback;
import com.galrovel.android.offlinesdk.utils.Encrypter;
import com.galrovel.android.offlinesdk.utils.OwnStuffHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** 支付宝相关功能接口 与支付宝进行交互 */
public class AlipayUtils {
	private static final String TAG = "AlipayUtils";
	// 初始化标识
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;

	/** 调用支付宝交易功能 */
	public static void doPay(
			// 当前物理机
			final Activity activity,
			// 远端分配给该笔订单的订单号
			final String outTradeno,
			// 商品名称
			final String subject,
			// 商品介绍
			final String body,
			// 商品金额，元
			final String totalFee,
			// 通知接收回调的url
			final String notifyUrl,
			// 用户id
			final String uid,
			// 支付回调
			final GalrovelPayCallback callback,
			// cp自定义字段
			final String cpDefiniedInfo) {
		// 支付状态回调监听方法
		final Handler mHandler = new Handler() {
			// The no-argument Handler binds to the Looper of the thread calling doPay, so
			// handleMessage runs there rather than on the payment thread.
			@Override
			public void handleMessage(Message msg) {
				String resultInfo = "";
				// Starts as FAILED with empty info, so any status other than "9000" or "6001" is
				// reported as a failure.
				int payResult = GalrovelPayCallback.FAILED;
				switch (msg.what) {
				case SDK_PAY_FLAG: {
					// Result is built from the raw string returned by PayTask.pay; only its
					// resultStatus and memo are read.
					Result resultObj = new Result((String) msg.obj);
					String resultStatus = resultObj.resultStatus;

					// 判断resultStatus 为“9000”则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						payResult = GalrovelPayCallback.OK;
						resultInfo = "使用支付宝支付：成功";
					} else {
						// 判断resultStatus 为非“9000”则代表可能支付失败
						// “8000”代表支付结果还在等待确认
						if (TextUtils.equals(resultStatus, "8000")) {
							// "8000" only shows a toast; payResult stays FAILED with empty info,
							// and doOwnStuff still runs.
							Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT)
									.show();

						} else {
							// 用户中途取消
							if (TextUtils.equals(resultStatus, "6001")) {
								payResult = GalrovelPayCallback.CANCEL;
								resultInfo = "使用支付宝支付：用户中途取消 " + resultObj.memo;
							} else {
								resultInfo = "使用支付宝支付：失败 " + resultObj.memo;
							}
						}
					}
					break;
				}
				}
				// Called once per message whatever the branch, with the Alipay pay type, the
				// amount and the server order number, so every outcome goes through doOwnStuff.
				OwnStuffHandler.doOwnStuff(activity, uid, payResult, resultInfo,
						TAG, Galrovel.PAY_TYPE_ALIPAY, // 支付方式：支付宝
						totalFee, outTradeno, callback, cpDefiniedInfo);
			}
		};

		// 根据不同付费点，获取产品相关信息
		String orderInfo = getOrderInfo(

		activity, // 当前物理机

				outTradeno, // 远端分配给该笔订单的订单号

				subject, // 商品名称

				body, // 商品介绍

				totalFee, // 商品金额，元

				notifyUrl);// 通知接收回调的url

		// 对订单做RSA 签名
		String sign = SignUtils
				.sign(
						orderInfo,
						Encrypter
								.decryptDES(
										"tPPL+GtUERxVl7AEDqKk9o8wNArHf0icflRCT40q9N8ed4TGjIKmawL4yAMg"
												+ " 0qc9Ip6aAd9LxK66p+zOYkavXrtVAgth+e9wU0TmSgS3PZ9Kl53f5GS7JW/v"
												+ " 50uZzLXq0FY/rGcQqS2eRCAl80YZcODPBsUU87XZ3Wxs6HHeybhQi/quVQWM"
												+ " sdGN7AodKTNbSMD4dyTFzh29LgtTbeP/sFCHzGKVOS7wDRS7ZRweqBng1gXq"
												+ " R6dxy/qmzN5FDBggEjP2XYqaoZY4WF10IeQkSN06hMo44QW3T5PkVTbgBKDt"
												+ " oZ18RD3n+vf72++eU8DVWvYE861QVMUrJ4son4ZzM2o6eksKltGJkpudbZ8Z"
												+ " O/UoKF2hzf1mFbVp7te0FnB1V5SJORqNPblyndtj3A0nXDXlYA+c76SspR4m"
												+ " LjVD3FCRZomINqrEJIz3Adj07lYK9RvxBjL5uQP0ka/oItGDjH4ayAU3xCe9"
												+ " XDB7sDgedHH6jEKNyQdRzZ7Mb/3W++YRjSwPf/lcvl/U4ixNyeEOk+VkErE7"
												+ " au5K7P0uYkSSXjh4GnT66QebJ2Ex4RM9wIUN7Na5DU/b1Ta20rlBspVAI+Qp"
												+ " EV5rjZtINpA3A+rHEpEOcP6kOYwbcF5cG36U2QUVtiCZ1kiLgaapSzTCY1Hw"
												+ " 86f6Hwj0fhZ+b9qA5P+hPbGYYGuvEmACipIn3OfKEvg2GcHOs1aZ2gcRX+iI"
												+ " mhj0PIJBNd9fkOFBt+FSnf02OHKTaDbuq2DmvnOLHXXi/hxZDIGkuK/OcLEJ"
												+ " JRmcgGfZ1CqTxyCEAEYpJrW9FTJFD1JvVIiibb1/Q3mLNYqBeleuk7WvQxBf"
												+ " bKwE69SyXxLUfmUO546OkrxWFkIlI5nfReSAPli7etZebcE/0UaHyKIMUDeQ"
												+ " yZOu52LJKkCwsRHOQSZFx4r39UNIEtMGO1t2Bg7SEFlCo0ZdsNfdz/YCeA6h"
												+ " tUyWtdhyzqcIO/BJmC7JlvyRur2XMuOHXzitv9runTPyAU4NV9i9AxrjwD9s"
												+ " mGLkaTIEGlJMsjBXOb4KVFIDgm2kPttnFYr6UnzIVNEMRsZIEKbGPRzBK7Ay"
												+ " S5leZzyqZRZ3eWCawF628MQ0wapg6AkXCOuiS8XMprNqlWuyr3M=",
										"YOUR_DES_KEY"));
		// 对签名结果进行url编码，因为其中可能含有许多特殊字符串
		try {
			// The signature sits inside a quoted field of the order string, so reserved characters
			// such as +, / and = are percent-encoded.
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this branch is not expected to run; if it
			// did, the unencoded signature would be used.
			e.printStackTrace();
		}

		// 完整的符合支付宝参数规范的订单信息
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
				+ "sign_type=\"RSA\"";
		// PayTask.pay blocks until the Alipay flow finishes, so it runs on a separate thread, and
		// its result string is forwarded to mHandler.
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(activity);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo);

				Message msg = new Message();
				// SDK_PAY_FLAG is the only what value that handleMessage acts on.
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};

		// 在子线程中异步调用
		Thread payThread = new Thread(payRunnable);
		// doPay returns as soon as the thread starts; the outcome arrives later through mHandler.
		payThread.start();
	}

	/**
	 * create the order info. 创建订单信息
	 * 
	 */
	public static String getOrderInfo(
			// 当前物理机
			Context context,
			// 远端分配给该笔订单的订单号
			String outTradeno,
			// 商品名称
			String subject,
			// 商品介绍
			String body,
			// 商品金额，元
			String totalFee,
			// 通知接收回调的url
			String notifyUrl) {
		// 签约合作者身份ID
		String orderInfo = "partner="
				+ "\""
				// 合作者身份ID
				+ Encrypter
						.decryptDES("yqzcuznjcsLPtsRF2qYwPC9Oxmzup9yK", "YOUR_DES_KEY")
				+ "\"";

		// 签约卖家支付宝账号
		orderInfo += "&seller_id=" + "\""
		// 商户收款支付宝账号
				+ Encrypter.decryptDES("yqzcuznjcsLPtsRF2qYwPC9Oxmzup9yK",
						"YOUR_DES_KEY") + "\"";

		// 商户网站唯一订单号（配置为服务器分配）
		orderInfo += "&out_trade_no=\"" + outTradeno + "\"";// Zplay服务器分配给该请求的订单号

		// 商品名称
		orderInfo += "&subject=" + "\"" + subject + "\"";

		// 商品详情
		orderInfo += "&body=" + "\"" + body + "\"";

		// 商品金额
		orderInfo += "&total_fee=" + "\"" + totalFee + "\"";

		// 服务器异步通知页面路径
		orderInfo += "&notify_url=" + "\"" + notifyUrl + "\"";

		// 服务接口名称， 固定值
		orderInfo += "&service=\"mobile.securitypay.pay\"";

		// 支付类型， 固定值
		orderInfo += "&payment_type=\"1\"";

		// 参数编码， 固定值
		orderInfo += "&_input_charset=\"utf-8\"";

		// 设置未付款交易的超时时间为30分钟
		orderInfo += "&it_b_pay=\"30m\"";

		// partner and seller_id decrypt the same ciphertext, so they always hold the same value.
		// For example, outTradeno "A1", subject "Gem" and totalFee "6" yield
		// ...&out_trade_no="A1"&subject="Gem"&body=...&total_fee="6"&notify_url=..., followed by
		// the four fixed fields.
		return orderInfo;
	}

}
