/*
 * Performs a guest login. It posts install-referrer parameters to the login-only account URL,
 * parses the JSON reply into UserData, caches the uid and user, and reports through onRegResult
 * whether this was a first registration. It returns null when the status is not 1, when the data
 * or user object is missing, when parsing yields null, or when any exception is thrown.
 */
package com.obtalor.gamecenter.sdk.offline.biz;

import android.text.TextUtils;

import com.games.gp.sdks.DataCenter;
import com.games.gp.sdks.GlobalHelper;
import com.games.gp.sdks.Sysgetter;
import com.games.gp.sdks.Utils;
import com.games.gp.sdks.account.Global;
import com.games.gp.sdks.account.JoymHttp;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.config.URLConfig;
import com.obtalor.gamecenter.sdk.offline.models.UserData;
import com.obtalor.gamecenter.sdk.offline.utils.Log;

import org.json.JSONObject;

public class UserBiz {
	public static UserData loginWithGuest() {
		
		// Stays -1 unless the whole success path completes; only a value of 1 triggers the
		// post-login steps below the try block.
		int ret = -1;
		UserData newLoginUser = null;
		
		// Read before the request, because an empty previous uid is what marks this login as a
		// first registration.
		String oldUID = SdkAPI.getUid();	
		
		try {
			
			JSONObject param = new JSONObject();
			Utils.fillInstallReferParams(param, true);
			
			String resStr = JoymHttp.postString(URLConfig.getUrlAccountLoginOnly(),param);
			
			JSONObject resJson = new JSONObject(resStr);
			int status = resJson.optInt("status", 0);
			// Any status other than 1 returns null, including the default 0 when the field is
			// absent.
			if (status != 1) {
				ret = status;
				return null;
			}
			
			JSONObject dataJson = resJson.optJSONObject("data");
			if (dataJson == null) {
				ret = -1;
				return null;
			}
			
			JSONObject userJson = dataJson.optJSONObject("user");			
			if (userJson == null) {
				ret = -1;
				return null;
			}
			
			Global.setRegTime(userJson.optLong("regTime", -1));	
			String ip = userJson.optString("ip", "");
			if (!TextUtils.isEmpty(ip)) {		
				DataCenter.SetStringToSp("__ip__",ip);
			}
			UserData user = UserData.Parse(userJson, true);		
			if (user == null) {
				ret = -1;
				return null;
			}
			
			// Keeps an earlier registration android id when the server reply lacks one; an
			// exception from the cache read is ignored.
			if (TextUtils.isEmpty(user.regAndroidId)) {
				try {
					UserData cacheUser = UserMgr.getUserWithCache();
					if (cacheUser != null) {
						user.regAndroidId = cacheUser.regAndroidId;
					}
				} catch (Exception e) {
					
				}
			}
			
			UserMgr.cacheGuestUID(user.getUid());
			
			newLoginUser = user;
			ret = status;
			
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		
		// Runs outside the try so the current user is set only after every parse step has
		// succeeded.
		if (ret == 1) {
			UserMgr.setCurrentLoginUser(newLoginUser);
			if (TextUtils.isEmpty(oldUID)) {
				GlobalHelper.getConnectImpl().onRegResult(true);
			} else {
				// A returning user reports false only when online, while a first-time user reports
				// true regardless of network.
				if (Sysgetter.isNetWorking()) {
					GlobalHelper.getConnectImpl().onRegResult(false);
				}
			}
			
		}
		
		return newLoginUser;
		
	}
}
