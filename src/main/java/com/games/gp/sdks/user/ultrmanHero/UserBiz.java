/*
 * Performs the guest-login request, turns the reply into the current UserData and reports
 * registration and login results to the connect implementation.
 */
package com.games.gp.sdks.user.ultrmanHero;

import android.text.TextUtils;

import com.games.gp.sdks.logoff.LogOffAPI;
import com.games.gp.sdks.net.JoymHttp;
import com.games.gp.sdks.utils.DataCenter;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.Utils;

import org.json.JSONObject;

public class UserBiz {

	/**
	 * 游客登录
	 */
	public static UserData loginWithGuest() {
		// ret stays -1 unless a user is parsed. A status other than 1, a missing data.user object
		// or any exception leads to a failed login report and a null return.
		int ret = -1;
		UserData newLoginUser = null;
		// 记录旧UID，用于判断是否出现注册事件
		String oldUID = GlobalHelper.getGameUser().getUserId();

		String url = UltrmanUrls.getUrlAccountLoginOnly();

		try {
			JSONObject param = new JSONObject();
			Utils.fillInstallReferParams(param, true);
			param.put("dynamic_check", "1");
			String resStr = JoymHttp.postL(url, param);
			JSONObject retJson = new JSONObject(resStr);
			int status = retJson.optInt("status", 0);
			// Runs for every reply that parses as JSON, whatever its status, and receives the uid
			// held before this login.
			LogOffAPI.handleLogoffInfo(resStr, oldUID);
			if (status != 1) {
				ret = status;
			} else {
				JSONObject json = retJson.optJSONObject("data");
				if (json != null)
					json = json.optJSONObject("user");
				if (json != null) {
					// Stored as -1 when the reply has no regTime.
					long regtime = json.optLong("regTime", -1);
					Cache.setRegTime(regtime);
					String ip = json.optString("ip", "");
					if (!TextUtils.isEmpty(ip)) {
						DataCenter.SetStringToSp("__ip__", ip);
					}
					// 设置新用户信息
					UserData user = UserData.Parse(json, true);
					if (user != null) {
						// 如果不包括android_id，从缓存的用户中取
						if (TextUtils.isEmpty(user.regAndroidId)) {
							try {
								UserData cacheUser = UserMgr.getUserWithCache();
								if (cacheUser != null) {
									user.regAndroidId = cacheUser.regAndroidId;
								}
							} catch (Exception e) {
								// ignore;
							}
						}
						// 记录游客的UID
						UserMgr.cacheGuestUID(user.getUid());
						newLoginUser = user;
						ret = status;
					}
				}
			}
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		if (ret == 1) {
			UserMgr.setCurrentLoginUser(newLoginUser);
			// Registration is reported only when no uid existed before this login, for example on
			// a first launch; onLoginResult(true) follows in both cases.
			if (TextUtils.isEmpty(oldUID)) {
				GlobalHelper.getConnectImpl().onRegResult(true);
			}
			GlobalHelper.getConnectImpl().onLoginResult(true);
		} else {
			GlobalHelper.getConnectImpl().onLoginResult(false);
		}
		return newLoginUser;
	}
}
