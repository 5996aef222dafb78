/*
 * Lets tests and the example wait for asynchronous SDK work under Robolectric, where the main
 * looper runs only when told to and started services are only recorded. idleUntil is the shared
 * wait loop. runStartedReportService turns a recorded start request into a live OrderReportService
 * and waits on it with the same loop.
 */
package com.galrovel.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.galrovel.android.offlinesdk.OrderReportService;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Does the host's part under Robolectric: runs the main looper while background work goes on, and
 * starts the service that the app asked for.
 */
public final class AndroidHost {

	private AndroidHost() {
	}

	/** Gives the device an ANDROID_ID, as every Android device has; Robolectric's has none. */
	public static void setAndroidId(Context context) {
		Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
	}

	/** Runs the main looper until the condition holds, at most 15 s; tells whether it held. */
	public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
		// The deadline is checked after the condition, so the condition always gets one more check
		// after the final idle. The 20 ms sleep gives background threads time to post their
		// results.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(20);
		}
	}

	/** Creates the OrderReportService that the app started and runs it until it stops itself. */
	public static boolean runStartedReportService() throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		// getNextStartedService removes the request from the queue, so a second call sees the next
		// request or null.
		Intent intent = shadowOf(app).getNextStartedService();
		if (intent == null || !OrderReportService.class.getName().equals(intent.getComponent().getClassName())) {
			return false;
		}
		// Only create() is driven on the controller, and then the loop waits until the service
		// stops itself. The method returns false when no matching start was recorded or the
		// service did not stop within 15 s.
		return runReportService(Robolectric.buildService(OrderReportService.class, intent).create().get());
	}

	public static boolean runReportService(final OrderReportService service) throws InterruptedException {
		return idleUntil(() -> shadowOf(service).isStoppedBySelf());
	}
}
