/*
 * Redraws the banner on the thread whose looper was current when this handler was created.
 */
package com.selvonor.mibannerfree;

import android.os.Handler;
import android.os.Message;

class BannerRefreshHandler extends Handler {

	final BannerView banner;

	BannerRefreshHandler(BannerView banner) {
		super();
		this.banner = banner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		banner.redraw();
	}

}
