/*
 * Stores the banner's settings in a private SharedPreferences file through one shared instance.
 * init creates that instance and getInstance reads it back. The constructor checks a stored schema
 * version and, when it is below 2, moves the older keys to the short keys used by the getters,
 * then records version 2. Every setter writes through the single shared editor and commits at
 * once. Every getter supplies its own default, so a missing key reads as that default.
 */
package com.selvonor.mibannerfree;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

public class BannerPrefs {
	
	// Initialization Handling
	
	private static BannerPrefs instance;
	
	private Context context;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	
	/**
	 * Returns the instance built by the first init call, or null if init has not been called yet.
	 */
	public static BannerPrefs getInstance() {
		if (instance != null) {
			return instance;
		}
		return null;
	}
	
	/**
	 * Only the first call builds the instance; later calls, with any context, are ignored.
	 */
	public static void init(Context context) {
		if (instance == null) {
			instance = new BannerPrefs(context);
		}
	}
	
	// Migration Scheme
	
	private static final String PREF_VERSION = "CM_Ver";
	private static final int VERSION_CODE = 2;
	
	/**
	 * Reads each old-key value with the old defaults, then clears the file and rewrites the values
	 * through the new setters. The clear is staged on the shared editor and applied by the next
	 * commit, which is either the first setter or saveVersion.
	 */
	private void migrate(int oldVersion) {
		if (oldVersion < VERSION_CODE) {
			String fuente = prefs.getString("Fuente", "Default");
			int cfondo = prefs.getInt("ColorFondo", Color.BLACK);
			int ctexto = prefs.getInt("ColorTexto", Color.GREEN);
			String texto = prefs.getString("Texto", null);
			int velocidad = prefs.getInt("Velocidad", 10);
			/* User BackUp */
			
			editor.clear();

			// Only non-default values are rewritten. The new getters return the same defaults, so
			// missing keys read the same. A saved text is always rewritten, because the new text
			// getter defaults to the built-in banner text.
			if (! fuente.equals("Default")) 
				setFontName(fuente);      
			if (cfondo != Color.BLACK) 
				setBackgroundColor(cfondo);  
			if (ctexto != Color.GREEN) 
				setTextColor(ctexto); 
			if (texto != null) 
				setLine1Text(texto); 
			if (velocidad != 10)
				setSpeed(velocidad); 
		}	
	}
	
	private void saveVersion() {
		editor.putInt(PREF_VERSION, VERSION_CODE);
		editor.commit();
	}
	
	// Private Constuctor
	
	private BannerPrefs(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("PreferenciasBanner", Context.MODE_PRIVATE);
		editor = prefs.edit();
		// A file with no version key counts as version 1.
		int previousVersion = prefs.getInt(PREF_VERSION, 1);
		if (previousVersion < VERSION_CODE) {
			migrate(previousVersion);
			saveVersion();
		}
	}
	
	// properties
	
	public void setFontSize(int mValue) {
		// Sizes below 10 are replaced by 100: 8 is stored as 100, while 12 is stored as 12.
		if (mValue >= 10)
			editor.putInt("FS", mValue);
		else
			editor.putInt("FS", 100);
		editor.commit();
	}
	
	public void setLine1Text(String mValue) {
		editor.putString("TL1", mValue);
		editor.commit();
	}
	
	public void setSecondLine(boolean mLine) {
		editor.putBoolean("D2L", mLine);
		editor.commit();
	}
	
	public void setTextColor(int mColor) {
		editor.putInt("CT", mColor);
		editor.commit();
	}
	
	public void setLine2Text(String mValue) {
		editor.putString("TL2", mValue);
		editor.commit();
	}
	
	public void setBackgroundColor(int mColor) {
			editor.putInt("CF", mColor);
			editor.commit();				
	}
	
	public void setFontName(String mFont) {
		editor.putString("NF", mFont);
		editor.commit();
	}
	
	public void setImagePath(String mImgPath) {
		editor.putString("IMP", mImgPath);
		editor.commit();
	}
	
	public void setSpeed(int mValue) {
		editor.putInt("V", mValue);
		editor.commit();
	}
	
	public int getFontSize() {
		return prefs.getInt("FS", 100);
	}
	
	public String getLine1Text() {
		return prefs.getString("TL1", context.getString(R.string.tx_def_banner_text));
	}
	
	public boolean isSecondLine() {
		return prefs.getBoolean("D2L", false);
	}
	
	public String getLine2Text() {
		return prefs.getString("TL2", context.getString(R.string.tx_def_banner_text));
	}
	
	public String getImagePath() {
		return prefs.getString("IMP", "");
	}
	
	public String getFontName() {
		return prefs.getString("NF", "Default");
	}
	
	public int getTextColor() {
		return prefs.getInt("CT", Color.GREEN);
	}
	
	public int getBackgroundColor() {
		return prefs.getInt("CF", Color.BLACK);
	}
	
	public int getSpeed() {
		return prefs.getInt("V", 10);
	}
	
	/**
	 * True when a non-empty path is stored; the getter's default "" reads as no image.
	 */
	public boolean hasImagePath() {
		return !"".equals(getImagePath());
	}

	
}
