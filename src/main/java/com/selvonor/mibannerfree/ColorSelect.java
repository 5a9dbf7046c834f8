/*
 * Fills the lyColors layout with one equal-sized swatch for each entry of COLORS. Each swatch is
 * tagged with its colour and shares one click listener. A click reads the tag back, returns it as
 * the result and finishes.
 */
package com.selvonor.mibannerfree;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Palette of plain colours. A tap on one answers RESULT_OK with it as the int extra
 * "SelectedColor"; Back answers nothing.
 */
public class ColorSelect extends Activity implements View.OnClickListener {

	static final int[] COLORS = { Color.BLACK, Color.WHITE, Color.GRAY, Color.RED, 0xFFFF8000,
			Color.YELLOW, Color.GREEN, 0xFF006400, Color.CYAN, Color.BLUE, 0xFF800080, Color.MAGENTA };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.color_select);
		LinearLayout palette = findViewById(R.id.lyColors);
		for (int color : COLORS) {
			View swatch = new View(this);
			swatch.setBackgroundColor(color);
			swatch.setTag(color);
			swatch.setOnClickListener(this);
			// Height 0 with weight 1 gives every swatch the same share of a vertical layout's
			// height.
			palette.addView(swatch, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		}
	}

	@Override
	public void onClick(View swatch) {
		Intent result = new Intent();
		// The tag is the boxed Integer set in onCreate, unboxed back to its int.
		result.putExtra("SelectedColor", (int) (Integer) swatch.getTag());
		setResult(RESULT_OK, result);
		finish();
	}
}
