/*
 * Collects the SDK's shared constants: request parameter names, action names sent with HTTP
 * requests, payment settings, stored-value keys, device directory paths and fixed UI text. As
 * interface fields, all of them are implicitly public static final. The String and primitive ones
 * are compile-time constants that the compiler copies into each class reading them, so a changed
 * value only takes effect in classes recompiled against it.
 */
package com.galrovel.android.offlinesdk.constants;

/**
 * 常量表
 */
public interface ConstantsHolder {

	/**
	 * 兼容旧的国内支付
	 */
	public static final String YEEP_KEY = "C1LGTj3NWi4dRAogDiSZrco5IX7VVkbiBsv6nFyGHGt8ra0QYLOa5QxIKKLL vTtkbtFw0cEb6+1U5D2H6vT1/Q==";
	public static final String YEEP_CUSTOMER = "cnyudpdd9HsqrIZIk37Qjg==";
	public static final String ALIPAY_PARTNER = "yqzcuznjcsLPtsRF2qYwPC9Oxmzup9yK";
	public static final String ALIPAY_SELLER = "yqzcuznjcsLPtsRF2qYwPC9Oxmzup9yK";
	public static final String ALIPAY_RSA_PUBLIC = "me6sz1cJZcXnPjRXvJFRevd3Iymezq5GUjiwn/0oLk5tSHjllWHbivJs2HXz XHjiJCqvKXTIy0ZYTPOdvQCBobZHCuThBYQOdix/QvkslUTDJKbQ/3I6cw0A sJlNAht1g5IDg/GOe+o=";
	public static final String ALIPAY_RSA_PRIVATE = "tPPL+GtUERxVl7AEDqKk9o8wNArHf0icflRCT40q9N8ed4TGjIKmawL4yAMg 0qc9Ip6aAd9LxK66p+zOYkavXrtVAgth+e9wU0TmSgS3PZ9Kl53f5GS7JW/v 50uZzLXq0FY/rGcQqS2eRCAl80YZcODPBsUU87XZ3Wxs6HHeybhQi/quVQWM sdGN7AodKTNbSMD4dyTFzh29LgtTbeP/sFCHzGKVOS7wDRS7ZRweqBng1gXq R6dxy/qmzN5FDBggEjP2XYqaoZY4WF10IeQkSN06hMo44QW3T5PkVTbgBKDt oZ18RD3n+vf72++eU8DVWvYE861QVMUrJ4son4ZzM2o6eksKltGJkpudbZ8Z O/UoKF2hzf1mFbVp7te0FnB1V5SJORqNPblyndtj3A0nXDXlYA+c76SspR4m LjVD3FCRZomINqrEJIz3Adj07lYK9RvxBjL5uQP0ka/oItGDjH4ayAU3xCe9 XDB7sDgedHH6jEKNyQdRzZ7Mb/3W++YRjSwPf/lcvl/U4ixNyeEOk+VkErE7 au5K7P0uYkSSXjh4GnT66QebJ2Ex4RM9wIUN7Na5DU/b1Ta20rlBspVAI+Qp EV5rjZtINpA3A+rHEpEOcP6kOYwbcF5cG36U2QUVtiCZ1kiLgaapSzTCY1Hw 86f6Hwj0fhZ+b9qA5P+hPbGYYGuvEmACipIn3OfKEvg2GcHOs1aZ2gcRX+iI mhj0PIJBNd9fkOFBt+FSnf02OHKTaDbuq2DmvnOLHXXi/hxZDIGkuK/OcLEJ JRmcgGfZ1CqTxyCEAEYpJrW9FTJFD1JvVIiibb1/Q3mLNYqBeleuk7WvQxBf bKwE69SyXxLUfmUO546OkrxWFkIlI5nfReSAPli7etZebcE/0UaHyKIMUDeQ yZOu52LJKkCwsRHOQSZFx4r39UNIEtMGO1t2Bg7SEFlCo0ZdsNfdz/YCeA6h tUyWtdhyzqcIO/BJmC7JlvyRur2XMuOHXzitv9runTPyAU4NV9i9AxrjwD9s mGLkaTIEGlJMsjBXOb4KVFIDgm2kPttnFYr6UnzIVNEMRsZIEKbGPRzBK7Ay S5leZzyqZRZ3eWCawF628MQ0wapg6AkXCOuiS8XMprNqlWuyr3M=";

	public static final String API_KEY_PAY_PATTERN = "paypattern"; // 支付方式
	public static final String SEPERACTOR = ";"; // 通用分隔符
	public static final String COMMA = ","; // 通用分隔符
	public static final String API_KEY_SIGN = "sign"; // 签名标识
	public static final String API_KEY_GAMEID = "gameid";
	public static final String KEY_GALROVEL_USER_GAME_VERSION = "game_version"; // 数据统计sdk的游戏版本
	public static final String API_KEY_IMEI = "imei";
	public static final String API_KEY_IDFA = "idfa";
	public static final String API_KEY_BIND_KEY = null;
	/**
	 * Holds the same "sign" value as API_KEY_SIGN, so both names give the same request key;
	 * editing one leaves the other unchanged.
	 */
	public static final String API_KEY_SING = "sign";
	public static final String API_KEY_UID = "userid";
	public static final String API_KEY_FEEWAY = "feeway";
	public static final String API_KEY_CHANNELID = "channelid";
	public static final String API_KEY_DEVICEID = "deviceid";
	public static final String API_KEY_TOTALFEE = "totalfee";
	public static final String API_KEY_PRODUCTNAME = "name";
	public static final String API_KEY_QUANTITY = "quantity";
	public static final String API_KEY_SP = "op";
	public static final String API_KEY_TIMESTAMP = "ts";
	public static final String API_KEY_LANGUAGE = "lan";
	public static final String SDK_VERSION = "1.0.0";
	public static final String API_KEY_ORDERID = "orderid";
	public static final String API_KEY_GAMEORDERID = "gameOrderId";
	public static final String API_KEY_GAMEUSERID = "gameUserId";
	public static final String API_KEY_START_TIME = "starttime";
	public static final String API_KEY_LAST_ID = "lastid";
	public static final String API_KEY_VERSION = "ver";
	public static final String API_KEY_CP_DEFINNIED_INFO = "cpDefineInfo";
	public static final String KEY_GALROVEL_APPNAME = "appname";
	public static final String KEY_GALROVEL_PHOTO = "photo";
	public static final String KEY_GALROVEL_NICK_NAME = "nickname";
	public static final String API_KEY_TOKEN = "token";
	public static final String API_PAY_LASTID = "lastID";
	public static final String DEVICE_TYPE = "android";

	public static final String CHINA_UNICOME = "CU"; // 中国联通
	public static final String CHINA_TELECOM = "CT"; // 中国电信
	public static final String CMCC = "CMCC"; // 中国移动
	public static final String API_KEY_DEVICE_TYPE = "devicetype";
	public static final String API_KEY_USERINFO = "userInfo";
	public static final String UINFO_USER_NAME = "username";
	public static final String UINFO_USER_PASSWORD = "password";
	public static final String UINFO_USER_CONFIRM_PASSWORD = "confirm_password";
	public static final String UINFO_DEVICE_ID = "device_key";

	public static final String API_KEY_TYPE = "type";
	/**
	 * API_KEY_TYPE and API_KEY_BIND_TYPE are both "type", and API_KEY_NICK_NAME below shares
	 * "username" with UINFO_USER_NAME; changing one name of a pair does not change the other.
	 */
	public static final String API_KEY_BIND_TYPE = "type";
	public static final String API_KEY_BIND_VALUE = "value";
	public static final String API_KEY_FIND_TYPE = "usertype";
	public static final String API_KEY_FIND_VALUE = "uservalue";
	public static final String API_KEY_PWD = "userPwd";
	public static final String API_KEY_NICK_NAME = "username";
	public static final String API_KEY_BIND_PHONE = "tel";
	public static final String API_KEY_BIND_EMAIL = "email";
	public static final String API_KEY_VERIFY = "verify";
	public static final String API_KEY_BIND_PHONE_VERIFY_CODE = "captcha";
	public static final String API_KEY_SECURITY_ANSWERS = "a";
	public static final String API_KEY_SECURITY_QUESTIONS = "q";
	public static final String API_KEY_USER_MSG = "userMsg";
	public static final String API_KEY_USER_FEEDBACK_TITLE = "title";
	public static final String API_KEY_USER_FEEDBACK_CONTENT = "content";
	public static final String API_KEY_ACTION = "action";
	/**
	 * These type codes are the strings "1" to "4", not ints, so they must be compared with equals:
	 * password 1, telephone 2, email 3, security question 4.
	 */
	public static final String API_KEY_TYPE_PASSWORD = "1";
	public static final String API_KEY_TYPE_TELEPHONE = "2";
	public static final String API_KEY_TYPE_EMAIL = "3";
	public static final String API_KEY_TYPE_QA = "4";
	public static final String API_KEY_DURATION_START = "durationStart";
	public static final String API_KEY_DURATION_END = "durationEnd";
	public static final String API_KEY_PAY_MONEY = "paymoney";
	public static final String API_KEY_PAY_RESULT = "payresult";
	public static final String API_KEY_PAY_TIME = "paytime";
	public static final String API_KEY_PLATFORM = "platform";
	public static final String API_VALUE_BIND_PHONE = "sms";
	public static final String API_VALUE_BIND_EMAIl = "mail";
	public static final String API_VALUE_BIND_QA = "qa";
	public static final String API_VALUE_DEFAULT_UID = "z00000000";
	public static final String API_PAY_TYPE = "siteName"; // 充值db中,充值渠道

	public static final String API_KEY_SECRET_KEY = "YOUR_API_SECRET_KEY"; // 签名 secret

	/**
	 * 60000 ms is 60 × 1000, one minute.
	 */
	public static final long MIN_UNIT = 60000; // 最小单位 Log,时间统计 ms


	/* HTTP请求与回调启示字符*/
	public static final String ACTION_QUICK_REGISTER = "onekeyRegister";
	public static final String ACTION_REGISTER = "register";
	public static final String ACTION_LOGIN = "login";
	public static final String ACTION_ENTER = "enter";
	public static final String ACTION_REPORT_MSG = "reportMsg";
	public static final String ACTION_REQUEST_ORDER = "getOrderid";
	/**
	 * The only int among the action strings; it is a count, not an action name.
	 */
	public static final int ORDER_REPORT_RETRY_THRESHOLD = 3;
	public static final String ACTION_SET_SECURITY = "setQA";
	public static final String ACTION_REPORT_ORDER = "reportResult";
	public static final String ACTION_SET_NICK_NAME = "changeName";
	public static final String ACTION_GET_ID = "getId";
	public static final String ACTION_SET_BINDS = "setBind";
	public static final String ACTION_CHANGE_PWD = "changePwd";
	public static final String ACTION_CANCEL_BINDS = "cancelBind";
	public static final String ACTION_GET_PAY_LIST = "getPaylist";
	public static final String ACTION_GET_BINDS = "getBinds";
	public static final String ACTION_CHECK_SECURITY = "checkQA";
	public static final String ACTION_GET_PWD = "getPwd";
	public static final String ACTION_REPORT_VERIFY_CODE = "reportCode";
	/**
	 * Unlike the ACTION_ values around it, this is a parameter name rather than an action.
	 */
	public static final String API_KEY_VERIFY_CODE_SHOULD_VERIFY = "ifVerify";

	/* 银联支付与支付宝静态写死的常量*/
	public static final String ALIPAY_PLUGIN_APK = "alipay_plugin.apk";
	/**
	 * 0xC98 is 3224 and 0xC99 is 3225, so the two request codes differ by one and stay distinct.
	 */
	public static final int REQUEST_CODE_YEEP_PAY = 0xC98;
	public static final int REQUEST_CODE_UNION_PAY = 0xC99;
	/**
	 * 10 × 60 × 1000 = 600000 ms, ten minutes; at the two-minute report interval below, that
	 * window holds five reporting periods.
	 */
	public static final long VERIFY_CODE_INVALID_TIME = 10 * 60 * 1000;// 验证码发送的时间间隔,验证码的有限时间为10分钟
	public static final long VERIFY_CODE_REPORT_INTERVAL = 2 * 60 * 1000; // 上传心跳的时间间隔(用于服务器验证),2分钟一次
	public static final int VERIFY_CODE_SPLIT_START = 17;
	public static final int VERIFY_CODE_SPLIT_END = 21;
	/**
	 * 30 × 1000 = 30000 ms, half of MIN_UNIT.
	 */
	public static final long STICK_TIMER_RECORD_INTERVAL = 30 * 1000;

	/**
	 * SDK_KEY's value is "galrovel_key", while KEY_SDKKEY below has the value "SDK_KEY"; the two
	 * names are not interchangeable.
	 */
	public static final String SDK_KEY = "galrovel_key";
	public static final String KEY_GALROVEL_VISITORUID = "galrovel_uid";
	public static final String KEY_GALROVEL_USER_IMEI = "user_imei";
	public static final String KEY_GALROVEL_USER_ANDROIDID = "android_id";
	public static final String KEY_GALROVEL_USER_CHANNEL_ID = "game_channel_id";
	/**
	 * GALROVEL_UID, GALROVEL_ANDROID_ID and GALROVEL_KEY_IMEI repeat the values of
	 * KEY_GALROVEL_VISITORUID, KEY_GALROVEL_USER_ANDROIDID and KEY_GALROVEL_USER_IMEI above, so
	 * both names in each pair give the same string.
	 */
	public static final String GALROVEL_UID = "galrovel_uid";
	public static final String GALROVEL_ANDROID_ID = "android_id"; // 设备 Android ID
	public static final String GALROVEL_KEY_IMEI = "user_imei"; // 设备IMEI

	/* 设备文件路径 */
	public static final String DIR_APK = "/.galrovel/olsdk/apk/";
	/**
	 * Like DIR_APK, these paths begin and end with "/" under the shared "/.galrovel/olsdk/"
	 * prefix, so a file name can be appended directly.
	 */
	public static final String DIR_IMG = "/.galrovel/olsdk/img/";
	public static final String DIR_LOG = "/.galrovel/olsdk/log/";

	/* PWD */
	public static final String PWD_KEY_PREFIX = "galrovel";
	public static final String PWD_KEY_SUFFIX = "PWD_KEY_SUFFIX_PLACEHOLDER";
	public static final String DES_KEY = "12345678";
	/**
	 * Same "cpDefineInfo" value as API_KEY_CP_DEFINNIED_INFO.
	 */
	public static final String API_KEY_CPDEFINEINFO = "cpDefineInfo";

	/**
	 * Galrovel SDK
	 */
	public static final String KEY_TOKEN = "code";
	/**
	 * KEY_TOKEN and KEY_UID use "code" and "uid", unlike API_KEY_TOKEN ("token") and API_KEY_UID
	 * ("userid"); the two families are not interchangeable.
	 */
	public static final String KEY_UID = "uid";

	public static final String WECHAT_APP_KEY = "WECHAT_APP_KEY";
	public static final String WECHAT_APP_ID = "WECHAT_APP_ID";
	public static final String WECHAT_PARTNER_KEY = "WECHAT_PARTNER_KEY";
	public static final String WECHAT_PARTNER_ID = "WECHAT_PARTNER_ID";
	public static final String WECHAT_APP_SECRET = "WECHAT_APP_SECRET";
	public static final String QQ_APP_ID = "QQ_APP_ID";
	public static final String QQ_APP_NAME = "QQ_APP_NAME";

	/**
	 * The array reference is final but its elements are not, so any caller can overwrite an entry
	 * for every other reader; the six questions sit at indexes 0 to 5.
	 */
	public static final String[] SECURITY_QUESTIONS = { "您母亲的生日是？",
			"您的学号(或工号)是？", "您小学班主任的名字是？", "您最熟悉的好友的生日是？", "您最崇拜的偶像名字是？",
			"您印象最深刻的一组数字是？" };
	/**
	 * The three entries run question, phone, email, which is not the order of the type codes 4, 2,
	 * 3. Index 0 here corresponds to API_KEY_TYPE_QA, so an index cannot be used as a type code
	 * directly.
	 */
	public static final String[] FIND_PWD_METHODS = { "通过密保问题找回",
			"通过绑定的手机找回", "通过绑定的邮箱找回" };

	/* 支付环境配置的key */
	public static final String KEY_PAY_CONFIG = "Pay_Config";

	/* 启动器控制 */
	public static final String LAUNCHER_ACTIVITY = "com.galrovel.android.sdk.oep.GalrovelActivity";

	public static final String KEY_CHANNEL = "ChannelID";
	public static final String KEY_GAMEID = "GameID";
	public static final String KEY_SDKKEY = "SDK_KEY";

	// 配置文件
	public static final String LAUNCH_CONFIG_FILE = "GalroVelLaunchConfig";
	/**
	 * An alias defined from LAUNCH_CONFIG_FILE, so changing that one constant changes both names.
	 */
	public static final String GALROVEL_LAUNCH_CONFIG_FILE = LAUNCH_CONFIG_FILE;
	/**
	 * Unlike the launch config name above, this file name carries an ".xml" extension.
	 */
	public static final String CONFIG_FILE = "GalrovelConfig.xml";

	public static final String NODE_CHANNEL_GAMEID = "infos";

}
