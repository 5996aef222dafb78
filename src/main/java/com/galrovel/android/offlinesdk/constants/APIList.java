/*
 * Holds the fixed server base addresses and builds five payment URLs that end in a per-game
 * abbreviation. Those five are plain mutable statics rebuilt from PAYHOSTS on every
 * setGameAbbreviation call. Set the abbreviation before reading them: a URL string read earlier
 * keeps its old suffix.
 */
package com.galrovel.android.offlinesdk.constants;

public class APIList {
	public static final String HOSTS = "http://g.passport.vendor.example/";	 // 基础网络地址

	public static final String PAYHOSTS = "https://g.account.vendor.example/"; // 充值的基础网络地址

	public static String gameAbbreviation = "";

	public static final String UNION_PAY_PAYMSG_REQUEST = "https://op.vendor.example/onlinepay/unionpay/SubmitService.php"; // 银联支付号码请求
	public static final String PAY_RESULT_REPORT_UNION = "https://op.vendor.example/onlinepay/unionpay/QueryService.php"; // 银联验证服务器
	// 以游戏缩写结尾的url，由 setGameAbbreviation 拼接
	public static String REQUEST_ALIPAY_ORDERID, REQUEST_ALIPAY_WAP_ORDERID, PAY_RELATED, PAY_INFO, Pay_NOTIFYURL;

	static {
		// Static initializers run in textual order, so gameAbbreviation is already assigned here
		// and the five URLs are non-null once the class loads; a null argument to the setter would
		// be appended as the text "null".
		setGameAbbreviation(gameAbbreviation);
	}

	/** 设置游戏缩写，并重新拼接各url */
	public static void setGameAbbreviation(String abbreviation) {
		gameAbbreviation = abbreviation;
		REQUEST_ALIPAY_ORDERID = PAYHOSTS
				+ "alipay/getOrderId/" + gameAbbreviation; // 客户端充值当面付订单号
		REQUEST_ALIPAY_WAP_ORDERID = PAYHOSTS
				+ "webpay/getOrderId/" + gameAbbreviation; // 客户端支付宝订单号
		PAY_RELATED = PAYHOSTS + "alipay/report/"
				+ gameAbbreviation;
		PAY_INFO = PAYHOSTS + "alipay/record/"
				+ gameAbbreviation;
		Pay_NOTIFYURL = PAYHOSTS + "alipay/callback/"
				+ gameAbbreviation;
	}

}
