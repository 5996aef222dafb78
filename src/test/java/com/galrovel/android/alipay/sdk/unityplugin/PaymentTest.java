/*
 * Checks the plug-in's payment outcomes as Unity sees them, with PayTask's result status chosen
 * per test through the static setResultStatus. setUp starts a PayServer as proxy and builds the
 * plug-in activity for each test. tearDown stops the server, clears the proxy and puts the status
 * back to "4000", so one test's status does not carry into the next. The pay helper reruns initSDK
 * each time, so a test can switch SDK keys between payments.
 */
package com.galrovel.android.alipay.sdk.unityplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.galrovel.android.AndroidHost;
import com.galrovel.android.offlinesdk.Galrovel;
import com.galrovel.payserver.PayServer;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Payments as a Unity game makes them through the plug-in, against the pay-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

	private static final String PAY_JSON = "{\"appName\":\"Demo\",\"productName\":\"Gems\",\"money\":\"6\",\"productId\":\"gem_60\"}";

	private PayServer server;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		server = PayServer.start();
		server.useAsProxy();
		// Cleared here and again in pay, because SENT_MESSAGES is static and keeps messages from
		// earlier tests.
		UnityPlayer.SENT_MESSAGES.clear();
		activity = Robolectric.buildActivity(GalrovelAliPayPlugin.class).setup().get();
		AndroidHost.setAndroidId(activity);
	}

	@After
	public void tearDown() {
		server.stop();
		PayServer.clearProxy();
		PayTask.setResultStatus("4000");
	}

	/** Pays through the plug-in and returns the first message that Unity received. */
	private String[] pay(String sdkKey) throws Exception {
		UnityPlayer.SENT_MESSAGES.clear();
		GalrovelAliPayPlugin.initSDK(activity, "PayReceiver", sdkKey, "gemgame");
		GalrovelAliPayPlugin.pay(activity, PAY_JSON);
		// Fails the test if no message arrives within 15 s. Only the first message is returned.
		assertTrue(AndroidHost.idleUntil(() -> !UnityPlayer.SENT_MESSAGES.isEmpty()));
		return UnityPlayer.SENT_MESSAGES.get(0);
	}

	@Test
	public void paidPaymentReachesUnityAndTheServersReport() throws Exception {
		// With "9000" the plug-in is expected to report success. The assertions that follow check
		// the callback object name, the method and the JSON argument.
		PayTask.setResultStatus("9000");
		String[] message = pay("sdk_key");

		assertEquals("PayReceiver", message[0]);
		assertEquals("pay_onSuccess", message[1]);
		JSONObject data = new JSONObject(message[2]);
		assertEquals("gem_60", data.getString("productID"));
		assertEquals("6", data.getString("money"));
		// the order was asked for under the game's abbreviation
		assertEquals(1, server.issuedOrders.size());
		// The issued order id must start with the abbreviation given to initSDK followed by an
		// underscore.
		assertTrue(server.issuedOrders.get(0).startsWith("gemgame_"));

		// Reporting happens in the started OrderReportService, so the lists are compared only
		// after running it. Every issued order must have been reported.
		assertTrue(AndroidHost.runStartedReportService());
		assertEquals(server.issuedOrders, server.reportedOrders);
	}

	@Test
	public void unpaidAndCancelledAnswers() throws Exception {
		// No status is set here, so the test relies on the status PayTask holds after the reset.
		// It expects pay_onFailed with errcode "0".
		String[] failed = pay("sdk_key");
		assertEquals("pay_onFailed", failed[1]);
		assertEquals("0", new JSONObject(failed[2]).getString("errcode"));

		PayTask.setResultStatus("6001");
		String[] cancelled = pay("sdk_key");
		// The method name is expected exactly as spelled here.
		assertEquals("pay_onCancle", cancelled[1]);
		assertEquals("payCancel", cancelled[2]);
	}

	@Test
	public void orderRequestErrorsReachPayFail() throws Exception {
		// an SDK key never set: the server answers a non-zero errno
		JSONObject refused = new JSONObject(pay(null)[2]);
		assertEquals("1002", refused.getString("errcode"));
		assertEquals("galrovel_key missing", refused.getString("errmsg"));

		// no reply at all
		server.stop();
		// With the server stopped the request gets no reply, and the plug-in is expected to report
		// errcode "-100". Neither payment in this test issues an order.
		JSONObject noReply = new JSONObject(pay("sdk_key")[2]);
		assertEquals("-100", noReply.getString("errcode"));
		assertTrue(server.issuedOrders.isEmpty());
	}

	@Test
	public void channelIdComesFromTheChannelFile() {
		assertEquals("10000", Galrovel.getChannelID(activity));
	}
}
