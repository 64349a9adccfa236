/*
 * Static log helpers that drop every message while GlobalHelper reports no current activity, and
 * otherwise forward it to Support. Only e goes through printE; w, d and v go through printI just
 * like i. printStackTrace skips the activity check and writes with android.util.Log.
 */
package com.games.gp.sdks.utils;

import android.util.Log;

import com.games.gp.sdks.Support;

public class Logger {
	private final static String TAG = "UnitySDK";

	public static void i(String msg){
		if(GlobalHelper.getmCurrentActivity() == null){
			return;
		}
		Support.printI(TAG,msg);
	}

	public static void i(String tag,String msg){
		if(GlobalHelper.getmCurrentActivity() == null){
			return;
		}
		Support.printI(tag,msg);
	}

	public static void e(String msg){
		if(GlobalHelper.getmCurrentActivity() == null){
			return;
		}
		Support.printE(TAG,msg);
	}

	public static void w(String msg){
		if(GlobalHelper.getmCurrentActivity() == null){
			return;
		}
		Support.printI(TAG,msg);
	}

	public static void d(String msg){
		if(GlobalHelper.getmCurrentActivity() == null){
			return;
		}
		Support.printI(TAG,msg);
	}

	public static void v(String msg){
		if(GlobalHelper.getmCurrentActivity() == null){
			return;
		}
		Support.printI(TAG,msg);
	}

	public static void printStackTrace(Exception ex){
		if(ex == null || ex.getStackTrace() == null)return;
		// An exception whose message is null prints nothing, not even its stack trace.
		if(ex.getMessage() == null)return;
		Log.d(TAG,ex.getMessage());
		ex.printStackTrace();
	}

}
