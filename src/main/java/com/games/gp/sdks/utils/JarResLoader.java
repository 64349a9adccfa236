/*
 * Loads images packed as class-path resources, preferring a copy named for the device language.
 * getBitmap builds the localized names and passes each to _getBitmap, which opens the resource
 * through getInputStream and decodes it; getBitmapDrawable wraps the result at the display
 * density.
 */
package com.games.gp.sdks.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;

import java.io.InputStream;
import java.util.Locale;

public class JarResLoader {
	/**
	 * Tries up to three names: the locale suffix, then _en for languages other than zh, then the
	 * plain path. For "img/btn.png" under zh-TW, _index is 3 and _indexOfPoint is 7, giving "img"
	 * + "/btn" + "_zhTw" + ".png".
	 */
	public static final Bitmap getBitmap(Context context, String path) {
		try {

			String language = Locale.getDefault().getLanguage().toLowerCase();
			String country=Locale.getDefault().getCountry().toLowerCase();

			String ext = language;
			// Chinese splits by country into zhTw or zh; other languages use the bare language
			// code.
			if("zh".equalsIgnoreCase(language)){
				if("tw".equalsIgnoreCase(country)){
					ext="zhTw";
				}else{
					ext="zh";
				}
			}

			try {
				// The name is cut at the first dot in the whole path; a path with no slash or no
				// dot throws here, and the next candidate is tried.
				int _index = path.lastIndexOf("/");
				int _indexOfPoint = path.indexOf(".");

				String dir = path.substring(0, _index);
				String simpleName = path.substring(_index, _indexOfPoint);
				String _path = dir + simpleName + "_" + ext+ path.substring(_indexOfPoint);

				Bitmap ret = _getBitmap(context, _path);
				if (ret != null)
					return ret;
			} catch (Exception e) {

			}

			if (!language.toLowerCase().equals("zh")) {
				try {
				int _index = path.lastIndexOf("/");
				int _indexOfPoint = path.indexOf(".");

				String dir = path.substring(0, _index);
				String simpleName = path.substring(_index, _indexOfPoint);
				String _path = dir + simpleName + "_" + "en" + path.substring(_indexOfPoint);

				Bitmap ret = _getBitmap(context, _path);
				if (ret != null)
					return ret;
				} catch (Exception e) {

				}
			}
			return _getBitmap(context, path);
		} catch (Exception ex) {
			Logger.printStackTrace(ex);
			return null;
		}
	}

	/**
	 * Null when the resource is absent or does not decode; the stream is closed after decoding.
	 */
	private static final Bitmap _getBitmap(Context context, String path) {
		try {
			InputStream is = getInputStream(context, path);
			if (is == null) {
				return null;
			}

			Bitmap bitmap = BitmapFactory.decodeStream(is);
			if (is != null) {
				is.close();
			}
			return bitmap;
		} catch (Exception ex) {
			Logger.printStackTrace(ex);
			return null;
		}
	}

	public static final BitmapDrawable getBitmapDrawable(Context context,String path) {
		try {
			Bitmap bitmap = getBitmap(context, path);

			BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
			DisplayMetrics dm = Sysgetter.getDisplayMetrics();
			bitmapDrawable.setTargetDensity(dm);
			return bitmapDrawable;
		} catch (Exception ex) {
			Logger.printStackTrace(ex);
			return null;
		}
	}

	/**
	 * The context is not used; the lookup goes through this class's loader, which yields null when
	 * no resource has that name.
	 */
	public static final InputStream getInputStream(Context context,String path) {
		try {
			InputStream is = JarResLoader.class.getClassLoader()
					.getResourceAsStream(path);

			return is;
		} catch (Exception ex) {
			Logger.printStackTrace(ex);
			return null;
		}
	}
}
