/*
 * Test helpers that drive the app through Robolectric. startApp resets the BannerPrefs singleton
 * and launches the menu. follow clicks a button and builds the activity that click started. answer
 * feeds a finished screen's result back to the screen that started it. answer takes the next
 * for-result start, so each followed for-result screen needs exactly one matching answer or drain;
 * otherwise later answers use the wrong request.
 */
package com.selvonor.mibannerfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Walks the app as a user does: start at the menu, click a button, run the screen it started and
 * hand that screen's answer back.
 */
final class AppFlow {

	/**
	 * A first start: the settings singleton outlives a test in the same process, so it is made anew.
	 */
	static ActivityController<MibannerOpen> startApp() throws Exception {
		Field instance = BannerPrefs.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// The field is static, so the receiver is null.
		instance.set(null, null);
		return Robolectric.buildActivity(MibannerOpen.class).setup();
	}

	static BannerPrefs prefs() {
		return BannerPrefs.getInstance();
	}

	static <T extends Activity> ActivityController<T> follow(Activity from, int button, Class<T> screen) {
		from.findViewById(button).performClick();
		Intent started = shadowOf(from).getNextStartedActivity();
		// Fails the test if the click started any other screen.
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started).setup();
	}

	static void answer(Activity from, Activity screen) {
		// The screen must already have finished. Its result code and intent go unchanged to the
		// caller's onActivityResult, with the request code the caller used.
		assertTrue(screen.isFinishing());
		ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
		shadowOf(from).callOnActivityResult(request.requestCode, shadowOf(screen).getResultCode(),
				shadowOf(screen).getResultIntent());
	}

	static Bitmap draw(View view) {
		// Uses the view's current size. A view that hasn't been laid out has zero size, and
		// createBitmap throws for it.
		Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shot));
		return shot;
	}
}
