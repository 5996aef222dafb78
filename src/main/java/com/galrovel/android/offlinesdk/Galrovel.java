/*
 * Starts an Alipay purchase. pay moves onto the activity's UI thread. dopay then asks the server
 * for an order ID through TaskHandler with a signed parameter map, stores the order details
 * through SPValueHandler and hands the order to GalrovelPayUtils. The SDK key is static state read
 * on every request, so setGalrovelSdkKey must run before pay. Failures before the Alipay hand-off
 * reach the caller through payFail.
 */
package com.galrovel.android.offlinesdk;

import android.app.Activity;
import android.util.Log;

import com.galrovel.android.offlinesdk.alipays.GalrovelPayUtils;
import com.galrovel.android.offlinesdk.callback.GalrovelPayCallback;
import com.galrovel.android.offlinesdk.constants.APIList;
import com.galrovel.android.offlinesdk.utils.ConfigValueHandler;
import com.galrovel.android.offlinesdk.utils.Encrypter;
import com.galrovel.android.offlinesdk.utils.JSONParser;
import com.galrovel.android.offlinesdk.utils.PackageInfoGetter;
import com.galrovel.android.offlinesdk.utils.ParamsMapBuilder;
import com.galrovel.android.offlinesdk.utils.PhoneInfoGetter;
import com.galrovel.android.offlinesdk.utils.SPValueHandler;
import com.galrovel.android.offlinesdk.utils.Task;
import com.galrovel.android.offlinesdk.utils.TaskHandler;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Galrovel {
	// 初始化一个TAG标签，用于系统调试
	private static String TAG = "GALROVEL";
	// zplay提供的appkey
	private static String Galrovel_SDK_KEY;
	// 当前调用游戏的Activity
	private static Activity activity;

	/** 支付方式： 微信支付 */
	public static final int PAY_TYPE_WECHAT = 2;
	/** 支付方式： 支付宝 */
	public static final int PAY_TYPE_ALIPAY = 3;
	/** 支付方式： 益付通（手机支付） */
	public static final int PAY_TYPE_YEEP_PHONE = 4;
	/** 支付方式： 益付通（网游） */
	public static final int PAY_TYPE_YEEP_GAMECARD = 8;
	/** 支付方式： 益付通（网页支付） */
	public static final int PAY_TYPE_WAP = 9;
	/** 支付方式： 银联 */
	public static final int PAY_TYPE_UNION = 10;

	/**
	 * [功能]初始化Zplay的SDK <br>
	 * [参数activity]当前游戏所在Activity <br>
	 */
	public static void initGalrovelOnlineSDK(Activity activity,//
			String gameAbbreviation//
	) {
		// 初始化游戏的缩写
		APIList.setGameAbbreviation(gameAbbreviation);
		// 初始化当前游戏所在的Activity
		Galrovel.activity = activity;
	}

	/**
	 * [功能]支付 <br>
	 * [参数activity]当前游戏所在Activity <br>
	 * [参数payType]支付方法 <br>
	 * [参数appname]游戏名称 <br>
	 * [参数productName]商品名称 <br>
	 * [参数money]单位元 <br>
	 * [参数productid]商品id号 <br>
	 * [参数callback]支付回调函数 <br>
	 * [返回值]空 <br>
	 */
	public static void pay( //
			final Activity activity, //
			final String payType, //
			final String appName, //
			final String productName, //
			final String money, //
			final String productId, //
			final GalrovelPayCallback payCallback//
	) {
		// The Runnable is posted to the UI thread, so pay usually returns before any request
		// starts; when pay is called on the UI thread itself, runOnUiThread runs the Runnable at
		// once.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// 判断用户选择的付费方式是什么
				if (payType.equals("alipay")) {
					// Only the exact, case-sensitive string "alipay" starts a purchase; any other
					// payType does nothing and fires no callback. The device's Android ID is sent
					// as the user ID, and productId becomes the game order ID.
					dopay(activity, // 物理机
							appName, // 游戏名
							PhoneInfoGetter.getAndroidID(activity), // 设备id
							money, // 金额
							productName, // 商品名
							PAY_TYPE_ALIPAY, // 支付方式：支付宝
							productId, // 商品id
							payCallback // 回调函数
					);

				}

			}

		});
	}

	// 执行请求功能
	private static void dopay(//
			final Activity activity,//
			final String appName, //
			final String userId, //
			final String money, //
			final String productName, //
			final int payType, //
			final String gameOrderId, //
			final GalrovelPayCallback callback//
	) {
		// 根据不同的第三方接入方式判断其请求url
		String requestAddress = "";
		// The type picks the order-request URL; pay only ever passes PAY_TYPE_ALIPAY, and any
		// other type leaves requestAddress as the empty string.
		switch (payType) {
		case PAY_TYPE_ALIPAY:// 支付宝支付
			requestAddress = APIList.REQUEST_ALIPAY_ORDERID;
			break;
		case PAY_TYPE_WAP:
			requestAddress = APIList.REQUEST_ALIPAY_WAP_ORDERID;
			break;
		default:
			break;
		}
		// 获取请求时间戳
		long time = System.currentTimeMillis();
		// 执行请求
		new TaskHandler(activity, true,// 是否进行弹出加载框处理
				"正在处理订单，请稍候...", new Task() {
					// Receives the server's reply to the request built below from two parallel
					// arrays, where the name at index i pairs with the value at index i. The sign
					// value is the MD5 of the SDK key, the Android ID, the timestamp, userId and a
					// fixed trailing string. The Android ID plus the same timestamp is sent as
					// gameOrderId, while the caller's gameOrderId is sent as cpDefineInfo.
					@Override
					public void doTask(String response, String message) {
						// 请求不成功，回调错误到前端
						if (response == null)
							callback.payFail("-100", "get galrovel orderid fail");
						else {
							// A missing errno or errmsg key makes getInt or getString throw
							// JSONException, which is reported below as -100022.
							try {
								// 分析json
								JSONObject orderIdObjJson = JSONParser
										.buildJSON(response);
								// 获取错误码
								int errno = orderIdObjJson.getInt("errno");
								// 获取错误信息
								String errmsg = orderIdObjJson
										.getString("errmsg");
								// 正常
								if (errno == 0) {
									// 获取订单信息
									JSONObject orderIdDataObj = JSONParser
											.getDataJSONObject(orderIdObjJson);
									// 获取订单编号
									String orderId = JSONParser
											.getValueFromJSONObject(
													orderIdDataObj, "orderId");
									// 保存上次支付的金额和订单号
									SPValueHandler.setLastMoney(activity,
											money);
									// The order's money, server order ID, game order ID, pay type
									// and user ID are written before the Alipay flow starts, so
									// they are already stored when the payment result comes back.
									SPValueHandler.setLastOrderID(activity,
											orderId);
									// 保存本次游戏订单号（CP订单号）
									SPValueHandler.setLastGameOrderID(activity,
											gameOrderId);

									SPValueHandler.setLastPayType(activity,
											payType);
									// 保存上次支付账号
									SPValueHandler.setLastPayUID(activity,
											userId);
									Log.d(TAG, "--orderId：" + orderId);
									// 根据不同的第三方接入方式进行请求
									switch (payType) {
									// 支付宝
									case PAY_TYPE_ALIPAY:
										// The caller's gameOrderId travels on as cpDefiniedInfo;
										// for any other pay type the details are stored but no
										// payment runs and no callback fires.
										GalrovelPayUtils.pay(activity, // 物理机
												userId, // 设备id
												money, // 金额
												orderId, // 远端生成的订单号
												productName, // 商品名
												callback, // 回调函数
												gameOrderId// 游戏订单号
										);
										break;
									}
								} else {// 支付失败
									// A nonzero errno is passed back as its decimal string, so
									// errno 3 reaches payFail as "3" with the server's errmsg.
									Log.d(TAG, "--payFail：" + errmsg);
									callback.payFail(String.valueOf(errno),
											errmsg);
								}
							} catch (JSONException e) {
								// Every JSON read in this block happens before the first
								// SPValueHandler write, so a JSON failure leaves the stored values
								// unchanged.
								callback.payFail("-100022",
										"service callback orderid data is error");
								e.printStackTrace();
							}
						}
					}
				}).execute(// 执行请求
				ParamsMapBuilder.buildParams(requestAddress,// url地址
						new String[] {// 字段数组
						"galrovel_key", // 0
								"ChannelID", // 1
								"quantity", // 2
								"totalfee", // 3
								"feeway", // 4
								"imei", // 5
								"idfa", // 6
								"platform", // 7
								"gameUserId", // 8
								"cpDefineInfo", // 9
								"gameOrderId", // 10
								"name", // 11
								"sign", // 12
								"ver", // 13
								"appname"// 14
						},//
						new String[] {// 对应字段值数组
						getGalrovelSdkKey(),// 0
								ConfigValueHandler.getChannel(activity),// 1
								"1",// 2
								money,// 3
								"",// 4
								PhoneInfoGetter.getIMEI(activity),// 5
								"",// 6
								"android",// 7
								userId,// 8
								gameOrderId,// 9
								PhoneInfoGetter.getAndroidID(activity)
										+ String.valueOf(time),// 10
								productName,// 11
								Encrypter
										.doMD5EncodeWithUppercase(getGalrovelSdkKey()// 12
												+ PhoneInfoGetter
														.getAndroidID(activity)
												+ time + userId + "YOUR_SIGN_SALT"),
								PackageInfoGetter.getAppVersionName(activity),// 13
								appName// 14
						})//
				);
	}

	/**
	 * [功能]获取当前终端的渠道id <br>
	 * [参数activity]当前游戏所在Activity <br>
	 * [返回值]渠道id <br>
	 */
	public static String getChannelID(Activity activity) {
		return ConfigValueHandler.getChannel(activity);
	}

	/**
	 * [功能]设置Zplay的appkey <br>
	 * [参数]Zplay提供的appkey <br>
	 */
	public static void setGalrovelSdkKey(String key) {
		// The key is kept in a static field; each request sends it as galrovel_key and also uses
		// it as the first part of the signature.
		Galrovel_SDK_KEY = key;
	}

	/**
	 * [功能]获取Zplay提供的appkey <br>
	 * [参数]无 <br>
	 * [返回值]appkey <br>
	 */
	public static String getGalrovelSdkKey() {
		// Returns null until setGalrovelSdkKey has run, and in the signature concatenation a null
		// key becomes the text "null".
		return Galrovel_SDK_KEY;
	}
}
