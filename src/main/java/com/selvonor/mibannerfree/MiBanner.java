/*
 * Shows the scrolling banner full screen, with a hidden control panel that the user toggles by
 * tapping the banner or pressing the menu key. onResume pushes every stored setting into the
 * banner view and starts it, and onPause stops it. Panel buttons either change the speed, which is
 * saved right away, or open a color picker. A picked color is checked, applied to the view and
 * stored through BannerPrefs.
 */
package com.selvonor.mibannerfree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class MiBanner extends Activity implements View.OnClickListener {

	private BannerView bannerView;
	private RelativeLayout controlLayout;
	private ImageButton btBack, btFast, btSlow, btBgColor, btFontColor, btHide;
	private BannerPrefs prefs;	
	
	/**
	 * Request codes are 1 for text color, 2 for background color, 3 for font, 5 for banner text
	 * and 6 for background image. This runs before onResume, so applyPreferences then reapplies
	 * the stored values to the view.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK)
			return;
		Bundle b;
		switch (requestCode) {
			case 1: { // text color
				b = data.getExtras();
				int color = b.getInt("SelectedColor");
				// A text color equal to the background color is refused unless a background image
				// is set, since the text would be drawn in the background's own color.
				if (color == prefs.getBackgroundColor() && !prefs.hasImagePath()) {
					Toast.makeText(this, R.string.tx_color_error, Toast.LENGTH_SHORT).show();
					break;
				}
				bannerView.setTextColor(color);
				prefs.setTextColor(color);
				break;
			}
			case 2: { // background color
				b = data.getExtras();
				int color = b.getInt("SelectedColor");
				// Same check with the two colors swapped.
				if (color == prefs.getTextColor() && !prefs.hasImagePath()) {
					Toast.makeText(this, R.string.tx_color_error, Toast.LENGTH_SHORT).show();
					break;
				}
				bannerView.setBackgroundColor(color);
				prefs.setBackgroundColor(color);
				break;	
			}
			case 3: { // font
				b = data.getExtras();
				String font = b.getString("SelectedFont");
				bannerView.setFont(FontManager.getTypeface(font));
				prefs.setFontName(font);
				break;
			}
			case 5: { // banner text
				b = data.getExtras();
				String line1 = b.getString("PRL1");
				bannerView.setBannerTextL1(line1);
				prefs.setLine1Text(line1);
					
				boolean twoLines = b.getBoolean("CH2L");
				bannerView.setDosLineas(twoLines);
				prefs.setSecondLine(twoLines);
					
				String line2 = b.getString("PRL2");
				bannerView.setBannerTextL2(line2);
				prefs.setLine2Text(line2);
				break;
			}
			case 6: { // background image
				b = data.getExtras();
				String path = b.getString("RIMGP");
				// A null path clears only the stored path; the view picks up the empty path from
				// applyPreferences in onResume.
				if (path != null) {
					bannerView.setImagePath(path);
					prefs.setImagePath(path);
				} else 
					prefs.setImagePath(""); // nada
				break;
			}
		}
	}
	
	@Override
	public void onClick(View vista) {
		switch (vista.getId()) {
			case R.id.btBack: // Volver
					finish();
					break;
			case R.id.btFast: // Acelerar
					bannerView.increaseVelocity();
					saveSpeed();
					break;
			case R.id.btSlow: // Ralentizar
					bannerView.decreaseVelocity();
					saveSpeed();
					break;
			case R.id.btFontColor: { // Color texto
					Intent i = new Intent(MiBanner.this, ColorSelect.class);
					startActivityForResult(i, 1);
					break;
			}
			case R.id.btBgcolor: { // Color de fondo
					Intent i = new Intent(MiBanner.this, ColorSelect.class);
					startActivityForResult(i, 2);
					break;
			}
			case R.id.btHide: // ocultar
					controlLayout.setVisibility(View.INVISIBLE);
					break;
			// Any other clicked view, here the banner itself, toggles the control panel.
			default:		
				if (controlLayout.getVisibility() != View.VISIBLE)
					controlLayout.setVisibility(View.VISIBLE);
				else
					controlLayout.setVisibility(View.INVISIBLE);				
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN
		);
		setContentView(R.layout.banner);
		
		bannerView = findViewById(R.id.mi_banner01);
		bannerView.setOnClickListener(this);
		
		controlLayout = findViewById(R.id.lyControl);
		controlLayout.setVisibility(View.INVISIBLE);
		btBack = findViewById(R.id.btBack);
		btBack.setOnClickListener(this);
		btFast = findViewById(R.id.btFast);
		btFast.setOnClickListener(this);
		btSlow = findViewById(R.id.btSlow);
		btSlow.setOnClickListener(this);
		btBgColor = findViewById(R.id.btBgcolor);
		btBgColor.setOnClickListener(this);
		btFontColor = findViewById(R.id.btFontColor);
		btFontColor.setOnClickListener(this);
		btHide = findViewById(R.id.btHide);
		btHide.setOnClickListener(this);
		
		// init must run before getInstance, or prefs would be null. If this is the first call,
		// this activity's context is the one the shared instance keeps.
		BannerPrefs.init(this);
		prefs = BannerPrefs.getInstance();
		
		// load font resources 
		FontManager.loadFonts(this);
	}
	
	@Override
	public boolean onKeyUp (int keyCode, KeyEvent event) {
		boolean rtnValue;
		// The menu key toggles the panel and is consumed; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (controlLayout.getVisibility() != View.VISIBLE)
				controlLayout.setVisibility(View.VISIBLE);
			else
				controlLayout.setVisibility(View.INVISIBLE);
			rtnValue = true;
		} else {
			rtnValue = super.onKeyUp(keyCode, event);
		}
		return rtnValue;
	}
	
	@Override protected void onPause() {
		super.onPause();
		bannerView.stop();
	}
	
	@Override protected void onResume() {
		super.onResume();
		this.applyPreferences();
		bannerView.start();
	}
	
	// --- Private Methods --- 
	
	private void applyPreferences() {
		bannerView.setBackgroundColor(prefs.getBackgroundColor());
		bannerView.setTextColor(prefs.getTextColor());
		bannerView.setFontSize(prefs.getFontSize());
		bannerView.setFont(FontManager.getTypeface(prefs.getFontName()));
		bannerView.setVelocidad(prefs.getSpeed());
		
		bannerView.setImagePath(prefs.getImagePath());
		bannerView.setBannerTextL1(prefs.getLine1Text());
		if (prefs.isSecondLine()) {
			bannerView.setDosLineas(true);
			bannerView.setBannerTextL2(prefs.getLine2Text());
		}
	}
	
	/**
	 * Stores the speed the view reports after the change, not a value computed here.
	 */
	private void saveSpeed() {
		prefs.setSpeed(bannerView.getVelocidad());
	}
	
}
