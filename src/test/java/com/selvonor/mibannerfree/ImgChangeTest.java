/*
 * Tests the image screen end to end with a fake media provider. A magenta PNG is written to the
 * cache, and Gallery answers its path for any Uri. The picked path must be saved and must fill the
 * banner's corner. The no-image button must then save an empty path, after which the banner shows
 * its black background. Gallery.path is read in query, so it must be set before the pick.
 */
package com.selvonor.mibannerfree;

import static com.selvonor.mibannerfree.AppFlow.answer;
import static com.selvonor.mibannerfree.AppFlow.draw;
import static com.selvonor.mibannerfree.AppFlow.follow;
import static com.selvonor.mibannerfree.AppFlow.prefs;
import static com.selvonor.mibannerfree.AppFlow.startApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImgChangeTest {

	/**
	 * Plays the media provider: every image Uri has one row, whose DATA column is the picked file.
	 */
	public static class Gallery extends ContentProvider {
		/**
		 * Static, so the test can set it without reaching the provider instance that Robolectric
		 * creates.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Columns follow the caller's projection. ImgChange asks for DATA alone, so the one
			// value fills it.
			MatrixCursor row = new MatrixCursor(projection);
			row.addRow(new Object[] { path });
			return row;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private static Bitmap shownImage(ImgChange chooser) {
		return ((BitmapDrawable) ((ImageView) chooser.findViewById(R.id.ivImage)).getDrawable()).getBitmap();
	}

	@Test
	public void pickedImageIsSavedAndDrawnAndNoImageClearsIt() throws Exception {
		File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		Bitmap solid = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		solid.eraseColor(Color.MAGENTA);
		try (FileOutputStream out = new FileOutputStream(png)) {
			solid.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Gallery.path = png.getPath();
		// Registers Gallery under the media authority, so the gallery Uri resolves to it.
		Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);

		MibannerOpen menu = startApp().get();
		ImgChange chooser = follow(menu, R.id.bt_m_change_bg_img, ImgChange.class).get();
		// The test expects no decoded image for the path of a fresh start.
		assertNull(shownImage(chooser));
		chooser.findViewById(R.id.btPick).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(chooser).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// Stands in for the gallery's reply. Any id under the media Uri reaches Gallery.
		shadowOf(chooser).callOnActivityResult(pick.requestCode, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7")));
		answer(menu, chooser);
		assertEquals(png.getPath(), prefs().getImagePath());
		BannerView banner = follow(menu, R.id.bt_comenzar, MiBanner.class).get().findViewById(R.id.mi_banner01);
		// The 40x20 image is stretched over the whole view, so a pixel near the corner, here
		// (1,1), is magenta.
		assertEquals(Color.MAGENTA, draw(banner).getPixel(1, 1));

		chooser = follow(menu, R.id.bt_m_change_bg_img, ImgChange.class).get();
		// Now decoded from the saved path.
		assertNotNull(shownImage(chooser));
		chooser.findViewById(R.id.btNoImage).performClick();
		answer(menu, chooser);
		assertEquals("", prefs().getImagePath());
		banner = follow(menu, R.id.bt_comenzar, MiBanner.class).get().findViewById(R.id.mi_banner01);
		// Black is the default background colour, which shows now that there is no image.
		assertEquals(Color.BLACK, draw(banner).getPixel(1, 1));
	}
}
