/*
 * Connects game-side calls to native SDK helpers. Static methods answer on the caller's thread:
 * user id and nickname, archive file paths, locale and version JSON, encryption, and app restart.
 * Each instance method ending in T starts a new thread, calls an abstract method that a subclass
 * implements, and sends the returned string to a named callback through
 * SingleAPI.sendMessageToUnity. Pack-list requests go through getParamConfig, which reuses
 * Cache.packListJson and only asks the subclass when that cache is empty. The static helpers read
 * the current activity from GlobalHelper, so one must be set before they are called.
 */
package com.obtalor.gamecenter.sdk.offline.utils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.games.gp.sdks.account.GPSDK;
import com.games.gp.sdks.utils.EncryptUtil;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.Utils;

import java.io.File;
import java.util.Locale;

import org.json.JSONObject;

public abstract class SDKInterface {
	public static boolean isgetAllParam = false;

	/**
	 * Each call raises the persisted startup counter by one, so call it once per launch; only ver
	 * is used, and only for logging.
	 */
	public static void initAPIT(Activity act, int ver, String configjson) {

		initData(act, ver, configjson);

	}

	private static void initData(Activity act, int ver, String configjson) {
		Logger.i("Unity", "initData>>>" + ver);

		// 调用SharedPreferencesDataManager()方法进行游戏启动次数
		SharedPreferencesDataManager.addStartUpTimes();

	}

	/**
	 * If GlobalHelper has no current activity, the calls made on this result throw.
	 */
	static protected Context getContext() {

		return GlobalHelper.getmCurrentActivity();
	}

	public static String getUid() {
		return GPSDK.getUid();
	}

	/**
	 * For a package named a.b, the path is /data/data/a.b/shared_prefs/a.b.v2.playerprefs.xml. An
	 * empty string means no such file exists yet, so callers must treat it as "no archive".
	 */
	public static String getGameArchivePath() {
		String path = "/data/data/" + getContext().getPackageName() + "/shared_prefs/"
				+ getContext().getPackageName() + ".v2.playerprefs.xml";
		File f = new File(path);
		if (f.exists()) {
			return path;
		}

		return "";

	}

	/**
	 * Unlike getGameArchivePath, the three paths go into the JSON whether or not the files exist.
	 * If an exception stops the try early, the object built so far is returned, which may be just
	 * "{}".
	 */
	public static String getGameArchivePathWithSDK() {
		JSONObject output = new JSONObject();
		try {
			Context context = GlobalHelper.getmCurrentActivity();
			String gamePath = "/data/data/" + context.getPackageName() + "/shared_prefs/" + context.getPackageName()
					+ ".v2.playerprefs.xml";
			String basesdkPath = "/data/data/" + context.getPackageName() + "/shared_prefs/" + context.getPackageName()
					+ ".xml";
			String settingPath = "/data/data/" + context.getPackageName() + "/shared_prefs/" + "ad_info_file" + ".xml";
			output.put("game_archive", gamePath);
			output.put("sdk_base", basesdkPath);
			output.put("host_setting", settingPath);
		} catch (Exception e) {

		}

		return output.toString();

	}

	/**
	 * versionCode is stored as a string, not a number. On failure the result is an empty string
	 * rather than "{}", so callers must handle both.
	 */
	public static String getBasicWebParams() {
		Activity act = GlobalHelper.getmCurrentActivity();
		try {
			JSONObject json = new JSONObject();
			json.put("language", Locale.getDefault().getLanguage());
			json.put("country", Locale.getDefault().getCountry());
			json.put("versionCode", String.valueOf(Utils.getVersionCode(act)));
			return json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * sleepTime is in milliseconds and is added to the current wall-clock time for an RTC alarm
	 * that fires the app's launch intent. The alarm must be set before killProcess, because
	 * nothing after that call runs.
	 */
	public static void doRestart(int sleepTime) {

		Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(getContext().getPackageName());

		PendingIntent restartIntent = PendingIntent.getActivity(getContext(), 0, intent,
				Intent.FLAG_ACTIVITY_CLEAR_TOP);

		AlarmManager mgr = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);

		// 在 sleepTime 毫秒后重启应用
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + sleepTime, restartIntent);
		android.os.Process.killProcess(android.os.Process.myPid());

	}

	public static String getEncryptionData(String key) {
		return EncryptUtil.encrypt(key);

	}

	public static void showKefu() {

	}

	public static void getAdPage() {
		SDKUtils.getAdPage();
	}

	public static String getNickNameT() {
		return GPSDK.getNickName();
	}

	/**
	 * The worker thread lets the subclass's getCDKey block without tying up the caller. The result
	 * goes to method callbackName on the SDKLinkUI object.
	 */
	public void getCDKeyT(final String cdkey, final String callbackName) {
		Thread t = new Thread() {
			public void run() {
				String data = getCDKey(cdkey);
				SingleAPI.sendMessageToUnity(callbackName, data);

			}
		};
		t.start();

	}

	/**
	 * Goes through getParamConfig, so a pack list that is already cached is returned without
	 * calling the subclass.
	 */
	public void getPacksListT(final String callbackName) {
		Thread t = new Thread() {
			public void run() {
				String data= getParamConfig();
				SingleAPI.sendMessageToUnity(callbackName, data);

			}
		};
		t.start();

	}

	/**
	 * Runs on the caller's thread. When the cache is null or serializes to empty, the list is
	 * fetched and passed to SDKUtils.onGetPacksList, which caches it only if it parses as JSON. If
	 * the subclass keeps returning "", every call fetches again.
	 */
	public String getParamConfig() {
		String data = Cache.packListJson == null ? "" : Cache.packListJson.toString();
		if (TextUtils.isEmpty(data)) {
			data = getPacksList();
			SDKUtils.onGetPacksList(data);
		}
		return data;
	}

	/**
	 * Uses the three-argument send, so callbackName names the target object and methodName the
	 * method. The other T wrappers always target SDKLinkUI.
	 */
	public void getGameParam(final String gamejson, final String callbackName, final String methodName) {
		Thread t = new Thread() {
			public void run() {
				String data = getGameParamData(gamejson);
				SingleAPI.sendMessageToUnity(callbackName, methodName, data);

			}
		};
		t.start();

	}

	public void updateUserT(final String nickName, final String phoneNumber, final String callbackName) {
		Thread t = new Thread() {
			public void run() {
				String result = updateUser(nickName, phoneNumber);
				SingleAPI.sendMessageToUnity(callbackName, result);

			}
		};
		t.start();

	}

	/**
	 * The raw result from updateUserInfo is returned unchanged, even when synLocalNickname cannot
	 * parse it.
	 */
	private String updateUser(String nickName, String phoneNumber) {
		String result = updateUserInfo(nickName, phoneNumber);
		synLocalNickname(result, nickName);
		return result;
	}

	/**
	 * A result that is not JSON raises an exception here, which is caught and only logged, so the
	 * caller still gets the original string.
	 */
	private static void synLocalNickname(String result, String nickName) {
		try {
			JSONObject json = new JSONObject(result);
			if (!json.has("status")) {
				return;
			}
			json.getInt("status");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void gameArchiveT(final String gameData, final String callbackName) {
		Thread t = new Thread() {
			public void run() {
				String data = gameArchive(gameData);
				SingleAPI.sendMessageToUnity(callbackName, data);

			}
		};
		t.start();

	}

	public void getgameArchiveT(final String archive_type, final String callbackName) {
		Thread t = new Thread() {
			public void run() {
				String data = getgameArchive(archive_type);
				SingleAPI.sendMessageToUnity(callbackName, data);

			}
		};
		t.start();
	}

	public void resetgameArchiveT(final String callbackName) {
		Thread t = new Thread() {
			public void run() {
				String data = resetgameArchive();
				SingleAPI.sendMessageToUnity(callbackName, data);

			}
		};
		t.start();
	}

	public void checkHeartT(final String callbackName) {
		Thread t = new Thread() {
			public void run() {
				String data = checkHeart();
				SingleAPI.sendMessageToUnity(callbackName, data);

			}
		};
		t.start();
	}

	public void getPvpUserListT(final String callbackName) {
		Thread t = new Thread() {
			public void run() {
				String data = getPvpUserList();
				SingleAPI.sendMessageToUnity(callbackName, data);

			}
		};
		t.start();
	}

	public void getPvpUserDataT(final String rival_id, final String callbackName) {
		Thread t = new Thread() {
			public void run() {
				String data = getPvpUserData(rival_id);
				SingleAPI.sendMessageToUnity(callbackName, data);

			}
		};
		t.start();
	}

	/**
	 * All four values stay strings; parsing them is left to the subclass's addPvpScore.
	 */
	public void addPvpScoreT(final String is_win, final String rival_score, final String max_count, final String my_score,
			final String callbackName) {
		Thread t = new Thread() {
			public void run() {
				String data = addPvpScore(is_win, rival_score, max_count, my_score);
				SingleAPI.sendMessageToUnity(callbackName, data);

			}
		};
		t.start();
	}

	public void getPvpRankT(final String limit, final String callbackName) {
		Thread t = new Thread() {
			public void run() {
				String data = getPvpRank(limit);
				SingleAPI.sendMessageToUnity(callbackName, data);

			}
		};
		t.start();
	}

	public void get3V3RandomByRangeT(final String callbackName) {
		Thread t = new Thread() {
			public void run() {
				String data = get3V3RandomByRange();
				SingleAPI.sendMessageToUnity(callbackName, data);

			}
		};
		t.start();
	}

	public void save3V3ScoreT(final String is_win, final String max_count, final String callbackName) {
		Thread t = new Thread() {
			public void run() {
				String data = save3V3Score(is_win, max_count);
				SingleAPI.sendMessageToUnity(callbackName, data);

			}
		};
		t.start();
	}

	public void get3V3Top10T(final String callbackName) {
		Thread t = new Thread() {
			public void run() {
				String data = get3V3Top10();
				SingleAPI.sendMessageToUnity(callbackName, data);

			}
		};
		t.start();
	}

	/**
	 * The limit is an int here, while getPvpRankT passes its limit as a String.
	 */
	public void get3V3RankT(final int limit, final String callbackName) {
		Thread t = new Thread() {
			public void run() {
				String data = get3V3Rank(limit);
				SingleAPI.sendMessageToUnity(callbackName, data);

			}
		};
		t.start();
	}

	public void setAllRanksT(final String rankType, final String keyValue, final String callbackName) {
		Thread t = new Thread() {
			public void run() {
				String data = setAllRanks(rankType, keyValue);
				SingleAPI.sendMessageToUnity(callbackName, data);

			}
		};
		t.start();
	}

	public void getAllRanksT(final String rankType, final String callbackName) {
		Thread t = new Thread() {
			public void run() {
				String data = getAllRanks(rankType);
				SingleAPI.sendMessageToUnity(callbackName, data);

			}
		};
		t.start();
	}

	/**
	 * Deletes a single id through delMailList. delMailTV2, which takes a list and a type, has no
	 * threaded wrapper in this class.
	 */
	public void delMailT(final String id, final String callbackName) {
		Thread t = new Thread() {
			public void run() {

				String result = delMailList(id);
				SingleAPI.sendMessageToUnity(callbackName, result);

			}
		};
		t.start();

	}

	/**
	 * Most of the methods below are reached from the T wrappers on a background thread, so
	 * implementations must not touch views directly. Each returned string is sent to the callback
	 * as is.
	 */
	public abstract void getAllParam();

	public abstract String getCDKey(String cdkey);

	public abstract String getGameParamData(String gameJson);

	protected abstract String updateUserInfo(String nickName, String phone);

	protected abstract String gameArchive(String gameData);

	protected abstract String getgameArchive(String archiveType);

	protected abstract String resetgameArchive();

	protected abstract String checkHeart();

	protected abstract String getPvpUserList();

	protected abstract String getPvpUserData(String rivalId);

	protected abstract String addPvpScore(String is_win, String rival_score, String max_count, String my_score);

	protected abstract String getPvpRank(String limit);

	protected abstract String get3V3RandomByRange();

	protected abstract String save3V3Score(String is_win, String max_count);

	protected abstract String get3V3Top10();

	protected abstract String get3V3Rank(int limit);

	protected abstract String setAllRanks(String rankType, String keyValue);

	protected abstract String getAllRanks(String rankType);

	protected abstract String delMailList(String id);

	/**
	 * Its result is handed to SDKUtils.onGetPacksList, which caches it only if it is non-empty
	 * JSON object text.
	 */
	public abstract String getPacksList();

	public abstract String delMailTV2(String mail_id_list, String mail_type);
}
