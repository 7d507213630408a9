/*
 * Loads bundled TrueType fonts from the app's assets folder, one static method per font file.
 */
package com.beltezo.android.risk.misc;

import android.content.Context;
import android.graphics.Typeface;

public class MZJFonts {

	/**
	 * 方正黑体
	 */
	public static Typeface getfangzheng_HEI(Context context) {
		// A null context throws on getAssets().
		String fontPath = "fonts/fangzheng_HEI.ttf";
		// A new Typeface is built on every call with no caching, and a missing asset file makes
		// createFromAsset throw a RuntimeException.
		return Typeface.createFromAsset(context.getAssets(), fontPath);
	}

	/**
	 * 方正兰亭黑
	 */
	public static Typeface getfangzheng_lanting_HEI_jianti(Context context) {
		String fontPath = "fonts/fangzheng_lanting_HEI_jianti.ttf";
		return Typeface.createFromAsset(context.getAssets(), fontPath);
	}

	/**
	 * 方正兰亭黑GBK
	 */
	public static Typeface getfangzheng_lanting_ZH_HEI_GBK(Context context) {
		String fontPath = "fonts/fangzheng_lanting_ZH_HEI_GBK.ttf";
		return Typeface.createFromAsset(context.getAssets(), fontPath);
	}
}
