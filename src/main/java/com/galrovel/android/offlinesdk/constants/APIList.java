package com.galrovel.android.offlinesdk.constants;

public class APIList {
	public static final String HOSTS = "http://g.passport.vendor.example/";	 // 基础网络地址

	public static final String PAYHOSTS = "http://g.account.vendor.example/"; // 充值的基础网络地址

	public static String gameAbbreviation = "";

	public static final String UNION_PAY_PAYMSG_REQUEST = "http://op.vendor.example/onlinepay/unionpay/SubmitService.php"; // 银联支付号码请求
	public static final String PAY_RESULT_REPORT_UNION = "http://op.vendor.example/onlinepay/unionpay/QueryService.php"; // 银联验证服务器
	public static String REQUEST_ALIPAY_ORDERID = PAYHOSTS
			+ "alipay/getOrderId/" + gameAbbreviation; // 客户端充值当面付订单号
	public static String REQUEST_ALIPAY_WAP_ORDERID = PAYHOSTS
			+ "webpay/getOrderId/" + gameAbbreviation; // 客户端支付宝订单号
	public static String PAY_RELATED = PAYHOSTS + "alipay/report/"
			+ gameAbbreviation;
	public static String PAY_INFO = PAYHOSTS + "alipay/record/"
			+ gameAbbreviation;
	public static String Pay_NOTIFYURL = PAYHOSTS + "alipay/callback/"
			+ gameAbbreviation;

}
