/*
 * Thin wrappers over org.json for reading replies. Only buildJSON swallows errors; the getters
 * pass JSONException on to the caller.
 */
package com.galrovel.android.offlinesdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON 解析
 */
public class JSONParser {

	/** 解析 json 文本；不是 json 时返回空对象，读取字段时再抛出 JSONException */
	public static JSONObject buildJSON(String text) {
		try {
			return new JSONObject(text);
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	/** 返回数据中的 data 对象 */
	public static JSONObject getDataJSONObject(JSONObject json) throws JSONException {
		// Throws when data is absent or is not an object.
		return json.getJSONObject("data");
	}

	public static String getValueFromJSONObject(JSONObject json, String key) throws JSONException {
		// Throws JSONException when the key is absent.
		return json.getString(key);
	}

	/** 字段值，没有该字段时为 null */
	public static Object getObjectFromJSONObject(JSONObject json, String key) {
		// Unlike the getters above, opt does not throw.
		return json.opt(key);
	}
}
