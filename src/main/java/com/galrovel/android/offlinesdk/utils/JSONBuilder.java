/*
 * Turns a parameter map into a JSON object and adds a sign field, an uppercase MD5 taken over the
 * sorted non-null entries.
 */
package com.galrovel.android.offlinesdk.utils;

import com.galrovel.android.offlinesdk.constants.ConstantsHolder;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONBuilder {

	/**
	 * map 转为 JSON，并加上 sign：按 key 排序的 "key=value" 以 & 相连，末尾接 API_KEY_SECRET_KEY，
	 * 取大写 MD5。值为 null 的字段不发送，也不参与签名。
	 */
	public static JSONObject buildJSONWithSign(Map<String, Object> map) {
		JSONObject json = new JSONObject();
		StringBuilder signText = new StringBuilder();
		try {
			// TreeMap sorts keys in case-sensitive String order, so "B" comes before "a", and a
			// null key throws. Example: {b=2, a=1, c=null} signs the text "a=1&b=2&" followed by
			// the secret.
			for (Map.Entry<String, Object> entry : new TreeMap<String, Object>(map).entrySet()) {
				if (entry.getValue() == null) {
					continue;
				}
				json.put(entry.getKey(), entry.getValue());
				signText.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
			}
			// The secret follows the last "&" directly, with no key name of its own.
			signText.append(ConstantsHolder.API_KEY_SECRET_KEY);
			// Written last, so a map entry with the same key as API_KEY_SIGN is signed first and
			// then overwritten.
			json.put(ConstantsHolder.API_KEY_SIGN, Encrypter.doMD5EncodeWithUppercase(signText.toString()));
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return json;
	}
}
