package com.beltezo.android.risk.misc;

import android.content.Context;
import android.graphics.Typeface;

import java.lang.ref.WeakReference;

/**
 * Each call loads a new Typeface from the assets and nothing is cached, so repeated calls repeat
 * the load.
 */
public class MZJFonts {

	/**
	 * 方正黑体
	 */
	public static Typeface getfangzheng_HEI(Context context) {
		WeakReference<Context> weakFace = new WeakReference<Context>(context);
		// The caller still holds context strongly here, so this is the same object. A null context
		// throws on getAssets().
		Context _context = weakFace.get();
		String fontPath = "fonts/fangzheng_HEI.ttf";
		// A missing font asset makes createFromAsset throw.
		Typeface tf = Typeface.createFromAsset(_context.getAssets(), fontPath);
		return tf;
	}

	/**
	 * 方正兰亭黑
	 */
	public static Typeface getfangzheng_lanting_HEI_jianti(Context context) {
		WeakReference<Context> weakFace = new WeakReference<Context>(context);
		Context _context = weakFace.get();
		String fontPath = "fonts/fangzheng_lanting_HEI_jianti.ttf";
		Typeface tf = Typeface.createFromAsset(_context.getAssets(), fontPath);
		return tf;
	}

	/**
	 * 方正兰亭黑GBK
	 */
	public static Typeface getfangzheng_lanting_ZH_HEI_GBK(Context context) {
		WeakReference<Context> weakFace = new WeakReference<Context>(context);
		Context _context = weakFace.get();
		String fontPath = "fonts/fangzheng_lanting_ZH_HEI_GBK.ttf";
		Typeface tf = Typeface.createFromAsset(_context.getAssets(), fontPath);
		return tf;
	}
}
