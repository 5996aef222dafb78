/*
 * Bridges Unity scripts to the Galrovel payment SDK for Alipay payments. initSDK runs on the UI
 * thread. It stores the Unity object name and builds one static callback that forwards each
 * payment outcome to that object as a Unity message, then initializes the SDK and sets its key.
 * pay parses a JSON order string from Unity and starts an "alipay" payment with the callback that
 * initSDK stored.
 */
package com.galrovel.android.alipay.sdk.unityplugin;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.galrovel.android.offlinesdk.Galrovel;
import com.galrovel.android.offlinesdk.callback.GalrovelPayCallback;
import com.galrovel.android.offlinesdk.utils.JSONParser;

import org.json.JSONException;
import org.json.JSONObject;

public class GalrovelAliPayPlugin extends UnityPlayerActivity {

	static String TAG = "GalrovelAliPayPlugin";

	/**
	 * Shared by every pay call; set only inside initSDK's UI-thread runnable.
	 */
	static GalrovelPayCallback payCallback;

	static String unityCallbackName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	public static void initSDK(final Activity activity,final String unityCallbackName,final String zplaykey,final String gameAbbreviation){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				 // Stores the name in the static field; the callbacks below use the captured
				 // parameter, which holds the same value.
				 GalrovelAliPayPlugin.unityCallbackName = unityCallbackName;
				 payCallback=new GalrovelPayCallback() {
						
						@Override
						public void payFail(String errcode, String errmsg) {
							Log.i(TAG,"--payFail "+ errmsg);
							
							try {
								JSONObject payData = new JSONObject();
								// Unity's pay_onFailed receives a JSON string with the errcode and
								// errmsg keys, for example {"errcode":"E","errmsg":"M"}.
								payData.put("errcode", errcode);
								payData.put("errmsg", errmsg);

								UnityPlayer.UnitySendMessage(unityCallbackName,"pay_onFailed", payData.toString());
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						
						@Override
						public void paySuccess(String money, String productID) {
							Log.i(TAG,"--paySuccess "+ productID);
							
							try {
								JSONObject payData = new JSONObject();
								payData.put("productID", productID);
								payData.put("money", money);
								// The payload carries productID and money exactly as the SDK
								// passed them, both as strings.
								UnityPlayer.UnitySendMessage(unityCallbackName,"pay_onSuccess", payData.toString());
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void payCancel() {
							Log.i(TAG, "--payCancel ");
							// Unlike the other two outcomes, cancel sends the plain text
							// "payCancel" rather than JSON. The Unity method name must be spelled
							// "pay_onCancle" to match.
							UnityPlayer.UnitySendMessage(unityCallbackName,"pay_onCancle", "payCancel");
						}
					};
				
				
				Galrovel.initGalrovelOnlineSDK(activity, gameAbbreviation);
				Log.i(TAG, "--"+zplaykey);
				Galrovel.setGalrovelSdkKey(zplaykey);
				
			}
		});
	}

	
	
	public static void pay(final Activity activity,String data){

		 Log.i(TAG, "--pay :"+data);
			// The data is expected to hold the string fields appName, productName, money and
			// productId. Each one is cast to String, so a value of any other type throws
			// ClassCastException.
			JSONObject jsonObject = JSONParser.buildJSON(data);
			String appName = (String) JSONParser.getObjectFromJSONObject(jsonObject, "appName");
			String productName = (String) JSONParser.getObjectFromJSONObject(jsonObject, "productName");
			String money = (String) JSONParser.getObjectFromJSONObject(jsonObject, "money");
			String productId = (String) JSONParser.getObjectFromJSONObject(jsonObject, "productId");
			
			Galrovel.pay(activity, "alipay", appName, productName, money, productId, payCallback);
		
	}
}
