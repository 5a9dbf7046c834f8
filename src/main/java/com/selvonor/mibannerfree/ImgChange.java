/*
 * Shows the current background image decoded at screen size and offers two buttons. Pick opens the
 * gallery for a result; no-image answers null at once. The gallery's Uri becomes a file path
 * through a query of its DATA column, and answer returns that path as RIMGP and finishes. A
 * cancelled pick, a missing Uri, a null cursor or an empty row leaves this screen open.
 */
package com.selvonor.mibannerfree;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the current background image (IMGP) and answers RIMGP: the file path of an image picked
 * in the gallery, or null for no image. Back answers nothing.
 */
public class ImgChange extends Activity implements View.OnClickListener {

	private static final int PICK_IMAGE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.img_change);
		findViewById(R.id.btPick).setOnClickListener(this);
		findViewById(R.id.btNoImage).setOnClickListener(this);
		DisplayMetrics screen = getResources().getDisplayMetrics();
		ImageView current = findViewById(R.id.ivImage);
		// Decoded at screen size, because the ImageView has no size yet in onCreate.
		current.setImageBitmap(FontManager.decodeSampledBitmap(getIntent().getStringExtra("IMGP"),
				screen.widthPixels, screen.heightPixels));
	}

	@Override
	public void onClick(View v) {
		// Any other click comes from btNoImage, the only other view given this listener.
		if (v.getId() == R.id.btPick)
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
		else
			answer(null);
	}

	/**
	 * The gallery answers a content Uri; its file path is the media provider's DATA column.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null)
			return;
		String[] columns = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(data.getData(), columns, null, null, null);
		if (cursor == null)
			return;
		// Only the first row is read, and an empty cursor gives null.
		String path = cursor.moveToFirst() ? cursor.getString(0) : null;
		cursor.close();
		if (path != null)
			answer(path);
	}

	private void answer(String path) {
		Intent result = new Intent();
		result.putExtra("RIMGP", path);
		setResult(RESULT_OK, result);
		finish();
	}
}
