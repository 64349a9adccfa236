/*
 * Stores a startup counter and a low-memory-notice flag in the current activity's private
 * "IDCardUtil_file" preferences. Each accessor catches and logs exceptions, then returns a
 * fallback value.
 */
package com.obtalor.gamecenter.sdk.offline.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;

public class SharedPreferencesDataManager {

	private static SharedPreferences getSharedPreventSp() {
		return GlobalHelper.getmCurrentActivity()
				.getSharedPreferences("PreventAddiction_file", Context.MODE_PRIVATE);

	}

	private static SharedPreferences getIDCardSp() {
		return GlobalHelper.getmCurrentActivity()
				.getSharedPreferences("IDCardUtil_file", Context.MODE_PRIVATE);

	}

	/**
	 * 启动次数加一
	 */
	public static void addStartUpTimes() {
		// This is a read-modify-write that commit() saves synchronously. If the read fails,
		// getStartUpTimes returns 1, so the stored value becomes 2.
		try {
			int currentTimes = getStartUpTimes();
			getIDCardSp().edit().putInt("StartupTimes", currentTimes + 1).commit();
			Logger.i("游戏启动次数为>>>" + getStartUpTimes());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns 0 when the key is missing but 1 when reading throws.
	 */
	public static int getStartUpTimes() {
		try {

			return getIDCardSp().getInt("StartupTimes", 0);

		} catch (Exception e) {
			e.printStackTrace();

		}
		return 1;

	}

	public static void setAlreadyNoticeMemoryNotEnough() {
		try {
			getIDCardSp().edit().putString("LowMemory", "1").commit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * A missing key reads as "0" and gives false; only the stored value "1" gives true.
	 */
	public static boolean getIsAlreadyNoticeMemoryNotEnough() {
		try {
			return "1".equals(getIDCardSp().getString("LowMemory", "0"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;

	}

}
