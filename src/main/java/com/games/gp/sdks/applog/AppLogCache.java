/*
 * Keeps unsent logs as one JSON file per log type, keyed by log id, and replays them later.
 * flushLog runs on a pool thread: it first drops entries older than 24 h, then sendCachedLogs
 * groups the remaining logs by URL, up to 50 per URL. Each log is removed from the file as it is
 * grouped, and the batches go to AppLogReport.sendCacheLogs, which writes them back on failure.
 * addCache and removeCache are synchronized read-modify-writes of the whole file. The file path
 * comes from the current activity, so one must exist.
 */
package com.games.gp.sdks.applog;

import android.content.Context;

import com.games.gp.sdks.utils.FileUtil;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.ThreadPool;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 给ILog 加缓存功能
 */
class AppLogCache {
	/**
	 * Compared against seconds, so the limit is 24 hours expressed in seconds.
	 */
	private final static long TIME_OUT_LIMIT = 24 * 60 * 60; // 填写 24 * 60 * 60 的时间


	/**
	 * 缓存冲刷，通知各个 type 的日志执行发送
	 */
	static void flushLog(Context context) {
		ThreadPool.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				//先去除本地超时的日志
				removeTimeoutLog();
				sendCachedLogs();
			}
		});
	}


	/**
	 * 发送缓存中的日志
	 */
	static void sendCachedLogs() {
		// Seconds, matching ILog.localTime.
		final long curTime = System.currentTimeMillis() / 1000;
		List<Integer> types = getAllLogTypes();
		final HashMap<String, List<ILog>> allCacheLogs = new HashMap<>();
		for (int t : types) {
			JSONObject logs = readLocalCache(t);
			if (logs == null) {
				continue;
			}
			Iterator<String> it = logs.keys();
			while (it.hasNext()) {
				String key = it.next();
				try {
					JSONObject itemJson = logs.optJSONObject(key);
					ILog log = LogHelper.parse(itemJson);
					if (log == null) {
						continue;
					}
					long delta = curTime - log.getLocalTime();
					String url = log.getUrl();

					List<ILog> list;
					if (allCacheLogs.containsKey(url)) {
						list = allCacheLogs.get(url);
					} else {
						list = new ArrayList<>();
						allCacheLogs.put(url, list);
					}
					// The batch is capped at 50 per URL. Entries beyond that stay on file for the
					// next flush.
					if (list.size() >= 50) {
						// 本批已满，其余日志留在缓存中
						continue;
					}
					// Removed from the cache before the age check, so logs that are too old are
					// dropped rather than sent; logs that are sent are written back only if the
					// send fails or another batch is still being sent.
					removeCache(log);
					// For example, localTime 1000 and curTime 87400 give delta 86400, which equals
					// the limit, so the log is dropped.
					if (delta >= TIME_OUT_LIMIT) {
						continue;
					}
					list.add(log);
				} catch (Throwable tr) {
					tr.printStackTrace();
				}
			}
		}

		AppLogReport.sendCacheLogs(allCacheLogs);
	}

	private static void removeTimeoutLog() {
		final long curTime = System.currentTimeMillis() / 1000;

		List<Integer> types = getAllLogTypes();
		for (int t : types) {
			JSONObject logs = readLocalCache(t);
			if (logs == null) {
				continue;
			}
			JSONObject newLogs = new JSONObject();
			Iterator<String> it = logs.keys();
			while (it.hasNext()) {
				String key = it.next();
				try {
					JSONObject itemJson = logs.optJSONObject(key);
					ILog log = LogHelper.parse(itemJson);
					if (log == null) {
						continue;
					}
					long delta = curTime - log.getLocalTime();
					if (delta >= TIME_OUT_LIMIT) {
						continue;
					}
					newLogs.put(key, itemJson);
				} catch (Throwable tr) {
					tr.printStackTrace();
				}
			}
			// Entries that fail to parse are also left out of newLogs, so they are dropped too.
			// The file is rewritten only when something was removed.
			if (newLogs.length() != logs.length()) {
				writeToLocal(t, newLogs);
			}
		}
	}


	/**
	 * 增加缓存
	 *
	 * @param log 待缓存的日志
	 */
	static synchronized void addCache(ILog log) {
		if (log == null) {
			return;
		}
		// A log restored without a "logType" has type -1, so it is never cached or removed.
		if (log.getLogType() <= 0) {
			return;
		}
		JSONObject logs = readLocalCache(log.getLogType());
		if (logs == null) {
			logs = new JSONObject();
		}
		try {
			// The key is the id as a string, so a log with the same id replaces the existing
			// entry.
			logs.put(log.getLogId() + "", log.toWriteData());
			writeToLocal(log.getLogType(), logs);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * 移除缓存
	 *
	 * @param log 待移除缓存的日志
	 */
	static synchronized void removeCache(ILog log) {
		if (log == null) {
			return;
		}
		if (log.getLogType() <= 0) {
			return;
		}
		JSONObject logs = readLocalCache(log.getLogType());
		if (logs == null) {
			return;
		}
		try {
			logs.remove(log.getLogId() + "");
			writeToLocal(log.getLogType(), logs);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	/**
	 * Returns null when the file is missing or cannot be parsed, and callers treat that as empty.
	 */
	private static JSONObject readLocalCache(int logType) {
		try {
			File file = getLogCacheFilePath(logType);
			if (!file.exists()) {
				return null;
			}
			String s = FileUtil.readFile(file);
			return new JSONObject(s);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return null;
	}

	private static void writeToLocal(int logType, JSONObject logs) {
		try {
			File file = getLogCacheFilePath(logType);
			FileUtil.writeFile(file, logs.toString());
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	private static File getLogCacheFilePath(int logType) {
		Context ctx = GlobalHelper.getmCurrentActivity();
		// Android uses "/" as its separator, so the backslash is part of a single file name
		// directly under filesDir. For type 5 the name is "_logs\5.log".
		return new File(ctx.getFilesDir(), "_logs\\" + logType + ".log");
	}

	private static List<Integer> getAllLogTypes() {
		List<Integer> types = new ArrayList<>();
		// Only the game-log type is read or flushed.
		types.add(ILog.TYPE_GAME_LOG);
		return types;
	}
}
