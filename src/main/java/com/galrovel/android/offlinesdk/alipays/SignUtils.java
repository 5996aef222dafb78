/*
 * Signs order text with an RSA private key given as base64 PKCS#8 bytes, using SHA-1 with RSA over
 * the UTF-8 bytes. Any failure yields an empty string, which callers have to check for.
 */
package com.galrovel.android.offlinesdk.alipays;

import android.util.Base64;

import com.galrovel.android.offlinesdk.utils.LogUtils;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 订单信息的 RSA 签名
 */
public class SignUtils {

	private static final String TAG = "SignUtils";

	private static final String ALGORITHM = "RSA";
	private static final String SIGN_ALGORITHM = "SHA1WithRSA";

	/**
	 * 用 base64 编码的 PKCS#8 私钥对 content 签名，返回 base64 签名；私钥无法读取时返回空串
	 */
	public static String sign(String content, String privateKey) {
		try {
			PrivateKey key = KeyFactory.getInstance(ALGORITHM)
					.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
			Signature signature = Signature.getInstance(SIGN_ALGORITHM);
			signature.initSign(key);
			signature.update(content.getBytes(Charset.forName("UTF-8")));
			// NO_WRAP keeps the base64 signature on one line; DEFAULT would insert line breaks
			// into it.
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			// Every exception ends here, including bad base64, a malformed key or a null argument.
			// The log line appears only when verbose logging is on.
			LogUtils.v(TAG, "签名失败：" + e);
			return "";
		}
	}
}
