/*
 * Tests the banner screen reached from the menu. Scrolling must advance only in whole speed steps
 * and stop while paused. Saved colours and the second line must show in a drawn frame. The control
 * panel must toggle, and the speed buttons must save clamped values. A colour equal to the other
 * colour must be refused with a toast. waitForTimer lets the real Timer thread tick, then idles
 * the main looper so queued work runs.
 */
package com.selvonor.mibannerfree;

import static com.selvonor.mibannerfree.AppFlow.answer;
import static com.selvonor.mibannerfree.AppFlow.draw;
import static com.selvonor.mibannerfree.AppFlow.follow;
import static com.selvonor.mibannerfree.AppFlow.prefs;
import static com.selvonor.mibannerfree.AppFlow.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics draw real glyph pixels, which the pixel checks need.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BannerTest {

	private ActivityController<MiBanner> startBanner() throws Exception {
		return follow(startApp().get(), R.id.bt_comenzar, MiBanner.class);
	}

	private static void waitForTimer() throws InterruptedException {
		// 200 ms spans about five 40 ms periods.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bannerScrollsBySpeedOnlyWhileVisible() throws Exception {
		ActivityController<MiBanner> banner = startBanner();
		BannerView view = banner.get().findViewById(R.id.mi_banner01);
		long before = view.offset;
		waitForTimer();
		long moved = view.offset - before;
		assertTrue(moved > 0);
		// Each redraw adds exactly the speed, so the total is a multiple of it however many ticks
		// ran.
		assertEquals(0, moved % prefs().getSpeed());

		// The test expects pause to halt scrolling: offset must not change across another full
		// wait.
		banner.pause();
		long paused = view.offset;
		waitForTimer();
		assertEquals(paused, view.offset);
	}

	@Test
	public void bannerDrawsBothSavedLinesInTheSavedColours() throws Exception {
		startApp();
		prefs().setTextColor(Color.RED);
		prefs().setBackgroundColor(Color.BLUE);
		prefs().setSecondLine(true);
		prefs().setLine2Text("WWW ");
		BannerView view = startBanner().get().findViewById(R.id.mi_banner01);
		// An offset equal to the width puts the first copy at x = 0, so the text starts at the
		// left edge of both halves.
		view.offset = view.getWidth();
		Bitmap shot = draw(view);
		int half = shot.getHeight() / 2;
		assertEquals(Color.BLUE, shot.getPixel(shot.getWidth() - 1, half));
		assertTrue(countPixels(shot, Color.RED, 0, half) > 0);
		assertTrue(countPixels(shot, Color.RED, half, shot.getHeight()) > 0);
	}

	/**
	 * Counts only exact matches. Anti-aliased edge pixels are blends and are not counted.
	 */
	private static int countPixels(Bitmap shot, int color, int top, int bottom) {
		int count = 0;
		for (int y = top; y < bottom; y++)
			for (int x = 0; x < shot.getWidth(); x++)
				if (shot.getPixel(x, y) == color)
					count++;
		return count;
	}

	@Test
	public void controlsToggleAndSpeedIsSavedWithinBounds() throws Exception {
		MiBanner banner = startBanner().get();
		View controls = banner.findViewById(R.id.lyControl);
		assertEquals(View.INVISIBLE, controls.getVisibility());
		banner.findViewById(R.id.mi_banner01).performClick();
		assertEquals(View.VISIBLE, controls.getVisibility());
		banner.findViewById(R.id.btHide).performClick();
		assertEquals(View.INVISIBLE, controls.getVisibility());
		banner.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		assertEquals(View.VISIBLE, controls.getVisibility());

		banner.findViewById(R.id.btFast).performClick();
		// The test expects 10 as the speed of a fresh start.
		assertEquals(10 + BannerView.SPEED_STEP, prefs().getSpeed());
		banner.findViewById(R.id.btSlow).performClick();
		assertEquals(10, prefs().getSpeed());
		// One hundred steps of 2 overshoot either bound: from 10 up to 210, then down past 0. Only
		// the clamp lands the saved value on MAX_SPEED and then MIN_SPEED.
		for (int i = 0; i < 100; i++)
			banner.findViewById(R.id.btFast).performClick();
		assertEquals(BannerView.MAX_SPEED, prefs().getSpeed());
		for (int i = 0; i < 100; i++)
			banner.findViewById(R.id.btSlow).performClick();
		assertEquals(BannerView.MIN_SPEED, prefs().getSpeed());

		banner.findViewById(R.id.btBack).performClick();
		assertTrue(banner.isFinishing());
	}

	/**
	 * Clicks the swatch whose background matches. COLORS has no duplicates, so only one click is
	 * made before the result is handed back.
	 */
	private static void chooseColour(MiBanner banner, int button, int color) {
		ColorSelect palette = follow(banner, button, ColorSelect.class).get();
		ViewGroup swatches = palette.findViewById(R.id.lyColors);
		for (int i = 0; i < swatches.getChildCount(); i++)
			if (((ColorDrawable) swatches.getChildAt(i).getBackground()).getColor() == color)
				swatches.getChildAt(i).performClick();
		answer(banner, palette);
	}

	@Test
	public void textColourEqualToTheBackgroundIsRefusedUnlessAnImageIsSet() throws Exception {
		MiBanner banner = startBanner().get();
		BannerView view = banner.findViewById(R.id.mi_banner01);
		// Black equals the default background, so the choice is refused and the default green text
		// stays.
		chooseColour(banner, R.id.btFontColor, Color.BLACK);
		assertEquals(banner.getString(R.string.tx_color_error), ShadowToast.getTextOfLatestToast());
		assertEquals(Color.GREEN, prefs().getTextColor());

		chooseColour(banner, R.id.btFontColor, Color.RED);
		assertEquals(Color.RED, prefs().getTextColor());
		assertEquals(Color.RED, view.paint.getColor());

		// With an image path set, black text is accepted with no toast, so the count stays at the
		// single toast from the first refusal.
		prefs().setImagePath("/any/image.png");
		chooseColour(banner, R.id.btFontColor, Color.BLACK);
		assertEquals(Color.BLACK, prefs().getTextColor());
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void backgroundColourEqualToTheTextIsRefused() throws Exception {
		MiBanner banner = startBanner().get();
		View view = banner.findViewById(R.id.mi_banner01);
		// Green equals the default text colour.
		chooseColour(banner, R.id.btBgcolor, Color.GREEN);
		assertEquals(banner.getString(R.string.tx_color_error), ShadowToast.getTextOfLatestToast());
		assertEquals(Color.BLACK, prefs().getBackgroundColor());

		chooseColour(banner, R.id.btBgcolor, Color.BLUE);
		assertEquals(Color.BLUE, prefs().getBackgroundColor());
		// An accepted colour becomes the view's background drawable.
		assertEquals(Color.BLUE, ((ColorDrawable) view.getBackground()).getColor());
	}
}
