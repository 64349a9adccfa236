/*
 * Handles what happens when a pack list arrives, prepares the ad page, and shows dialogs on the UI
 * thread. onGetPacksList forwards the list to the connect implementation, caches the first list
 * that parses in Cache.packListJson, and releases mPackListLock. On its first call in a process it
 * also may show a one-time low-memory dialog and uploads the archive. getAdPage stores the
 * activity list and total price in GlobalHelper, and, when the network is up, posts a message to a
 * per-activity Handler that shows the startup ad.
 */
package com.obtalor.gamecenter.sdk.offline.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.games.gp.sdks.archive.ArchiveAPI;
import com.games.gp.sdks.ui.LowMoneyTipsDialog;
import com.games.gp.sdks.ui.ShowInfoDialog;
import com.games.gp.sdks.user.ActivityHelper;
import com.games.gp.sdks.user.notice.GameAdBiz;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.Sysgetter;
import com.games.gp.sdks.utils.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public class SDKUtils {
	private static final int MSG_SHOW_INIT_AD = 8;
	private static final String TAG = "SdkAPI";

	/**
	 * Marks that the one-time tail of onGetPacksList has already run in this process.
	 */
	private static boolean isfirstgetPacklist = false;
	/**
	 * Counted down at most once, after a pack list has been cached.
	 */
	private static final CountDownLatch mPackListLock = new CountDownLatch(1);
	/**
	 * Holds one main-looper Handler per Activity instance, created on first use by getHandler.
	 */
	private static final HashMap<Activity, Handler> handlers = new HashMap<Activity, Handler>();

	public static Context getContext() {

		return GlobalHelper.getmCurrentActivity();
	}

	/**
	 * Copies every entry from the preferences file named after the package into JSON, turning each
	 * value into a string and skipping nulls. An empty file gives "", but a failure while reading
	 * gives "{}".
	 */
	public static String GetUserData(Context context) {
		JSONObject json = new JSONObject();
		try {
			SharedPreferences sp = context
					.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
			Map<String, ?> maps = sp.getAll();
			if (maps == null || maps.size() == 0) {
				return "";
			}
			for (String key : maps.keySet()) {
				try {
					Object obj = maps.get(key);
					if (obj == null) {
						continue;
					}
					String value = obj.toString();

					json.put(key, value);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return json.toString();

	}

	private static boolean checkNeedTipMemory() {
		return true;
	}

	public static String waitForPackList() {
		return "";
	}

	/**
	 * The connect implementation is notified on every call, even when the list is empty.
	 */
	public static void onGetPacksList(final String packsList) {
		Logger.i(TAG, "onGetPacksList :" + packsList);

		if (GlobalHelper.getConnectImpl() != null) {
			GlobalHelper.getConnectImpl().onGotPacksList(packsList);
		}

		// Only the first list that parses is cached and later lists never replace it. Invalid JSON
		// leaves the cache null, so a later call can still fill it.
		if (Cache.packListJson == null && !TextUtils.isEmpty(packsList)) {
			try {
				Cache.packListJson = new JSONObject(packsList);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		try {
			if (Cache.packListJson != null && mPackListLock.getCount() > 0) {
				mPackListLock.countDown();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Everything below runs once per process, even if this first list was empty.
		if (SDKUtils.isfirstgetPacklist) {
			return;
		}

		SDKUtils.isfirstgetPacklist = true;
		boolean tryShowMemoryLowDialg = false;
		if (checkNeedTipMemory()) {
			// The tip is offered only when Utils.getTotalMemory reports less than 1024 and no
			// earlier launch has shown it. Because the flag is written right before show(), the
			// dialog appears at most once across launches.
			if (Utils.getTotalMemory(SDKUtils.getContext()) < 1024) {
				// 该统计值为了判断是否展示过该页面，非真正的内存信息
				tryShowMemoryLowDialg = SharedPreferencesDataManager.getIsAlreadyNoticeMemoryNotEnough() == false;

			}
		}
		Activity mGameActivity = (Activity) SDKUtils.getContext();
		if (tryShowMemoryLowDialg) {
			mGameActivity.runOnUiThread(new Runnable() {
				public void run() {
					SharedPreferencesDataManager.setAlreadyNoticeMemoryNotEnough();// 写入sp
					new LowMoneyTipsDialog(SDKUtils.getContext(), 1, "", null).show();
				}

			});

		}

		// 只上传一次
		ArchiveAPI.uploadArchive(SDKUtils.getContext(), packsList);

	}

	/**
	 * totalPrice is updated only when the key is present; otherwise the previous value stays. A
	 * parse failure is only logged.
	 */
	static void getAdPage() {
		Logger.i(TAG, "getAdPage()");
		GlobalHelper.activityList = ActivityHelper.mData.toJson();

		try {
			JSONObject jsonObject = new JSONObject(GlobalHelper.activityList);
			if (jsonObject.has("totalPrice")) {
				GlobalHelper.totalPrice = jsonObject.getInt("totalPrice");
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		if (Sysgetter.isNetWorking() == false) {
			Log.i(TAG, "GameAd no net");
		} else {
			// 展示启动广告
			getHandler(GlobalHelper.getmCurrentActivity()).sendEmptyMessage(MSG_SHOW_INIT_AD);
		}

	}

	public static void activityPage(String list, String id) {
		Log.i(TAG, "activityPage list=" + list + " id=" + id);
	}

	/**
	 * The activity is read when the runnable runs, not when showDialog is called.
	 */
	public static void showDialog(final String msg) {
		GlobalHelper.runOnUIThread(new Runnable() {

			@Override
			public void run() {
				ShowInfoDialog showDialog = new ShowInfoDialog(GlobalHelper.getmCurrentActivity(), msg);
				showDialog.show();
			}
		});
	}

	/**
	 * Building the Handler on the activity's main looper makes handleMessage run on the UI thread.
	 * showInitAd uses the current activity at handling time, not the activity used as the map key.
	 */
	static private Handler getHandler(final Activity context) {
		Handler mHandler = handlers.get(context);
		if (mHandler == null) {
			mHandler = new Handler(context.getMainLooper()) {

				@Override
				public void handleMessage(Message msg) {
					if (msg.what == MSG_SHOW_INIT_AD) {
						GameAdBiz.getInstance(GlobalHelper.getmCurrentActivity()).showInitAd();
					}
				}

			};
			handlers.put(context, mHandler);
		}
		return mHandler;
	}

}
