/*
 * Runs the full-screen main menu, where each button either starts another activity or edits stored
 * settings through BannerPrefs. The font, text and background-image pickers are started for a
 * result. Their results are written to preferences without touching any view, because MiBanner
 * reads them all back in onResume. The share, rate and buy buttons hand off to other apps, and a
 * toast is shown when no app can open a store link.
 */
package com.selvonor.mibannerfree;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selvonor.controls.AjustableButton;

public class MibannerOpen extends Activity implements View.OnClickListener {

	private TextView headerText;
	private LinearLayout mainMenuLayout, bannerLayout;
	private AjustableButton btStart, btExit, btShare, btBuy, btRate, btChangeText, btAbout, btChangeFont, btChangeBg;
	private BannerPrefs prefs;
	
	/**
	 * Registers this activity as the click handler and gives the button the menu typeface and
	 * green text.
	 */
	private void styleButton(Button b, Typeface font) {
		b.setOnClickListener(this);
		b.setTypeface(font);
		b.setTextColor(Color.GREEN);
	}
	
	/**
	 * Request codes match the ones onClick starts with: 3 for font, 5 for text and 6 for image.
	 */
	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK)
			return;
		Bundle b;
		switch (requestCode) {
			case 3: { // font
				b = data.getExtras();
				String font = b.getString("SelectedFont");
				int size = b.getInt("FontSize");
				prefs.setFontName(font);
				// setFontSize stores 100 in place of any size below 10, including the 0 that
				// getInt returns when the extra is absent.
				prefs.setFontSize(size);
				break;
			}
			case 5: { // banner text
				b = data.getExtras();
				String line1 = b.getString("PRL1");
				prefs.setLine1Text(line1);
					
				boolean twoLines = b.getBoolean("CH2L");
				prefs.setSecondLine(twoLines);
					
				String line2 = b.getString("PRL2");
				prefs.setLine2Text(line2);
				break;
			}
			case 6: { // background image
				b = data.getExtras();
				String path = b.getString("RIMGP");
				// A null path is stored as "", which hasImagePath reports as no image.
				if (path != null)
					prefs.setImagePath(path);
				else 
					prefs.setImagePath("");
				break;
			}
		}
	}
	
	@Override public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_comenzar: { // comenzar
			Intent j = new Intent(this, MiBanner.class);
			startActivity(j);
			break;			
		}
		case R.id.bt_m_change_text: { // Cambiar Texto
			// The current texts and flag go out under PTL1, PTL2 and CH2L; the result comes back
			// under PRL1, PRL2 and CH2L.
			Intent j = new Intent(this, TextChange.class);
			j.putExtra("PTL1", prefs.getLine1Text());
			j.putExtra("PTL2", prefs.getLine2Text());
			j.putExtra("CH2L", prefs.isSecondLine());
			startActivityForResult(j, 5);
			break;
		}
		case R.id.bt_m_change_bg_img: { // Cambiar fondo
			Intent j = new Intent(this, ImgChange.class);
			j.putExtra("IMGP", prefs.getImagePath());
			startActivityForResult(j, 6);
			break;
		}
		case R.id.bt_m_change_font: { // Fuentes
			Intent l = new Intent(this, FontSelector.class);
			l.putExtra("PFS", prefs.getFontSize());
			startActivityForResult(l, 3);
			break;
		}
		case R.id.bt_m_share: { // Compartir
				// Shares a plain-text message whose subject joins three strings with spaces and
				// whose body is the Google Play page link built from this app's package name.
				Intent i = new Intent(android.content.Intent.ACTION_SEND);
				i.setType("text/plain");
				StringBuilder txName = new StringBuilder(120);
				txName.append(getString(R.string.tx_share_asunto_pre)).append(" ");
				txName.append(getString(R.string.app_name)).append(" ");
				txName.append(getString(R.string.tx_share_asunto_pos));
				i.putExtra(android.content.Intent.EXTRA_SUBJECT, txName.toString());
				StringBuilder txUrl = new StringBuilder(100);
				txUrl.append("https://play.google.com/store/apps/details?id=").append(getPackageName());
				i.putExtra(android.content.Intent.EXTRA_TEXT, txUrl.toString());
				startActivity(Intent.createChooser(i, getString(R.string.tx_share_titulo)));
				break;
		}
		case R.id.bt_m_rate: { // Valorar
			// The market URI needs an app that handles it. When none does, startActivity throws
			// ActivityNotFoundException and a toast is shown instead.
			Intent rateApp = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
			try {
				startActivity(rateApp);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, R.string.tx_no_market, Toast.LENGTH_SHORT).show();
			}
			break;
		}
		case R.id.bt_m_about: { // Acerca de
			Intent j = new Intent(MibannerOpen.this, AcercaDe.class);
			startActivity(j);
			break;
		}
		case R.id.bt_m_buy: {  // Comprar. Versión premium
			Intent buyFull = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.premiumapp"));
			try {
				startActivity(buyFull);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, R.string.tx_no_market, Toast.LENGTH_SHORT).show();
			}
			break;
		}
		case R.id.bt_m_salir: { // Salir
			finish();
			break;
		}
		}
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN
		);
		setContentView(R.layout.main_menu);
		
		// Preferences and fonts are set up before the lookups below; without loadFonts, both font
		// names would resolve to the default typeface.
		BannerPrefs.init(this);
		prefs = BannerPrefs.getInstance();
		FontManager.loadFonts(this);
		Typeface f;
		// The app_lang resource picks the header and button font: "ru" selects one of the fonts
		// FontManager marks as supporting Russian.
		if (getResources().getString(R.string.app_lang).equals("ru")) {
			f = FontManager.getTypeface("* Exo 2 Black");
		} else {
			f = FontManager.getTypeface("Komika Axis");
		}
		// controls assignation
		bannerLayout = findViewById(R.id.banner);
		mainMenuLayout = findViewById(R.id.mainMenu);
		headerText = findViewById(R.id.mmenu_head);
		headerText.setTypeface(f); // Header font depends on the app language
		headerText.setShadowLayer(-20.0f, 5.0f, 5.0f, 0x66777777);  // ShadowLayer( radius = -20.0f, dx = 5.0f, dy = 5.0f, color = 0x66777777)

		// Button's panel
		btExit = findViewById(R.id.bt_m_salir);
		styleButton(btExit, f);
		btStart = findViewById(R.id.bt_comenzar);
		styleButton(btStart, f);
		btShare = findViewById(R.id.bt_m_share);
		styleButton(btShare, f);
		btBuy = findViewById(R.id.bt_m_buy);
		styleButton(btBuy, f);
		btRate = findViewById(R.id.bt_m_rate);
		styleButton(btRate, f);
		btChangeText = findViewById(R.id.bt_m_change_text);
		styleButton(btChangeText, f);
		btAbout = findViewById(R.id.bt_m_about);
		styleButton(btAbout, f);
		btChangeFont = findViewById(R.id.bt_m_change_font);
		styleButton(btChangeFont, f);
		btChangeBg = findViewById(R.id.bt_m_change_bg_img);
		styleButton(btChangeBg, f);
	}
}
