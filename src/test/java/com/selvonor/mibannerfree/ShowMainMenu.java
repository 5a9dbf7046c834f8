/*
 * Launches the menu with a launcher intent, as the home screen does, and writes a PNG of its whole
 * window, decor included, to target/main_menu.png. It asserts nothing; only an error while drawing
 * or writing fails it.
 */
package com.selvonor.mibannerfree;

import android.content.Intent;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start in its host: launches MibannerOpen as the launcher does and saves its screen as
 * target/main_menu.png. Run with: mvn test -Dtest=ShowMainMenu
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowMainMenu {

	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		MibannerOpen menu = Robolectric.buildActivity(MibannerOpen.class, launch).setup().get();
		// The target directory must already exist, because FileOutputStream doesn't create it.
		try (FileOutputStream out = new FileOutputStream("target/main_menu.png")) {
			AppFlow.draw(menu.getWindow().getDecorView()).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
