/*
 * Edits the banner's two lines and the two-line flag. onCreate fills the fields from the PTL1,
 * PTL2 and CH2L extras, and the change button returns the normalized texts as PRL1 and PRL2 with
 * the flag as CH2L.
 */
package com.selvonor.mibannerfree;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selvonor.ads.BaseAdActivity;

public class TextChange extends BaseAdActivity implements View.OnClickListener {

	EditText ed1, ed2;
	CheckBox chk;
	Button bt;
	
	// Turns line breaks into spaces and ensures a trailing space
	private String formatLine(String text) {
		// For example, "Hi \nall" and "Hi\nall" both become "Hi all ", and text that already ends
		// in a space comes back unchanged.
		text = text.replace(" \n", " ");
		text = text.replace("\n ", " ");
		text = text.replace("\n", " ");
		if (!text.endsWith(" "))
			return text + " ";
		else
			return text;
	}

	@Override
	protected LinearLayout getAdContainer() {
		return findViewById(R.id.banner);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_changeTL: 
				// The intent only carries the result extras back through setResult; its target
				// class does not start anything.
				Intent i = new Intent(TextChange.this, TextChange.class);
					
				i.putExtra("PRL1", formatLine(ed1.getText().toString()));
				i.putExtra("PRL2", formatLine(ed2.getText().toString()));
				i.putExtra("CH2L", chk.isChecked());
				setResult(RESULT_OK, i);
				finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN
		);
		setContentView(R.layout.text_change);
		
		ed1 = findViewById(R.id.ted_linea1);
		// getExtras is used without a null check, so this activity must be started with extras, as
		// the menu does.
		ed1.setText(getIntent().getExtras().getString("PTL1"));
		ed2 = findViewById(R.id.ted_linea2);
		ed2.setText(getIntent().getExtras().getString("PTL2"));
		chk = findViewById(R.id.chkSecLine);
		chk.setChecked(getIntent().getExtras().getBoolean("CH2L"));
		
		bt = findViewById(R.id.bt_changeTL);
		bt.setOnClickListener(this);
	}
}
