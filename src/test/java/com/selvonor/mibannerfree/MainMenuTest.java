/*
 * Tests the main menu and the screens it opens. It checks the header and button colour and face,
 * text shrinking on a narrow screen, the Russian header face, and the text editor's saved result.
 * It also checks the share, rate and buy intents, the about screen, exit, and moving version-one
 * settings to the new keys. Each test goes through startApp, so the settings singleton starts
 * fresh.
 */
package com.selvonor.mibannerfree;

import static com.selvonor.mibannerfree.AppFlow.answer;
import static com.selvonor.mibannerfree.AppFlow.follow;
import static com.selvonor.mibannerfree.AppFlow.prefs;
import static com.selvonor.mibannerfree.AppFlow.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMenuTest {

	/**
	 * The nine menu buttons, checked together for colour and typeface.
	 */
	static final int[] BUTTONS = { R.id.bt_comenzar, R.id.bt_m_change_text, R.id.bt_m_change_bg_img,
			R.id.bt_m_change_font, R.id.bt_m_share, R.id.bt_m_rate, R.id.bt_m_about, R.id.bt_m_buy, R.id.bt_m_salir };

	@Test
	public void menuShowsHeaderAndNineGreenButtonsInKomikaAxis() throws Exception {
		MibannerOpen menu = startApp().get();
		TextView head = menu.findViewById(R.id.mmenu_head);
		assertSame(FontManager.getTypeface("Komika Axis"), head.getTypeface());
		// Guards against a fallback: if both faces were the default, the first check would still
		// pass.
		assertNotSame(FontManager.defaultTypeface, head.getTypeface());
		for (int id : BUTTONS) {
			Button button = menu.findViewById(id);
			assertEquals(Color.GREEN, button.getCurrentTextColor());
			assertSame(head.getTypeface(), button.getTypeface());
		}
	}

	@Test
	@Config(qualifiers = "w130dp")
	public void buttonTextShrinksToFitANarrowScreen() throws Exception {
		Button buy = startApp().get().findViewById(R.id.bt_m_buy);
		float available = buy.getWidth() - buy.getPaddingLeft() - buy.getPaddingRight();
		// Below 14 sp in pixels, computed with scaledDensity, and the fit is measured with the
		// paint the button draws with.
		assertTrue(buy.getTextSize() < 14 * buy.getResources().getDisplayMetrics().scaledDensity);
		assertTrue(buy.getPaint().measureText(buy.getText().toString()) <= available);
	}

	@Test
	@Config(qualifiers = "ru")
	public void russianHeaderUsesExo2Black() throws Exception {
		TextView head = startApp().get().findViewById(R.id.mmenu_head);
		assertSame(FontManager.getTypeface("* Exo 2 Black"), head.getTypeface());
	}

	@Test
	public void changedTextIsSavedWithLineBreaksAsSpacesAndOneTrailingSpace() throws Exception {
		MibannerOpen menu = startApp().get();
		// Set before the editor opens, which must show it as the starting text.
		prefs().setLine1Text("old one ");
		TextChange editor = follow(menu, R.id.bt_m_change_text, TextChange.class).get();
		EditText line1 = editor.findViewById(R.id.ted_linea1);
		assertEquals("old one ", line1.getText().toString());
		assertEquals(1, ((LinearLayout) editor.findViewById(R.id.banner)).getChildCount());

		// Each line break becomes one space even beside an existing space, and one space is added
		// at the end. So "one \ntwo\n three\nfour" is expected to be saved as "one two three four
		// ".
		line1.setText("one \ntwo\n three\nfour");
		((EditText) editor.findViewById(R.id.ted_linea2)).setText("");
		((CheckBox) editor.findViewById(R.id.chkSecLine)).setChecked(true);
		editor.findViewById(R.id.bt_changeTL).performClick();
		answer(menu, editor);

		assertEquals("one two three four ", prefs().getLine1Text());
		// An empty second line is saved as a single space.
		assertEquals(" ", prefs().getLine2Text());
		assertTrue(prefs().isSecondLine());
	}

	@Test
	public void shareOffersTheStorePageWithTheAppNameInTheSubject() throws Exception {
		MibannerOpen menu = startApp().get();
		menu.findViewById(R.id.bt_m_share).performClick();
		// Share goes through a chooser wrapping an ACTION_SEND intent.
		Intent chooser = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Try Mi Banner Free for Android", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("https://play.google.com/store/apps/details?id=com.selvonor.mibannerfree",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void rateAndBuyOpenTheirMarketPages() throws Exception {
		MibannerOpen menu = startApp().get();
		menu.findViewById(R.id.bt_m_rate).performClick();
		Intent rate = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.selvonor.mibannerfree", rate.getDataString());
		// Buy points at a different package's store page than rate does.
		menu.findViewById(R.id.bt_m_buy).performClick();
		Intent buy = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, buy.getAction());
		assertEquals("market://details?id=com.example.premiumapp", buy.getDataString());
	}

	@Test
	public void aboutShowsTheAppName() throws Exception {
		AcercaDe about = follow(startApp().get(), R.id.bt_m_about, AcercaDe.class).get();
		ViewGroup content = about.findViewById(android.R.id.content);
		// The app name is expected as the first child of the layout's root.
		TextView name = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertEquals(about.getString(R.string.app_name), name.getText().toString());
	}

	@Test
	public void exitFinishesTheMenu() throws Exception {
		MibannerOpen menu = startApp().get();
		menu.findViewById(R.id.bt_m_salir).performClick();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void versionOneSettingsAreMovedToTheNewKeysAtFirstStart() throws Exception {
		// Writes the version-one keys straight into the preferences file before the first start.
		SharedPreferences file = RuntimeEnvironment.getApplication()
				.getSharedPreferences("PreferenciasBanner", Context.MODE_PRIVATE);
		file.edit().putString("Fuente", "Pacifico").putInt("ColorFondo", Color.BLACK)
				.putInt("ColorTexto", Color.RED).putString("Texto", "hola ").putInt("Velocidad", 7).commit();
		startApp();
		assertEquals("Pacifico", prefs().getFontName());
		assertEquals(Color.BLACK, prefs().getBackgroundColor());
		assertEquals(Color.RED, prefs().getTextColor());
		assertEquals("hola ", prefs().getLine1Text());
		assertEquals(7, prefs().getSpeed());
		// CM_Ver 2 marks the move as done, and the old keys must be gone.
		assertEquals(2, file.getInt("CM_Ver", 0));
		assertFalse(file.contains("Texto"));
		assertFalse(file.contains("ColorFondo"));
	}
}
