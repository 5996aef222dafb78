/*
 * Drives one Unity-style purchase from start to finish inside Robolectric and prints the outcome
 * rather than asserting it. The PayServer is started and made the proxy before any plug-in call,
 * so both the order request and the later report reach it. The finally block undoes both steps, so
 * a failure cannot leave the proxy set. The steps must run in this order: initSDK, then pay, then
 * the looper until Unity gets a message, and only then the started report service.
 */
package com.galrovel.android.example;

import android.app.Activity;

import com.galrovel.android.AndroidHost;
import com.galrovel.android.alipay.sdk.unityplugin.GalrovelAliPayPlugin;
import com.galrovel.payserver.PayServer;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Example: does a Unity game's part with the plug-in, under Robolectric. It opens
 * GalrovelAliPayPlugin, starts the pay-server stand-in, calls initSDK and pay with the json given as
 * -Dpay.json (a default of its own otherwise), and prints what Unity received and what the server
 * issued and recorded. Not a test: the README's start command runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityPluginExample {

	private static final String DEFAULT_JSON = "{\"appName\":\"Demo Game\",\"productName\":\"60 Gems\",\"money\":\"6\",\"productId\":\"gem_60\"}";

	@Test
	public void run() throws Exception {
		PayServer server = PayServer.start();
		server.useAsProxy();
		try {
			Activity activity = Robolectric.buildActivity(GalrovelAliPayPlugin.class).setup().get();
			AndroidHost.setAndroidId(activity);
			GalrovelAliPayPlugin.initSDK(activity, "PayCallbackObject", "demo_sdk_key", "demogame");
			String json = System.getProperty("pay.json", DEFAULT_JSON);
			System.out.println("pay(" + json + ")");
			GalrovelAliPayPlugin.pay(activity, json);

			// Runs the main looper so the plug-in's UI-thread callbacks can fire. A timeout is
			// only printed, and the run goes on to print whatever state exists.
			if (!AndroidHost.idleUntil(() -> !UnityPlayer.SENT_MESSAGES.isEmpty())) {
				System.out.println("no message reached Unity within 15 s");
			}
			// Its boolean is ignored. If no OrderReportService was started, the reported list
			// simply stays as it is.
			AndroidHost.runStartedReportService();

			// Each entry is read as object name, method name and argument, and the three are
			// printed as object.method(argument).
			for (String[] message : UnityPlayer.SENT_MESSAGES) {
				System.out.println("Unity received: " + message[0] + "." + message[1] + "(" + message[2] + ")");
			}
			System.out.println("orders issued by the server: " + server.issuedOrders);
			System.out.println("orders reported to the server: " + server.reportedOrders);
		} finally {
			server.stop();
			PayServer.clearProxy();
		}
	}
}
