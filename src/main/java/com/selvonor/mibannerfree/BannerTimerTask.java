/*
 * Runs on the timer's thread and only posts an empty message to the banner's handler, which does
 * the redraw.
 */
package com.selvonor.mibannerfree;

import java.util.TimerTask;

class BannerTimerTask extends TimerTask {

	final BannerView banner;

	BannerTimerTask(BannerView banner) {
		super();
		this.banner = banner;
	}

	@Override
	public void run() {
		banner.handler.sendEmptyMessage(0);		
	}

}
