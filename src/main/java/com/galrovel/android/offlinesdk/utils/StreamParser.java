/*
 * Drains an InputStream into a string in the configured charset.
 */
package com.galrovel.android.offlinesdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import com.galrovel.android.offlinesdk.constants.APPConfig;

public class StreamParser {

	/** 读出全部内容并关闭流；读取出错时返回已读到的部分 */
	public static String parseStream(InputStream in) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try {
			int n;
			// Bytes are collected first and decoded once at the end. A multi-byte character split
			// across two 4096-byte reads therefore still decodes correctly.
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new String(out.toByteArray(), Charset.forName(APPConfig.NetConfig.DEFAULT_CHAR_SET));
	}
}
