/*
 * Sends JSON posts to the game server and, for calls given a response keyword, can answer from a
 * remote-config value keyed by the URL's last path segment. Each post first rewrites the host for
 * sandbox builds. Once remote config has loaded successfully, a keyword call may answer from it
 * before the network is used. Otherwise it posts, checks the reply for a block status whose dialog
 * ends the app, and returns the reply when its status is non-zero and its keyword field has
 * content; failing that, it can wait on a one-shot latch until setRemoteConfigComplete signals
 * that remote config is done, and it prefers a non-empty remote value over the reply. postL and
 * postString time their request, report a latency grade with the request path, and send a NetError
 * event when the reply is empty. The two static flags and the latch are shared by every caller on
 * every thread.
 */
package com.games.gp.sdks.net;

import android.os.SystemClock;
import android.text.TextUtils;

import com.games.gp.sdks.ChannelPlatManager;
import com.games.gp.sdks.applog.AppLog;
import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.utils.DataCenter;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.Utils;
import com.support.utils.Support;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class JoymHttp {
	/**
	 * One-shot gate that setRemoteConfigComplete counts down and nothing resets, so after that
	 * every await returns at once; before it, await blocks with no timeout.
	 */
	private static final CountDownLatch mLock = new CountDownLatch(1);
	/**
	 * True only when remote config reported success; it lets keyword calls answer from remote
	 * config before touching the network.
	 */
	private static boolean isRemoteConfigGetter = false;
	/**
	 * Becomes true on the first setRemoteConfigComplete call, whatever its result, and from then
	 * on keyword calls no longer wait on the latch.
	 */
	private static boolean isIsRemoteConfigComplete = false;
	/**
	 * Marks remote config as finished, records whether it succeeded, and releases any thread
	 * waiting in the fallback step; repeat calls leave the latch at zero.
	 */
	public static void setRemoteConfigComplete(boolean ret)
	{
		isIsRemoteConfigComplete = true;
		isRemoteConfigGetter = ret;
		try{
			if (mLock.getCount() > 0)
				mLock.countDown();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Empty keyword, so the remote-config lookup and the wait are both skipped and only the server
	 * reply, or an empty string, comes back.
	 */
	public static String postString(String url, JSONObject json)
	{
		return postString(url, "", json);
	}
	private static AtomicBoolean isSanbox = new AtomicBoolean(false);
	private static String isSandboxModel(String url) {
		try {
			Logger.i("isSanbox=" + isSanbox);
            if (Utils.isSanBox()) {
				Logger.i("1111");
				isSanbox.set(true);
				String temp = url.split("\\.")[0];
				if (!temp.contains("test") && !url.contains("uidAssignTime")) {
					url = url.replace(temp, temp + "test");
				}
			}
		} catch (Throwable th) {
			th.printStackTrace();
		}
		return url;
	}
	/**
	 * Sends through Support.postL, with the same timing, block check and NetError event as
	 * postString.
	 */
	public static String postL(String url, JSONObject json)
	{
		String murl = isSandboxModel(url);
		String ret = "";
		String key = "";
		String keyWord = "";
		boolean isNeed = !TextUtils.isEmpty(keyWord);
		try
		{
			if (isNeed)
			{
				key = murl.substring(murl.lastIndexOf("/") + 1);
				if (isRemoteConfigGetter)
				{
					ret = GlobalHelper.getConnectImpl().getRemoteStringParam(key, "");
				}
				if (!TextUtils.isEmpty(ret))
				{
					Logger.e(murl+" 从RemoteConfig获取到数据(已初始化成功)>>" + ret);
					return ret;
				}
			}
			if (json == null)
			{
				json = new JSONObject();
			}
			// Copies that never change, so the anonymous action can capture the rewritten URL and
			// the JSON, which may have been replaced just above.
			final String postUrl = murl;
			final JSONObject postJson = json;
			ret = postWithNetCheck(murl, new NetPostAction() {
				@Override
				public String post() throws Exception {
					return Support.postL(postUrl, postJson);
				}
			});
            if (!TextUtils.isEmpty(ret)) {
                Logger.e(murl + " 从服务器获取到数据>>" + ret);
                try {
                    JSONObject config = new JSONObject(ret);
                    int status = config.optInt("status", 0);
                    int isBlack = config.optInt("is_black", 0);
                    // Status -400 shows code 40001 and is_black 1 shows 40002, with -400 winning
                    // when both hold; confirming the dialog exits the process.
                    if (status == -400 || isBlack == 1) {
                        String tipsError = "error: ";
                        if (status == -400) {
                            tipsError += "40001";
                        } else {
                            tipsError += "40002";
                        }
                        Utils.showConfirmDialog(GlobalHelper.getmCurrentActivity(), "Tips", tipsError, "Confirm", "",
                                new Action<Boolean>() {
                                    @Override
                                    public void onResult(Boolean value) {
                                        System.exit(0);
                                    }
                                });
                    }
                    if (status != 0) {
                        String ret1 = config.optString(keyWord, "");
                        if (!TextUtils.isEmpty(ret1) && !ret1.equals("[]") && !ret1.equals("{}")) {
                            return ret;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

			}
			else
			{
				SendEvent("NetError", url);
            }
			if (isNeed)
			{
			    if (!isIsRemoteConfigComplete && DataCenter.isFcm(GlobalHelper.getmCurrentActivity())){
                    Logger.e(murl+" 尝试等待RemoteConfig初始化完成");
                    if (mLock.getCount() > 0) {
                        mLock.await();
                    }
                }
                Logger.e(murl+" RemoteConfig已经初始化完成了:"+isRemoteConfigGetter);
                String remote = GlobalHelper.getConnectImpl().getRemoteStringParam(key, "");
                Logger.e(murl+" 从RemoteConfig获取到数据>>" + remote);
				if (!TextUtils.isEmpty(remote))
				{
					return remote;
				}
			}
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return ret;
	}
	/**
	 * Reply order for a keyword call: remote config if already loaded, else a server reply whose
	 * status is non-zero and whose keyword field is non-empty and not [] or {}, else remote config
	 * after waiting for it, else the server reply as it is. A missing status counts as 0, so such
	 * a reply always goes on to the remote-config step.
	 */
	public static String postString(String url, String keyWord, JSONObject json)
	{
		String murl = isSandboxModel(url);
		String ret = "";
		String key = "";
		boolean isNeed = !TextUtils.isEmpty(keyWord);
		try
		{
			if (isNeed)
			{
				key = murl.substring(murl.lastIndexOf("/") + 1);
				if (isRemoteConfigGetter)
				{
					ret = GlobalHelper.getConnectImpl().getRemoteStringParam(key, "");
				}
				if (!TextUtils.isEmpty(ret))
				{
					Logger.e(murl+" 从RemoteConfig获取到数据(已初始化成功)>>" + ret);
					return ret;
				}
			}
			if (json == null)
			{
				json = new JSONObject();
			}
            Logger.e(murl+" 从服务器获取到数据>>111");
			final String postUrl = murl;
			final JSONObject postJson = json;
			// postWithNetCheck swallows any exception from the post, so a failed request arrives
			// here as an empty string.
			ret = postWithNetCheck(murl, new NetPostAction() {
				@Override
				public String post() throws Exception {
					return Support.post2(postUrl, postJson);
				}
			});
            Logger.e(murl+" 从服务器获取到数据>>" + ret);
            if (!TextUtils.isEmpty(ret)) {
                Logger.e(murl + " 从服务器获取到数据>>" + ret);
                try {
                    JSONObject config = new JSONObject(ret);
                    int status = config.optInt("status", 0);
                    int isBlack = config.optInt("is_black", 0);
                    if (status == -400 || isBlack == 1) {
                        String tipsError = "error: ";
                        if (status == -400) {
                            tipsError += "40001";
                        } else {
                            tipsError += "40002";
                        }
                        Utils.showConfirmDialog(GlobalHelper.getmCurrentActivity(), "Tips", tipsError, "Confirm", "",
                                new Action<Boolean>() {
                                    @Override
                                    public void onResult(Boolean value) {
                                        System.exit(0);
                                    }
                                });
                    }
                    if (status != 0) {
                        String ret1 = config.optString(keyWord, "");
                        if (!TextUtils.isEmpty(ret1) && !ret1.equals("[]") && !ret1.equals("{}")) {
                            return ret;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // Tags the event with the host's first label, taken from the caller's URL before
                // the sandbox rewrite.
                SendEvent("NetError", url);
            }
			if (isNeed) {
			    // Waits only when remote config has not reported yet and DataCenter.isFcm holds;
			    // the wait ends only once setRemoteConfigComplete has been called.
			    if (!isIsRemoteConfigComplete && DataCenter.isFcm(GlobalHelper.getmCurrentActivity())){
                    Logger.e(murl+" 尝试等待RemoteConfig初始化完成");
                    if (mLock.getCount() > 0) {
                        mLock.await();
                    }
                }
                Logger.e(murl+" RemoteConfig已经初始化完成了:"+isRemoteConfigGetter);
                // Read again after the wait because a value may have arrived meanwhile; an empty
                // value leaves the server reply as the result.
                String remote = GlobalHelper.getConnectImpl().getRemoteStringParam(key, "");
                Logger.e(murl+" 从RemoteConfig获取到数据>>" + remote);
				if (!TextUtils.isEmpty(remote))
				{
					return remote;
				}
			}
			
		}
		catch (Exception e)
		{
			// An interrupted wait or an unparseable URL lands here, and whatever reply was already
			// in hand is returned.
			e.printStackTrace();
		}
		return ret;
	}
	/**
	 * Uploads data through Support.post3 under the same remote-config and reply rules as
	 * postString, but the call is not timed and an empty reply sends no NetError event.
	 */
	public static String postFile(String url, String keyWord, String data, JSONObject json)
	{
		String murl = isSandboxModel(url);
		Logger.e(" data>>" + data);
		String ret = "";
		String key = "";
		boolean isNeed = !TextUtils.isEmpty(keyWord);
		try
		{
			if (isNeed)
			{
				key = murl.substring(murl.lastIndexOf("/") + 1);
				if (isRemoteConfigGetter)
				{
					ret = GlobalHelper.getConnectImpl().getRemoteStringParam(key, "");
				}
				if (!TextUtils.isEmpty(ret))
				{
					Logger.e(murl+" 从RemoteConfig获取到数据(已初始化成功)>>" + ret);
					return ret;
				}
			}
			if (json == null)
			{
				json = new JSONObject();
			}
			ret = Support.post3(murl, data, json);
			if (!TextUtils.isEmpty(ret))
			{
				Logger.e(murl+" 从服务器获取到数据>>" + ret);
				try
				{
                    JSONObject config = new JSONObject(ret);
                    int status = config.optInt("status", 0);
                    int isBlack = config.optInt("is_black", 0);
                    if (status == -400 || isBlack == 1) {
                        String tipsError = "error: ";
                        if (status == -400) {
                            tipsError += "40001";
                        } else {
                            tipsError += "40002";
                        }
                        Utils.showConfirmDialog(GlobalHelper.getmCurrentActivity(), "Tips", tipsError, "Confirm", "",
                                new Action<Boolean>() {
                                    @Override
                                    public void onResult(Boolean value) {
                                        System.exit(0);
                                    }
                                });
                    }
                    if (status != 0) {
						String ret1 = config.optString(keyWord, "");
						if (!TextUtils.isEmpty(ret1) && !ret1.equals("[]") && !ret1.equals("{}"))
						{
							return ret;
						}
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
			}
			
			if (isNeed)
			{
			    if (!isIsRemoteConfigComplete && DataCenter.isFcm(GlobalHelper.getmCurrentActivity())){
                    Logger.e(murl+" 尝试等待RemoteConfig初始化完成");
                    if (mLock.getCount() > 0) {
                        mLock.await();
                    }
                }
                Logger.e(murl+" RemoteConfig已经初始化完成了:"+isRemoteConfigGetter);
                String remote = GlobalHelper.getConnectImpl().getRemoteStringParam(key, "");
                Logger.e(murl+" 从RemoteConfig获取到数据>>" + remote);
				if (!TextUtils.isEmpty(remote))
				{
					return remote;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return ret;
	}

	/**
	 * Times the whole post with elapsedRealtime, which keeps counting across wall-clock changes,
	 * and turns any exception into an empty reply, which is then reported as a failure.
	 */
	private static String postWithNetCheck(final String url, NetPostAction action) {
		long start = SystemClock.elapsedRealtime();
		String ret = "";
		try {
			ret = action.post();
		} catch (Exception e) {
			e.printStackTrace();
		}
		long end = SystemClock.elapsedRealtime();
		reportNetLatency(url, start, end, !TextUtils.isEmpty(ret));
		return ret;
	}

	/**
	 * A negative cost is clamped to 0. The grade goes both to the system log and to a channel
	 * event, and any error here is ignored so that reporting never changes the request's result.
	 */
	private static void reportNetLatency(String url, long start, long end, boolean success) {
		long cost = end - start;
		if (cost < 0) {
			cost = 0;
		}
		try {
			String code = mapLatencyCode(cost, success);
			String path = extractPath(url);
			JSONObject json = new JSONObject();
			json.put("code", code);
			json.put("cost", cost);
			json.put("path", path);
			AppLog.reportSysLog("NetCheck", json.toString());
			ChannelPlatManager.sendEvent("NetCheck", code, "fireabase");
			Logger.i("NetCheck path=" + path + ", code=" + code + ", cost=" + cost + "ms (full post2/postL, not RTT only), url=" + url);
        } catch (Exception ignore) {
		}
	}

	private static String extractPath(String url) {
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		try {
			int schemeIndex = url.indexOf("://");
			int pathStart;
			if (schemeIndex >= 0) {
				pathStart = url.indexOf('/', schemeIndex + 3);
			} else {
				pathStart = url.indexOf('/');
			}
			if (pathStart < 0) {
				return url;
			}
			int queryIndex = url.indexOf('?', pathStart);
			if (queryIndex > 0) {
				return url.substring(pathStart, queryIndex);
			}
			return url.substring(pathStart);
		} catch (Exception e) {
			return url;
		}
	}

	/**
	 * A failed request always grades 06_timeout whatever its cost. Successes use upper-exclusive
	 * bounds, e.g. 150 ms gives 03_fair, 1000 ms gives 07_slow, and 30000 ms or more gives 13_30s.
	 */
	private static String mapLatencyCode(long cost, boolean result) {
		if (!result) {
			return "06_timeout";
		}
		if (cost < 50) {
			return "01_excellent";
		} else if (cost < 100) {
			return "02_good";
		} else if (cost < 200) {
			return "03_fair";
		} else if (cost < 500) {
			return "04_poor";
		} else if (cost < 1000) {
			return "05_critical";
		} else if (cost < 2000) {
			return "07_slow";
		} else if (cost < 3000) {
			return "08_very_slow";
		} else if (cost < 5000) {
			return "09_extreme";
		} else if (cost < 10000) {
			return "10_5s";
		} else if (cost < 20000) {
			return "11_10s";
		} else if (cost < 30000) {
			return "12_20s";
		} else {
			return "13_30s";
		}
	}

	/**
	 * Lets postL and postString hand their different Support calls to one timing wrapper.
	 */
	private interface NetPostAction {
		String post() throws Exception;
	}
	private static void SendEvent(String key, String url)
	{
		if (TextUtils.isEmpty(url))
		{
			return;
		}
		try
		{
			String hostPrefix = url.substring(url.indexOf("//") + 2, url.indexOf("."));
			ChannelPlatManager.sendEvent(key, hostPrefix, "fireabase");
		}
		catch (Exception e)
		{

		}
	}
}
