/*
 * Answers device queries (screen metrics and orientation, network state and type, storage paths,
 * Android ID) through the Activity that GlobalHelper reports as current. Most methods catch
 * failures and return a default value: empty metrics, -1, false or an empty string. Several of
 * them need a current Activity to be set before they are called.
 */
package com.games.gp.sdks.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class Sysgetter {

    /**
     * Every system-service lookup goes through this Activity; if it is null, the call on it
     * throws, the error is caught, and the manager getters return null.
     */
    private static Activity getAct() {
        return GlobalHelper.getmCurrentActivity();
    }

    private static WindowManager getWindowMgr() {
        WindowManager windowMgr = null;
        try {
            windowMgr = (WindowManager) getAct().getSystemService(
                    Context.WINDOW_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return windowMgr;
    }

    private static ConnectivityManager getConnectivityMgr() {
        ConnectivityManager conMgr = null;
        try {
            conMgr = (ConnectivityManager) getAct().getSystemService(
                            Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return conMgr;
    }

    /**
     * Landscape only when width is strictly greater than height, so a square display counts as
     * portrait, and so do the zeroed metrics returned on failure.
     */
    public static boolean isLandScape() {
        DisplayMetrics dm = getDisplayMetrics();
        return dm.widthPixels > dm.heightPixels;
    }

    public static DisplayMetrics getDisplayMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        try {
            WindowManager wm = getWindowMgr();
            // Without a window manager the metrics stay at their default zero values instead of
            // causing an error.
            if (wm == null) {
                return dm;
            }
            wm.getDefaultDisplay().getMetrics(dm);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dm;
    }
    
    /**
     * -1: NetNull 1: Wifi 2: Net2G3G 
     */
    public static int getNetType() {
    	// Returns -1 when there is no manager, no active network or the network is unavailable,
    	// and also when anything throws.
    	try {
    		ConnectivityManager manager = getConnectivityMgr();
    		if (manager == null) {
    			return -1;
    		}
    		NetworkInfo info = manager.getActiveNetworkInfo();
    		if (info == null || !info.isAvailable()) {
    			return -1;	
    		}
    		// Any active type other than Wi-Fi, such as mobile or ethernet, is reported as 2.
    		return info.getType() == ConnectivityManager.TYPE_WIFI  ? 1 : 2;
    	} catch(Throwable t) { 
    		t.printStackTrace();
    	}
    	return -1;
    }
    
    /**
     * Every path returns false: the mobile-type check has an empty body, and a null manager throws
     * here and is caught.
     */
    public static boolean is2GNet(Context context) {
		try {
			ConnectivityManager connectivitymanager = getConnectivityMgr();
			NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
			if (networkinfo == null || !networkinfo.isAvailable()) {
				return false;
			}
			if (networkinfo.getType() == ConnectivityManager.TYPE_MOBILE) {
			}
			return false;
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return false;
	}
    
    public static boolean isNetWorking() {
        try {
        	ConnectivityManager conMgr = getConnectivityMgr();
        	if (conMgr == null) {
        		return false;
        	}
            NetworkInfo info = conMgr.getActiveNetworkInfo();
            // True only when an active network exists and is available.
            return (info != null && info.isAvailable());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }
    
	/**
	 * The result depends only on whether external storage is in the mounted state.
	 */
	public static final boolean hasSdCard(Activity activity) {
		String status = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(status))
			return true;
		return false;
	}
    
    /**
     * Returns "" when storage is not mounted; otherwise it returns the app's external files
     * directory plus "/" + relative, for example "<external files dir>/cache" for "cache".
     */
    public static String getSDCardPathOnly(String relative) {
        String root = "";
        if (hasSdCard(getAct())) {
            root = getAct().getExternalFilesDir("").getPath();
            root += "/" + relative;
        }
        return root;
    }
    
    /**
     * Falls back to a hand-built internal path, for example "/data/data/<package>/cache" for
     * "cache", when the external one is empty.
     */
    public static String getPath(String relative) {
        String path = getSDCardPathOnly(relative);
        if ("".equals(path)) {
            path = "/data/data/" + getAct().getPackageName() + "/" + relative;
        }
        return path;
    }
    
	/**
	 * Returns the Settings.Secure ANDROID_ID value, or "" if the lookup throws.
	 */
	public static String getAndroidId(Context mContext) {
		try {
			String ANDROID_ID = android.provider.Settings.Secure
					.getString(mContext.getContentResolver(),
							android.provider.Settings.Secure.ANDROID_ID);
			return ANDROID_ID;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

}
