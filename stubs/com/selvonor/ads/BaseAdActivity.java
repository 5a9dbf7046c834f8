// Stand-in for the ad service's base activity: the ad service is not rebuilt here. Where the ad
// would show, it puts one plain placeholder.
package com.selvonor.ads;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class BaseAdActivity extends Activity {

	protected abstract LinearLayout getAdContainer();

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		LinearLayout container = getAdContainer();
		if (container != null) {
			TextView placeholder = new TextView(this);
			placeholder.setText("Ad");
			container.addView(placeholder);
		}
	}
}
