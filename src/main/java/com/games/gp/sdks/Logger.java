/*
 * Sends log output through Support's print methods, mostly under one fixed tag, and can read a
 * JSON array from a file on external storage. Only e uses the error printer; w, d and v all use
 * the info printer.
 */
package com.games.gp.sdks;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.games.gp.sdks.utils.FileUtil;
import com.games.gp.sdks.utils.PermissionUtils;
import com.games.gp.sdks.utils.Sysgetter;

import java.io.File;

import org.json.JSONArray;

public class Logger {

	private static final String TAG = "UnitySDK";

	/**
	 * Returns null when there is no SD card, no storage permission or a read failure; otherwise it
	 * returns FileUtil.readJSONArray's result.
	 */
	public static JSONArray getSenBoxConfig(){
		if (Sysgetter.hasSdCard(GlobalHelper.getmCurrentActivity()) == false) {
			return null;
		}

		if (!PermissionUtils.hasStoragePermission(GlobalHelper.getmCurrentActivity())) {
			return null;
		}

		try{
			String path = Environment.getExternalStorageDirectory()
					.getPath()
					+ "/.aa/aa/aa/lttext.txt";
			File file = new File(path);
			i("file path:" + file.getAbsolutePath());
			i("file is exit:" + file.exists());
			return FileUtil.readJSONArray(file);
		}catch (Exception ex){
			return null;
		}
	}

	/**
	 * Does nothing with its context.
	 */
	public static void initLog(Context context) {

		return;
	}

	public static void i(String info) {
		Support.printI(TAG, info);
	}

	public static void i(String tag, String msg) {
		Support.printI(tag, msg);
	}

	public static void e(String info) {
		Support.printE(TAG, info);
	}

	public static void w(String info) {
		Support.printI(TAG, info);
	}

	public static void d(String info) {
		Support.printI(TAG, info);
	}

	public static void v(String info) {
		Support.printI(TAG, info);
	}

	/**
	 * An exception with a null message is dropped entirely, with no log line and no stack trace.
	 */
	public static void printStackTrace(Exception ex) {
		if (ex == null || ex.getStackTrace() == null) {
			return;
		}
		if (ex.getMessage() == null) {
			return;
		}
		Log.d(TAG, ex.getMessage());
		ex.printStackTrace();
	}

}
