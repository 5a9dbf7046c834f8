/*
 * Tests the font screen through the menu. The list must hold 27 fonts, each shown in its own
 * typeface, and a chosen font and size must be saved and reach the banner's paint. choose checks
 * that the size bar starts at the expected size, sets a new size, taps the font at its adapter
 * position and returns the answer to the menu.
 */
package com.selvonor.mibannerfree;

import static com.selvonor.mibannerfree.AppFlow.answer;
import static com.selvonor.mibannerfree.AppFlow.draw;
import static com.selvonor.mibannerfree.AppFlow.follow;
import static com.selvonor.mibannerfree.AppFlow.prefs;
import static com.selvonor.mibannerfree.AppFlow.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FontSelectorTest {

	private static void choose(MibannerOpen menu, String font, int size, int expectedStartSize) {
		FontSelector selector = follow(menu, R.id.bt_m_change_font, FontSelector.class).get();
		SeekBar sizeBar = selector.findViewById(R.id.sbSize);
		assertEquals(expectedStartSize, sizeBar.getProgress());
		sizeBar.setProgress(size);
		ListView list = selector.findViewById(R.id.lvFonts);
		list.performItemClick(null, ((ArrayAdapter) list.getAdapter()).getPosition(font), 0);
		answer(menu, selector);
	}

	@Test
	public void listShowsEachFontInItsFaceAndTheChoiceReachesTheBanner() throws Exception {
		MibannerOpen menu = startApp().get();
		FontSelector selector = follow(menu, R.id.bt_m_change_font, FontSelector.class).get();
		ListView list = selector.findViewById(R.id.lvFonts);
		assertEquals(27, list.getAdapter().getCount());
		for (int i = 0; i < 27; i++) {
			TextView item = (TextView) list.getAdapter().getView(i, null, list);
			assertSame(FontManager.getTypeface(item.getText().toString()), item.getTypeface());
		}
		// The list check leaves one for-result start unanswered. It is drained here so the next
		// answer matches its own request.
		selector.finish();
		shadowOf(menu).getNextStartedActivityForResult();

		choose(menu, "Pacifico", 60, 100);
		assertEquals("Pacifico", prefs().getFontName());
		assertEquals(60, prefs().getFontSize());
		BannerView banner = follow(menu, R.id.bt_comenzar, MiBanner.class).get().findViewById(R.id.mi_banner01);
		// Drawing runs onDraw, which sets the paint's text size from the line height.
		draw(banner);
		assertSame(FontManager.getTypeface("Pacifico"), banner.paint.getTypeface());
		// 60 percent of the full height, since this frame draws one line.
		assertEquals(banner.getHeight() * 0.6f, banner.paint.getTextSize(), 0.5f);

		choose(menu, "Edo", 5, 60);
		// A size of 5 is not kept; the test expects 100 to be saved instead.
		assertEquals(100, prefs().getFontSize());
	}
}
