/*
 * Sends the connectivity broadcast through the application and runs the main looper so
 * GalrovelReceiver handles it. It then checks the receiver's two effects: starting
 * OrderReportService and saving a session left open into the database. Session state is written
 * into the SDK's SharedPreferences by hand and read back straight from the database file.
 */
package com.galrovel.android.offlinesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.galrovel.android.offlinesdk.utils.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** GalrovelReceiver as Android delivers the network-change broadcast to it. */
@RunWith(RobolectricTestRunner.class)
public class GalrovelReceiverTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// sessionRows opens the file read-only, which only works once the file exists.
		DBHelper.queryOrderTable(app); // creates the SDK's database
	}

	private void broadcastNetworkChange() {
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Broadcasts are delivered on the main looper, so idle() is what makes the receiver run
		// before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void networkChangeStartsOrderReportingOnlyWithANetwork() {
		broadcastNetworkChange();
		// Robolectric's default active network is connected, so the first broadcast must start
		// OrderReportService. Taking that request off the queue means the later null check sees
		// only new starts.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(OrderReportService.class.getName(), started.getComponent().getClassName());

		ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the receiver must start nothing.
		shadowOf(manager).setActiveNetworkInfo(null);
		broadcastNetworkChange();
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void sessionLeftOpenIsStored() {
		// Both stored times are offsets from now, so their age as the receiver sees it depends on
		// its own clock reading.
		long now = System.currentTimeMillis();
		// recorded 10 s ago: the session may still be running, nothing is stored
		app.getSharedPreferences("galrovel_sdk", Context.MODE_PRIVATE).edit()
				.putLong("session_start_time", now - 120000)
				.putLong("stick_timer_record_time", now - 10000)
				.putString("stick_timer_record_uid", "user1").commit();
		broadcastNetworkChange();
		assertEquals(0, sessionRows().getCount());

		app.getSharedPreferences("galrovel_sdk", Context.MODE_PRIVATE).edit()
				.putLong("stick_timer_record_time", now - 60000).commit();
		broadcastNetworkChange();
		Cursor rows = sessionRows();
		assertEquals(1, rows.getCount());
		rows.moveToFirst();
		assertEquals(String.valueOf(now - 120000), rows.getString(0));
		assertEquals(String.valueOf(now - 60000), rows.getString(1));
		assertEquals("user1", rows.getString(2));
	}

	private Cursor sessionRows() {
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("galrovel_sdk.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		// The columns are selected in this order so that indices 0–2 match the assertions above.
		return db.rawQuery("SELECT startTime, endTime, uid FROM session_end_time_table", null);
	}
}
