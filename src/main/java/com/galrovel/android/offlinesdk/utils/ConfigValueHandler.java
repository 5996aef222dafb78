/*
 * Reads the channel id from an XML file in the app's assets. It takes the first element named by
 * NODE_CHANNEL_GAMEID, then the trimmed text of that element's first KEY_CHANNEL child.
 */
package com.galrovel.android.offlinesdk.utils;

import android.content.Context;

import com.galrovel.android.offlinesdk.constants.ConstantsHolder;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

/**
 * 读取 assets 中的渠道配置文件 GalrovelConfig.xml
 */
public class ConfigValueHandler {

	/** 渠道id：infos 节点下的 ChannelID，读取失败时为空串 */
	public static String getChannel(Context context) {
		try {
			InputStream in = context.getAssets().open(ConstantsHolder.CONFIG_FILE);
			try {
				Element infos = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
						.getElementsByTagName(ConstantsHolder.NODE_CHANNEL_GAMEID).item(0);
				// A missing node makes item(0) return null, so this line throws. The outer catch
				// turns that into "", just as it does for a missing or malformed file.
				return infos.getElementsByTagName(ConstantsHolder.KEY_CHANNEL).item(0).getTextContent().trim();
			} finally {
				// Closed in finally, so the asset stream is released even when parsing throws.
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
