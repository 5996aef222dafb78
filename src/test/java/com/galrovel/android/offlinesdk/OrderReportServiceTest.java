package com.galrovel.android.offlinesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.galrovel.android.AndroidHost;
import com.galrovel.android.offlinesdk.constants.APIList;
import com.galrovel.android.offlinesdk.utils.DBHelper;
import com.galrovel.android.offlinesdk.utils.SPValueHandler;
import com.galrovel.payserver.PayServer;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** OrderReportService against the pay-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderReportServiceTest {

	private PayServer server;
	private Context context;

	@Before
	public void setUp() throws Exception {
		server = PayServer.start();
		server.useAsProxy();
		context = RuntimeEnvironment.getApplication();
		APIList.setGameAbbreviation("mygame");
	}

	@After
	public void tearDown() {
		server.stop();
		PayServer.clearProxy();
	}

	private void store(String orderId, String payType) {
		DBHelper.insertItemIntoOrderTable(context, orderId, "user1", "6", payType, "1",
				String.valueOf(System.currentTimeMillis()));
	}

	private OrderReportService startService() {
		return Robolectric.buildService(OrderReportService.class).create().get();
	}

	private String storedIds() {
		StringBuilder ids = new StringBuilder();
		List<Map<String, String>> orders = DBHelper.queryOrderTable(context);
		for (Map<String, String> order : orders) {
			ids.append(order.get("id")).append(' ');
		}
		return ids.toString().trim();
	}

	@Test
	public void storedOrdersAreReportedAndRemoved() throws Exception {
		String first = server.issueOrderId("mygame");
		String second = server.issueOrderId("mygame");
		store(first, String.valueOf(Galrovel.PAY_TYPE_ALIPAY));
		store(second, String.valueOf(Galrovel.PAY_TYPE_ALIPAY));

		assertTrue(AndroidHost.runReportService(startService()));

		assertEquals("", storedIds());
		assertEquals(2, server.reportedOrders.size());
		assertTrue(server.reportedOrders.containsAll(Arrays.asList(first, second)));
	}

	@Test
	public void refusedOrderStaysAndTheServiceStopsAfterFourAttempts() throws Exception {
		store("never_issued", String.valueOf(Galrovel.PAY_TYPE_ALIPAY));

		assertTrue(AndroidHost.runReportService(startService()));

		assertEquals("never_issued", storedIds());
		assertEquals(4, server.getReportRequests());
	}

	@Test
	public void orderStoredWhileRunningIsReportedInTheSameRun() throws Exception {
		String first = server.issueOrderId("mygame");
		store(first, String.valueOf(Galrovel.PAY_TYPE_ALIPAY));
		OrderReportService service = startService();
		// a payment ends while the first batch is on its way
		String second = server.issueOrderId("mygame");
		store(second, String.valueOf(Galrovel.PAY_TYPE_ALIPAY));
		SPValueHandler.setIsOrderReportNeeded(context, true);

		assertTrue(AndroidHost.runReportService(service));

		assertEquals("", storedIds());
		assertEquals(Arrays.asList(first, second), server.reportedOrders);
	}

	@Test
	public void unionPayOrderStaysWhenItsHostCannotBeReached() throws Exception {
		store("union_1", String.valueOf(Galrovel.PAY_TYPE_UNION));

		assertTrue(AndroidHost.runReportService(startService()));

		assertEquals("union_1", storedIds());
		assertEquals(0, server.getReportRequests());
	}
}
