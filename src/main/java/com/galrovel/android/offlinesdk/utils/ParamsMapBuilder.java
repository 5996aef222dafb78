/*
 * Packs a url, field names and field values into the map that TaskHandler.doInBackground reads
 * back with casts. The three key constants therefore tie both sides together.
 */
package com.galrovel.android.offlinesdk.utils;

import java.util.Map;

/**
 * TaskHandler 的请求参数：url 与表单字段
 */
public class ParamsMapBuilder {

	public static final String KEY_URL = "url";
	public static final String KEY_KEYS = "keys";
	public static final String KEY_VALUES = "values";

	public static Map<String, Object> buildParams(String url, String[] keys, String[] values) {
		// keys and values are later paired by index, so they need the same length.
		return MapBuilder.buildMap(new String[] { KEY_URL, KEY_KEYS, KEY_VALUES }, new Object[] { url, keys, values });
	}
}
