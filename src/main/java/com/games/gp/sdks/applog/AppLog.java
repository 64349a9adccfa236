/*
 * Sends SDK, system and game events, plus a one-off install-attribution request and a one-time
 * deep-link report. Each report builds a GameLog and passes it to AppLogReport, which posts it on
 * a pool thread. initLog must run before any log is built: it loads the saved id counter, flushes
 * cached logs once, then again every five minutes. Without it, ids restart from 2 and can
 * overwrite cached entries that share a key. installTracking and onGotDeepLinkUri keep flags in
 * DataCenter so that they stop once sent.
 */
package com.games.gp.sdks.applog;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.games.gp.sdks.net.AloneParams;
import com.games.gp.sdks.net.GPHttp;
import com.games.gp.sdks.net.configs.LogUrlConfig;
import com.games.gp.sdks.update.GAction2;
import com.games.gp.sdks.utils.DataCenter;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.Utils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class AppLog {
	/**
	 * Counts failed tracking attempts in this process and stops retrying at 3. The persisted
	 * "retryTimes" caps attempts across launches at 6.
	 */
	private static final AtomicInteger retryTime = new AtomicInteger(0);
	private static final AtomicBoolean isSending = new AtomicBoolean(false);

	public static void initLog(Context context) {
		IDCreator.initCreator();
		AppLogCache.flushLog(context);

		// Delay and period are both 300000 ms, which is five minutes. Each tick uses whatever
		// activity is current at that moment.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				AppLogCache.flushLog(GlobalHelper.getmCurrentActivity());
			}
		}, 300000, 300000);
	}


	/**
	 * 上报 SDK相关事件
	 */
	public static void reportSDKEvents(String group, String action) {
		// 针对sdk事件做开关
		if (DataCenter.GetIntFromSp("sys_events_send", 1) == 0) {
			Logger.i("SDK事件(" + group + "-" + action + ")不需要发送， 服务器未开启");
			return;
		}
		// Reached when the stored "sys_events_send" value is absent (the default is 1) or is
		// anything other than 0.
		GameLog log = new GameLog(group, action);
		AppLogReport.sendLog(log);
	}

	/**
	 * If the switch is off, the method returns without calling the callback. On a failed send the
	 * log is not cached, because this path reports the result through the callback instead.
	 */
	public static void reportSDKEventsCallBack(String group, String action, GAction2<Boolean, String> callback) {
		// 针对sdk事件做开关
		if (DataCenter.GetIntFromSp("sys_events_send", 1) == 0) {
			Logger.i("SDK事件(" + group + "-" + action + ")不需要发送， 服务器未开启");
			return;
		}
		GameLog log = new GameLog(group, action);
		AppLogReport.sendLog(log, callback);
	}


	/**
	 * 上报 系统类的数据，
	 */
	public static void reportSysLog(String key, String value) {
		// Sent without any switch check.
		GameLog log = new GameLog(key, value);
		AppLogReport.sendLog(log);
	}

	/**
	 * 上报游戏的事件
	 *
	 * @param group  事件分组
	 * @param action 事件数据
	 */
	public static void reportGameLog(String group, String action) {
		// Only groups in the server-provided switch set are sent, so an empty set blocks every
		// game event.
		if (!GameEventsSwichManager.checkCanUpload(group)) {
			Logger.i("事件(" + group + ")不需要发送， 服务器未开启");
			return;
		}
		GameLog log = new GameLog(group, action);
		AppLogReport.sendLog(log);
	}

	public static void installTracking() {
		if (isSending.get()) {
			return;
		}
		isSending.set(true);
		if (retryTime.get() >= 3) {
			return;
		}
		// For example, if two earlier launches each failed once, this reads 2. Three in-process
		// failures then raise it to 5, and the next failure after that reaches 6, which blocks
		// further attempts.
		final int retryTimes = DataCenter.GetIntFromSp("retryTimes", 0);
		if (retryTimes >= 6) {
			return;
		}

		// 安装了测试包时弹窗提示
		if (Utils.isInstall(GlobalHelper.getmCurrentActivity(), "com.obtalor.log.test")) {
			GlobalHelper.showToast("归因请求: " + GlobalHelper.getGameUser().isUseAccount());

		}


		ThreadPool.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				JSONObject params = new JSONObject();
				try {
					params.put("install_ts", Utils.getFirstInstallTime());
					params.put("os", "android");
					params.put("os_version", "" + Build.VERSION.RELEASE);
					params.put("brand", Build.BRAND);
					// Reported as 1 when the user is on an account, otherwise 0.
					params.put("online", GlobalHelper.getGameUser().isUseAccount() ? 1 : 0);
				} catch (Exception ignored) {
				}
				String s = GPHttp.postLog(LogUrlConfig.URL_TRACKING, AloneParams.getBasicParams(params));
				// An empty response counts as a failure.
				if (TextUtils.isEmpty(s)) {
					DataCenter.SetIntToSp("retryTimes", retryTimes + 1);
					retryTime.getAndIncrement();
					try {
						// Waits 3 s before retrying on the same pool thread. isSending is cleared
						// first so that the recursive call is not rejected by its own guard.
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					isSending.set(false);
					installTracking();
					return;
				} else {
					// Storing 6 hits the persisted cap, so later calls never send again.
					DataCenter.SetIntToSp("retryTimes", 6);
				}
				isSending.set(false);
			}
		});
	}

	public static void onGotDeepLinkUri(android.net.Uri uri) {
		if (uri == null){
			return;
		}

		// The deep link is reported only once, and only after a user id exists. Early returns
		// before the flag is set let a later call try again.
		if (DataCenter.isAlreadySendDeepLink()) {
			return;
		}

		if (GlobalHelper.getGameUser() == null) {
			return;
		}

		if (TextUtils.isEmpty(GlobalHelper.getGameUser().getUserId())) {
			return;
		}



		List<String> list = uri.getPathSegments();
		if (list == null){
			return;
		}
		JSONObject jo = new JSONObject();
		// With path /a/b/c, gid is "b" and pid is "c". A path with only two segments sends just
		// the uri.
		if (list.size() > 2) {
			String gid = list.get(list.size() - 2);
			String pid = list.get(list.size() - 1);

			try {
				jo.put("gid", gid);
				jo.put("pid", pid);
			} catch (Exception ignored) {
			}
		}
		try {
			jo.put("uri", uri.toString());
		} catch (Exception ignored) {
		}
		if (jo.length() > 0) {
			AppLog.reportSDKEvents("deeplink", jo.toString());
		}
		// Set even if reportSDKEvents was skipped by its switch.
		DataCenter.setAlreadySendDeepLink();

	}
}
