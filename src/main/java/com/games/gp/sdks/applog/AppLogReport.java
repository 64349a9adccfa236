/*
 * Posts logs to their URLs on pool threads and counts a JSON reply with "status" 1 as success.
 * sendLog without a callback caches the log on failure and skips an id already in flight. sendLog
 * with a callback reports the outcome to the caller and never caches. sendCacheLogs sends one
 * batch request per URL and writes a failed batch back to the cache.
 */
package com.games.gp.sdks.applog;

import android.text.TextUtils;

import com.games.gp.sdks.net.GPHttp;
import com.games.gp.sdks.update.GAction2;
import com.games.gp.sdks.utils.ThreadPool;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppLogReport {
	/**
	 * Ids of logs currently being posted by sendLog(ILog).
	 */
	private static final HashSet<Long> sendings = new HashSet<>();
	private final static AtomicBoolean isSendingCache = new AtomicBoolean(false);

	/***
	 * 发送日志 成功或失败， 都回调处理
	 */
	public static void sendLog(final ILog log, final GAction2<Boolean, String> mcallback) {
		if (log == null) {
			return;
		}
		ThreadPool.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				boolean success = false;
				String backinfo = "";
				// Send data holds only subclass fields, with no id, type or time.
				JSONObject params = log.getSendData();
				if (params == null) {
					params = new JSONObject();
				}
				String url = log.getUrl();
				if (TextUtils.isEmpty(url)) {
					// An empty URL returns without calling the callback.
					return;
				}
				String s = GPHttp.postLog(url, params);
				try {
					// A null or non-JSON reply throws, so its message becomes backinfo.
					JSONObject jo = new JSONObject(s);
					int status = jo.optInt("status", 0);
					if (status == 1) {
						success = true;
					} else {
						backinfo = s;
					}
				} catch (Throwable t) {
					t.printStackTrace();
					backinfo = t.getMessage();
				} finally {
					// Runs on the pool thread for every posted request, so mcallback must not be
					// null.
					mcallback.onResult(success, backinfo);
				}
			}
		});
	}

	public static void sendLog(final ILog log) {
		if (log == null) {
			return;
		}

		// A log whose id is already being posted is ignored.
		if (sendings.contains(log.getLogId())) {
			return;
		}
		sendings.add(log.getLogId());

		ThreadPool.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				boolean success = false;
				JSONObject params = log.getSendData();
				if (params == null) {
					params = new JSONObject();
				}
				String url = log.getUrl();
				if (TextUtils.isEmpty(url)) {
					return;
				}
				String s = GPHttp.postLog(url, params);
				try {
					JSONObject jo = new JSONObject(s);
					int status = jo.optInt("status", 0);
					if (status == 1) {
						success = true;
					}
				} catch (Throwable t) {
					t.printStackTrace();
				} finally {
					if (!success) {
						// Failed logs go back to the cache, so the next flush retries them.
						AppLogCache.addCache(log);
					}
					sendings.remove(log.getLogId());
				}
			}
		});
	}



	public static void sendCacheLogs(HashMap<String, List<ILog>> map) {
		if (map == null || map.size() == 0) {
			return;
		}
		// Only one batch runs at a time; flags counts the URLs still pending, and the last one to
		// finish clears the busy flag. The caller has already taken these logs out of the cache, so
		// while a batch runs they go back to it for a later flush.
		if (isSendingCache.get()) {
			for (List<ILog> logs : map.values()) {
				for (ILog log : logs) {
					AppLogCache.addCache(log);
				}
			}
			return;
		}
		isSendingCache.set(true);
		// For example, two URLs give flags 2, and the busy flag clears only after both requests
		// finish.
		final AtomicInteger flags = new AtomicInteger(map.size());
		for (final String url : map.keySet()) {
			final List<ILog> logs = map.get(url);
			ThreadPool.getThreadPool().execute(new Runnable() {
				@Override
				public void run() {
					boolean success = false;
					JSONArray dataArray = new JSONArray();
					for (ILog log : logs) {
						JSONObject dataJson = log.getSendData();
						try {
							// "lt" carries the original creation time, because getSendData leaves
							// it out.
							dataJson.put("lt", log.getLocalTime());
						} catch (Exception e) {
						}
						dataArray.put(dataJson);
					}
					JSONObject params = new JSONObject();
					try {
						// The request body is {"datas": [...]}, with one item per log.
						params.put("datas", dataArray);
					} catch (Exception e) {
					}
					String s = GPHttp.postLog(url, params);
					try {
						JSONObject jo = new JSONObject(s);
						int status = jo.optInt("status", 0);
						if (status == 1) {
							success = true;
						}
					} catch (Throwable t) {
						t.printStackTrace();
					} finally {
						if (!success) {
							for (ILog log : logs) {
								AppLogCache.addCache(log);
							}
						}
						if (flags.decrementAndGet() <= 0) {
							isSendingCache.set(false);
						}
					}
				}
			});
		}
	}
}
