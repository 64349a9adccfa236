/*
 * Reads and writes long values in a private SharedPreferences file named "__id_creator__", which
 * holds the log id counter.
 */
package com.games.gp.sdks.applog;

import android.content.Context;
import android.content.SharedPreferences;

import com.games.gp.sdks.utils.GlobalHelper;

class Saver {
	private static SharedPreferences sp;

	private static SharedPreferences getSP() {
		if (sp == null) {
			// Created lazily from the current activity, so an activity must exist on first use.
			sp = GlobalHelper.getmCurrentActivity().getSharedPreferences("__id_creator__", Context.MODE_PRIVATE);
		}
		return sp;
	}

	static long getLong(String key) {
		try {
			// Returns 0 for a missing key or an error, so the first id after initCreator is 1.
			return getSP().getLong(key, 0);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return 0;
	}

	static void saveLong(String key, long v) {
		try {
			// apply() writes asynchronously.
			getSP().edit().putLong(key, v).apply();
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

}
