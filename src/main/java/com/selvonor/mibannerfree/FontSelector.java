/*
 * Lets the user choose a font and a size percentage. FontManager fills the list with font names. A
 * SeekBar, set from the PFS extra (100 when absent), holds the size, and a TextView mirrors its
 * value. Tapping a font returns its name together with the bar's current value, then finishes.
 * Moving the bar alone returns nothing.
 */
package com.selvonor.mibannerfree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Font list, each name in its own typeface, and a size control that starts at PFS. A tap on a
 * font answers RESULT_OK with SelectedFont and FontSize; Back answers nothing.
 */
public class FontSelector extends Activity implements AdapterView.OnItemClickListener, SeekBar.OnSeekBarChangeListener {

	/**
	 * A raw ArrayAdapter from FontManager. Its items are font names, cast to String on click.
	 */
	private ArrayAdapter fonts;
	private SeekBar sizeBar;
	private TextView sizeText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.font_selector);
		// The adapter lists the fonts present when it is first built, so the asset fonts go first.
		FontManager.loadFonts(this);
		fonts = FontManager.createFontAdapter(this);
		ListView list = findViewById(R.id.lvFonts);
		list.setAdapter(fonts);
		list.setOnItemClickListener(this);
		sizeText = findViewById(R.id.tvSize);
		sizeBar = findViewById(R.id.sbSize);
		sizeBar.setOnSeekBarChangeListener(this);
		// Set after the listener is attached, so the change also writes the size label.
		sizeBar.setProgress(getIntent().getIntExtra("PFS", 100));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent result = new Intent();
		result.putExtra("SelectedFont", (String) fonts.getItem(position));
		result.putExtra("FontSize", sizeBar.getProgress());
		setResult(RESULT_OK, result);
		finish();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		sizeText.setText(getString(R.string.tx_size, progress));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
