/*
 * Shows the about screen by inflating the acerca_de layout. It reads no input and returns no
 * result.
 */
package com.selvonor.mibannerfree;

import android.app.Activity;
import android.os.Bundle;

/**
 * About screen: the app's name and a short about text.
 */
public class AcercaDe extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acerca_de);
	}
}
