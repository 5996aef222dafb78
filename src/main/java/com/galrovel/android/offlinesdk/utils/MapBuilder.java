/*
 * Pairs two arrays by index into a map that keeps insertion order.
 */
package com.galrovel.android.offlinesdk.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapBuilder {

	/** keys[i] 对应 values[i] */
	public static Map<String, Object> buildMap(String[] keys, Object[] values) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		// The loop runs over keys, so values must be at least as long or this throws, and extra
		// values are ignored. A repeated key keeps its first position but takes the later value.
		for (int i = 0; i < keys.length; i++) {
			map.put(keys[i], values[i]);
		}
		return map;
	}
}
