/*
 * Loads translations from an XML asset into one map per locale and looks up keys for the device
 * locale, falling back to en_US. The class is a singleton: the first getInstance call fixes the
 * source, and later calls return that instance and ignore their arguments. init walks the
 * pull-parser events. Each language element starts a new map, keyed by its first two attribute
 * values joined by an underscore. Each key element stores the text that follows it into the
 * current map.
 */
package com.games.gp.sdks.utils;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;

public class LocalizeUtil {
	private Context mContext = null;

	/**
	 * Outer keys look like "en_US" and inner maps go from a string key to its translated text.
	 */
	private HashMap<String, HashMap<String, String>> values = new HashMap<String, HashMap<String, String>>();

	private String defaultLanguageKey = null;

	private static LocalizeUtil instance;

	private LocalizeUtil(Context context) {
		super();
		mContext = context;
		try {
			InputStream is = context.getAssets().open("localize.xml");
			init(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private LocalizeUtil(Context context, InputStream input) {
		super();
		mContext = context;
		init(input);
	}
	
	public static LocalizeUtil getInstance(Context context) {
		if(instance == null) {
			// Only the first call reads the asset; a different context passed later is ignored.
			instance = new LocalizeUtil(context);
		}
		return instance;
	}
	
	public static LocalizeUtil getInstance(Context context, InputStream input) {
		if(instance == null) {
			instance = new LocalizeUtil(context, input);
		}
		return instance;
	}

	private void init(InputStream inputStream) {
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(inputStream, "UTF-8");
			int type = parser.getEventType();
			HashMap<String, String> value = null;
			while (type != XmlPullParser.END_DOCUMENT) {
				switch (type) {
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("language")) {
						value = new HashMap<String, String>();
						// Attributes are read by position, not by name, so the language code must
						// come first and the country second; for example "zh" and "CN" give
						// "zh_CN".
						String text = parser.getAttributeValue(0);
						String highlight = parser.getAttributeValue(1);
						String key = text + "_" + highlight;
						values.put(key, value);
					} else if (parser.getName().equals("key")) {
						// A key element must sit inside a language element, because value stays
						// null until the first language element has been seen.
						String key = parser.getAttributeValue(0);
						// Advances to the text event that follows the start tag, so the
						// translation must be the element's direct text.
						parser.next();
						String translate = parser.getText();
						value.put(key, translate);
					}
					break;
				}
				type = parser.next();
			}
		} catch (Exception e) {
			// A parse error stops reading, and the maps keep whatever was parsed before it.
			e.printStackTrace();
		}
	}

	public String getValueByKey(String key) {
		String locKey = null;
		if(null != defaultLanguageKey){
			locKey = defaultLanguageKey;
		}else{
			// Builds the lookup key the same way as init, for example "fr" and "FR" give "fr_FR".
			String language = Locale.getDefault().getLanguage();
			String highlight = Locale.getDefault().getCountry();
			locKey = language + "_" + highlight;
		}
		// 当前语言不存在，使用英语
		if (!values.containsKey(locKey)) {
			// Locale.US gives "en_US", so the asset needs an en_US language block for this
			// fallback to find anything.
			locKey = Locale.US.toString();
		}
		return values.get(locKey).get(key);
	}
}
