/*
 * Keeps a static map from font name to typeface that starts with four platform typefaces and grows
 * when loadFonts registers the bundled asset fonts. It also hands out a single cached list adapter
 * over the map's names. getTypeface resolves a name through the map, so bundled font names fall
 * back to the default until loadFonts has succeeded. It also decodes an image file at a reduced
 * sample size chosen from the requested dimensions.
 */
package com.selvonor.mibannerfree;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.widget.ArrayAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class FontManager {
	
	public static final Typeface defaultTypeface = Typeface.SANS_SERIF;
	/**
	 * The map is raw, so values are cast to Typeface on read; its keys are the display names shown
	 * in the font list.
	 */
	public static final HashMap fontMap = new HashMap(15, 1);
	static {
		fontMap.put("Default", Typeface.SANS_SERIF);
		fontMap.put("Droid Serif", Typeface.SERIF);
		fontMap.put("Droid Sans Serif", Typeface.SANS_SERIF);
		fontMap.put("Droid sans Mono", Typeface.MONOSPACE);
	}
	private static FontListAdapter adapter = null;
	private static boolean fontsLoaded = false;
	
	public static Typeface getTypeface(String name) {
		Typeface found = (Typeface) fontMap.get(name);
		if (found == null) {
			return defaultTypeface;
		} else {
			return found;
		}
	}
	
	/**
	 * fontsLoaded is set only after every font registers. If one asset fails, the fonts already
	 * put stay in the map, and the next call tries all of them again.
	 */
	public static void loadFonts(Context context) {
		if (! fontsLoaded) {
			try {
				registerFonts(context);
				fontsLoaded = true;
			} catch (Exception ex) {
				fontsLoaded = false;
			}
		}
	}
	
	/**
	 * The adapter is built once from the keys present at that moment and reused afterwards, so
	 * fonts registered later are not listed. Its order follows HashMap iteration, not insertion.
	 */
	public static ArrayAdapter createFontAdapter(Context context) {
		if (adapter == null) {
			ArrayList fonts = new ArrayList(FontManager.fontMap.size());
			fonts.addAll(FontManager.fontMap.keySet());
			adapter = new FontListAdapter(context, fonts);	
		}
		return adapter;
	}
	
	/**
	 * Returns the larger of the two rounded size ratios, or 1 when the image already fits. For a
	 * 1600x1200 image and a 400x400 request, the width ratio is 4 and the height ratio is 3, so 4
	 * is returned.
	 */
	public static int calculateInSampleSize( BitmapFactory.Options options, int reqWidth, int reqHeight) {
	      // Raw height and width of image
		int inSampleSize = 1;
		final int height = options.outHeight;
		final int width = options.outWidth;
	
		if (height > reqHeight || width > reqWidth) {
			int hRelation = Math.round((float) height / reqHeight);
			int wRelation = Math.round((float) width / reqWidth);
			if (hRelation <= wRelation) {
				inSampleSize = wRelation;
			} else {
				inSampleSize = hRelation;
			}
		}

		return inSampleSize;
	}
    /**
     * Decodes twice: the first pass with inJustDecodeBounds only fills outWidth and outHeight,
     * which feed the sample size for the real decode. Returns null for an empty path or for a path
     * that is not an existing regular file.
     */
    public static Bitmap decodeSampledBitmap(String imgPath, int reqWidth, int reqHeight) {
    	Bitmap result = null;
    	if (! "".equals(imgPath)) {
    		File imgFile = new File(imgPath);
    		if (imgFile.exists() && imgFile.isFile()) {
	    		// First decode with inJustDecodeBounds=true to check dimensions
	    		final BitmapFactory.Options options = new BitmapFactory.Options();
	    		options.inJustDecodeBounds = true;
	    		BitmapFactory.decodeFile(imgPath, options);

	    		// Calculate inSampleSize
	    		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

	    		// Decode bitmap with inSampleSize set
	    		options.inJustDecodeBounds = false;
	    		result = BitmapFactory.decodeFile(imgPath, options);
    		}
    	}
    	return result;
    }    
	
	/**
	 * Typeface.createFromAsset throws when an asset cannot be loaded, and that stops the remaining
	 * registrations.
	 */
	private static void registerFonts(Context context) {
		fontMap.put("Karnivore Digit", Typeface.createFromAsset(context.getAssets(), "fonts/karnivod.ttf"));
		fontMap.put("Karnivore", Typeface.createFromAsset(context.getAssets(), "fonts/karnivor.ttf"));
		fontMap.put("Karnivore Tecca", Typeface.createFromAsset(context.getAssets(), "fonts/karnivot.ttf"));
		fontMap.put("Komika Axis", Typeface.createFromAsset(context.getAssets(), "fonts/komikaz.ttf"));
		fontMap.put("Pacifico", Typeface.createFromAsset(context.getAssets(), "fonts/pacifico.ttf"));
		fontMap.put("Virgo 01", Typeface.createFromAsset(context.getAssets(), "fonts/virgo.ttf"));	
		fontMap.put("Helsinki", Typeface.createFromAsset(context.getAssets(), "fonts/helsinki.ttf"));
		fontMap.put("Whitehall", Typeface.createFromAsset(context.getAssets(), "fonts/whitehall.ttf"));
		fontMap.put("Alpha Echo", Typeface.createFromAsset(context.getAssets(), "fonts/alpha_echo.ttf"));
		fontMap.put("Candal", Typeface.createFromAsset(context.getAssets(), "fonts/candal.ttf"));
		// marked fonts support russian characters 
		fontMap.put("* Comic Relief", Typeface.createFromAsset(context.getAssets(), "fonts/ComicRelief.ttf"));
		fontMap.put("* Exo 2 Black", Typeface.createFromAsset(context.getAssets(), "fonts/Exo2.0-Black.otf"));
		fontMap.put("* Exo 2 Medium", Typeface.createFromAsset(context.getAssets(), "fonts/Exo2.0-Medium.otf"));
		fontMap.put("* Exo 2 Thin", Typeface.createFromAsset(context.getAssets(), "fonts/Exo2.0-Thin.otf"));
		fontMap.put("* KellySlab", Typeface.createFromAsset(context.getAssets(), "fonts/KellySlab-Regular.otf"));
		fontMap.put("* Mikodacs", Typeface.createFromAsset(context.getAssets(), "fonts/Mikodacs-fMac.otf"));
		fontMap.put("* Mikodacs Petite Caps", Typeface.createFromAsset(context.getAssets(), "fonts/MikodacsPCS-fMac.otf"));
		fontMap.put("* Yeseva One", Typeface.createFromAsset(context.getAssets(), "fonts/YesevaOne-Regular_v2.otf"));
		fontMap.put("* Zantroke", Typeface.createFromAsset(context.getAssets(), "fonts/Zantroke.otf"));		
		fontMap.put("* Znikomit", Typeface.createFromAsset(context.getAssets(), "fonts/Znikomit.otf"));
		fontMap.put("* ZnikomitNo24", Typeface.createFromAsset(context.getAssets(), "fonts/ZnikomitNo24.otf"));
		fontMap.put("Holla", Typeface.createFromAsset(context.getAssets(), "fonts/hollascript.ttf"));
		fontMap.put("Edo", Typeface.createFromAsset(context.getAssets(), "fonts/edo.ttf"));
	}
}
