/*
 * Checks the demo launcher screen. The manifest's launcher intent must open
 * GalrovelDemoBaActivity, and the id field starts with a preset value. Each click of the get-data
 * button adds the field's current text as a list row, and the clear button empties the list.
 */
package com.galrovel.android.demo.nativead;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.heyzap.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The demo app's launcher screen. */
@RunWith(RobolectricTestRunner.class)
public class GalrovelDemoBaActivityTest {

	@Test
	public void getDataLogsTheTypedIdsAndClearEmptiesTheList() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Resolves the launcher through the package manager, so this fails if the manifest's
		// launcher activity changes.
		assertEquals(GalrovelDemoBaActivity.class.getName(), launch.getComponent().getClassName());
		// Built with the launch intent, so the activity receives the same intent as a real launch.
		GalrovelDemoBaActivity activity = Robolectric.buildActivity(GalrovelDemoBaActivity.class, launch).setup().get();

		EditText adSiteId = (EditText) activity.findViewById(R.string.common_google_play_services_install_text);
		ListView log = (ListView) activity.findViewById(R.string.common_google_play_services_update_button);
		assertEquals("galrovel022006_ba_01", adSiteId.getText().toString());

		// Clicked once before and once after the field changes, so two distinct rows are expected.
		activity.findViewById(R.string.common_google_play_services_notification_ticker).performClick();
		adSiteId.setText("galrovel022006_ba_02");
		activity.findViewById(R.string.common_google_play_services_notification_ticker).performClick();

		ListAdapter rows = log.getAdapter();
		assertEquals(2, rows.getCount());
		assertEquals("galrovel022006_ba_01", rowText(rows, 0, log));
		assertEquals("galrovel022006_ba_02", rowText(rows, 1, log));

		activity.findViewById(R.string.common_google_play_services_unsupported_text).performClick();
		// The same adapter object is checked, so clearing has to empty this adapter rather than
		// install a new one.
		assertEquals(0, rows.getCount());
	}

	/**
	 * Builds the row view through the adapter, as the list itself would, and reads the row's
	 * message text.
	 */
	private static String rowText(ListAdapter rows, int position, ListView parent) {
		TextView msg = (TextView) rows.getView(position, null, parent)
				.findViewById(R.string.common_google_play_services_wear_update_text);
		return msg.getText().toString();
	}
}
