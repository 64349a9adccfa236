/*
 * Opens web pages inside in-app dialogs on the current activity's UI thread, packing query
 * parameters, the page URL and any extra bundle values into an Intent that the dialog reads.
 * openUrlWithDialog feeds NewBrowserDialog. openWebUrlDialog feeds LtWebviewDialog and also
 * remembers the Unity object and method names, so closeAndRet can later send a result message to
 * them. The privacy and user-service helpers read their URL from config and do nothing when it is
 * empty. Two reward-related callbacks are held in static fields for other code to set and read.
 */
package com.games.gp.sdks.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.utils.DataCenter;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.UnityHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class UIHelper {

	/**
	 * Set only by openWebUrlDialog and read by closeAndRet; both are null before the first such
	 * call.
	 */
	private static String mObjectName;
	private static String mMethodName;
	
	private static Action<String> mAddRewardCallback;
	private static Action<String> mReduceCallback;
	
	/** 以对话框方式加载网页
	 * @param url
	 * @param param
	 * @param bundle
	 */
	public static void showWebViewByDialog(String url, HashMap<String, String> param, Bundle... bundle) {
		// Only the first of the varargs bundles is used; extra ones are ignored, and passing none
		// gives a null bundle.
		Bundle b = null;
		if (null != bundle && bundle.length > 0) {
			b = bundle[0];
		}
		// This plain view passes no exit button and empty Unity target names.
		openUrlWithDialog(url, param, b, false,"","");
	}

	public static void openUrlWithDialog(String url, HashMap<String, String> param, Bundle bundle,final boolean isNeedExitButton,final  String ObjectName,final  String MethodName) {
		final Context context = GlobalHelper.getmCurrentActivity();

		final Intent intent = new Intent();
		
		/** 向其中加入参数 */
		if (null != param && !param.isEmpty()) {
			HashMap<String, String> map = param;
			// Keys and values go into two parallel lists, so index i of one matches index i of the
			// other. An entry with a null key or null value is skipped in both, which keeps them
			// aligned; for example {a=1, b=null} yields keys [a] and values [1].
			ArrayList<String> keys = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			Iterator<String> iter = map.keySet().iterator();

			if (null != iter) {
				while (iter.hasNext()) {
					try {
						String key = iter.next();
						String value = map.get(key);

						if (null != key && null != value) {
							keys.add(key);
							values.add(value);
						}

					} catch (Exception e) {
						Logger.e(e.toString());
					}
				}
			}
			// If every entry was skipped, no list extras are added at all.
			if(keys.size() > 0 && values.size() > 0) {
				intent.putStringArrayListExtra("param_key", keys);
				intent.putStringArrayListExtra("param_values", values);
			}
		}
		
		/** 主页的URL */
		intent.putExtra("home_page_url", url);

		if(bundle != null) {
			// Bundle extras are merged after the URL, so a bundle entry named home_page_url would
			// replace it.
			intent.putExtras(bundle);
		}

		// If the current activity is not an Activity instance, including null, nothing is shown
		// and no error is raised.
		if (context instanceof Activity) {
			((Activity) context).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					new NewBrowserDialog(context, intent, isNeedExitButton, ObjectName, MethodName).show();
				}
			});
		}
	}
	public static void closeAndRet( String msg) {
		// Sends msg to the target saved by the most recent openWebUrlDialog call.
		UnityHelper.UnitySendMessage(mObjectName,mMethodName,msg);
	}
	public static void openWebUrlDialog(String url, HashMap<String, String> param, Bundle bundle,final boolean isNeedExitButton,final  String ObjectName,final  String MethodName) {
		final Context context = GlobalHelper.getmCurrentActivity();

		final Intent intent = new Intent();
		// Saved into static fields so closeAndRet can still reach this dialog's Unity target after
		// this method returns.
		mObjectName = ObjectName;
		mMethodName = MethodName;
		/** 向其中加入参数 */
		if (null != param && !param.isEmpty()) {
			HashMap<String, String> map = param;
			ArrayList<String> keys = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			Iterator<String> iter = map.keySet().iterator();

			if (null != iter) {
				while (iter.hasNext()) {
					try {
						String key = iter.next();
						String value = map.get(key);

						if (null != key && null != value) {
							keys.add(key);
							values.add(value);
						}

					} catch (Exception e) {
						Logger.e(e.toString());
					}
				}
			}
			if(keys.size() > 0 && values.size() > 0) {
				intent.putStringArrayListExtra("param_key", keys);
				intent.putStringArrayListExtra("param_values", values);
			}
		}
		
		/** 主页的URL */
		intent.putExtra("home_page_url", url);

		if(bundle != null) {
			intent.putExtras(bundle);
		}

		if (context instanceof Activity) {
			((Activity) context).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					new LtWebviewDialog(context, intent, isNeedExitButton, ObjectName, MethodName).show();
				}
			});
		}
	}
	/** 打开隐私政策 */
	public static void openPrivacyPage() {
		HashMap<String, String> param = new HashMap<String, String>();
		// A missing or empty privacy_url makes this method a no-op.
		String companyurl = DataCenter.GetStringFromConfig("privacy_url", "");
		if (TextUtils.isEmpty(companyurl)) {
			return;
		}
		Bundle bundle = new Bundle();
		/** 不加参数 */
		bundle.putBoolean("not_append_params", true);
		/** 不加载背景 */
		bundle.putBoolean("param_frame_bg", false);
		// Requests the exit button; the parameter map is empty, so no parameter extras are added.
		UIHelper.openUrlWithDialog(companyurl, param, bundle, true,"","");
	}
	
	
	public static void openUserServerPage() {
		HashMap<String, String> param = new HashMap<String, String>();
		// A missing or empty userserver_url makes this method a no-op.
		String companyurl = DataCenter.GetStringFromConfig("userserver_url", "");
		if (TextUtils.isEmpty(companyurl)) {
			return;
		}
		Bundle bundle = new Bundle();
		/** 不加参数 */
		bundle.putBoolean("not_append_params", true);
		/** 不加载背景 */
		bundle.putBoolean("param_frame_bg", false);
		UIHelper.openUrlWithDialog(companyurl, param, bundle, true,"","");
	}
	
	/**
	 * These accessors only store and return the callbacks, which are null until set.
	 */
	public static Action<String> getAddRewardCallback() {
		return mAddRewardCallback;
	}
	public static void setAddRewardCallback(Action<String> addRewardCallback) {
		UIHelper.mAddRewardCallback = addRewardCallback;
	}
	public static Action<String> getReduceCallback() {
		return mReduceCallback;
	}
	public static void setReduceCallback(Action<String> reduceCallback) {
		UIHelper.mReduceCallback = reduceCallback;
	}
}
