/*
 * Loads bitmaps packaged as class-loader resources and prefers a locale-specific variant.
 * getBitmap tries a language-suffixed name, then an "_en" name for non-Chinese locales, then the
 * plain path. getBitmapDrawable wraps the result for the display density.
 */
package com.games.gp.sdks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;

import com.games.gp.sdks.utils.Sysgetter;

import java.io.InputStream;
import java.util.Locale;

public class JarResLoader {

	public static final Bitmap getBitmap(Context context, String path) {
		try {
			// The suffix is "zhTw" for Chinese with country "tw", "zh" for other Chinese, and
			// otherwise the language code, such as "fr".
			String language = Locale.getDefault().getLanguage().toLowerCase();
			String country = Locale.getDefault().getCountry().toLowerCase();
			String ext = language;
			if ("zh".equalsIgnoreCase(language)) {
				if ("tw".equalsIgnoreCase(country)) {
					ext = "zhTw";
				} else {
					ext = "zh";
				}
			}
			try {
				// For "res/img/btn.png" in French this gives "res/img/btn_fr.png". With no slash,
				// or with the first dot before the last slash (e.g. "res/v1.2/btn.png"), substring
				// throws and the step is skipped.
				int _index = path.lastIndexOf("/");
				int _indexOfPoint = path.indexOf(".");
				String _path = path.substring(0, _index)
						+ path.substring(_index, _indexOfPoint) + "_"
						+ ext + path.substring(_indexOfPoint);
				Bitmap bitmap = _getBitmap(context, _path);
				if (bitmap != null) {
					return bitmap;
				}
			} catch (Exception ex) {

			}

			// For an English locale this tries the same name as the first attempt.
			if (!language.toLowerCase().equals("zh")) {
				try {
					int _index = path.lastIndexOf("/");
					int _indexOfPoint = path.indexOf(".");
					String _path = path.substring(0, _index)
							+ path.substring(_index, _indexOfPoint) + "_en"
							+ path.substring(_indexOfPoint);
					Bitmap bitmap = _getBitmap(context, _path);
					if (bitmap != null) {
						return bitmap;
					}
				} catch (Exception ex) {

				}
			}

			return _getBitmap(context, path);
		} catch (Exception ex) {
			Logger.printStackTrace(ex);
			return null;
		}
	}

	/**
	 * Returns null when the resource is absent and closes the stream after decoding.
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

	public static final BitmapDrawable getBitmapDrawable(Context context,
			String path) {
		try {
			Bitmap bitmap = getBitmap(context, path);
			// The bitmap may be null here. setTargetDensity uses Sysgetter's display metrics so
			// the drawable scales to the screen.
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
	 * The context is unused. path is a class-loader resource name, resolved from the classpath
	 * root without a leading slash.
	 */
	public static final InputStream getInputStream(Context context, String path) {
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
