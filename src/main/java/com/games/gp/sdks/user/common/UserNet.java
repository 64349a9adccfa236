/*
 * Talks to the account server: builds request parameters, posts them through GPHttp, and turns a
 * successful JSON reply into a User. Login adds local counters kept in the app's private
 * SharedPreferences, a value read from a content provider, and install-referrer fields, then wraps
 * them with AloneParams basic params; quick registration sends only the referrer fields. Parsing
 * also writes server time, registration time and client IP into global state.
 */
package com.games.gp.sdks.user.common;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.games.gp.sdks.logoff.LogOffAPI;
import com.games.gp.sdks.net.AloneParams;
import com.games.gp.sdks.net.GPHttp;
import com.games.gp.sdks.utils.DataCenter;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.JsonUtils;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.Utils;

import java.util.Date;

import org.json.JSONObject;

public class UserNet {

    /**
     * 参数：用户名（游戏玩家帐号）
     */
    private static final String PARAM_USERNAME = "username";

    /**
     * 参数：用户ID
     */
    private static final String PARAM_UID = "uid";

    /**
     * 参数：用户昵称
     */
    private static final String PARAM_NICKNAME = "nickname";

    /**
     * 注册时间
     */
    private static final String REG_TIME = "regTime";

    /**
     * 服务器上的当前时间
     */
    private static final String LOGIN_TIME = "time";

    /**
     * 参数：渠道号
     */
    private static final String PARAM_CHANNEL = "channel";

    /**
     * 参数：对应注册的id
     */
    private static final String PARAM_ID = "id";

    /**
     * 通过快速注册（第一次进入游戏）
     */
    public User quickReg() {
        try {
            JSONObject params = new JSONObject();

            // The true flag here differs from login's false; quick registration posts these fields
            // without the basic params wrapper.
            Utils.fillInstallReferParams(params, true);
            return postAccount(CommonUrls.getUrlQuickReg(), params, false);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return null;
    }

  /**
   * Reads the "aid" column of the first row from a fixed content provider. Returns "" when there
   * is no resolver or no row. A missing column makes getString throw, which is caught and also
   * yields "". The cursor is always closed.
   */
  public String getFbId(Context context)
  {
    String fbId = "";
    String[] columns = { "aid" };

    Cursor cursor = null;
    try {
      ContentResolver resolver = context.getContentResolver();
      if (resolver == null) {
        return "";
      }
      Uri uri = Uri
          .parse("content://com.facebook.katana.provider.AttributionIdProvider");
      cursor = resolver.query(uri, columns, null,
          null, null);
      if ((cursor == null) || (!cursor.moveToFirst())) {
        return "";
      }
      fbId = cursor.getString(cursor.getColumnIndex("aid"));
      Logger.e("fbId==" + fbId);

      return fbId;
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return fbId;
  }

    /**
     * 获取登陆天数
     *
     * @param context
     */
    private int getLoginDays(Context context) {
        // Counts distinct days with a login and total login calls. The day count rises only when
        // the stored day string differs from today's, while the total rises on every call; both
        // are saved with apply.
        int loginDays = 0;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            String loginDayKey = "loginDays_" + "sdk_";
            String loginTimesKey = "loginTimes_" + "sdk_";
            loginDays = sharedPreferences.getInt(loginDayKey, 0);
            int times = sharedPreferences.getInt(loginTimesKey, 0);
            times++;

            Date date = new Date();
            // Example: two calls on the same date give the same string, so loginDays goes from 0
            // to 1 on the first and stays 1 on the second.
            String today = date.getYear() + "_" + date.getMonth() + "_" + date.getDay();
            String key = "last_login_day_";
            String value = sharedPreferences.getString(key, "");
            SharedPreferences.Editor editer = sharedPreferences.edit();
            if (!today.equals(value)) {
                loginDays++;
                editer.putString(key, today);
                editer.putInt(loginDayKey, loginDays);
            }
            editer.putInt(loginTimesKey, times);
            editer.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return loginDays;
    }

    /**
     * Returns the stored total count without changing it, or 1 if reading preferences throws.
     */
    private int getLoginTimesToday(Context context) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            String loginTimesKey = "loginTimes_" + "sdk_";
            return sharedPreferences.getInt(loginTimesKey, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * 通过登录
     *
     * @param username 用户账号
     * @return User
     */
    public User login(String username) {
        try {
            Context context = GlobalHelper.getmCurrentActivity();
            JSONObject params = new JSONObject();
			params.put(PARAM_USERNAME, username);
            // Read before getLoginDays increments the counter, so the server gets the count from
            // earlier calls: a stored 4 is sent as "4" and then becomes 5.
            params.put("times", "" + getLoginTimesToday(context));
            params.put("loginDays", "" + getLoginDays(context));
            params.put("fbId", getFbId(context));

            Utils.fillInstallReferParams(params, false);
            // The fcm flag has its own try, so a failure only omits that field instead of aborting
            // login.
            try {
                params.put("fcm", DataCenter.isFcm(context) ? "1" : "0");
            } catch (Exception e) {
            }

            // Channel is always sent as "1".
            params.put(PARAM_CHANNEL, String.valueOf(1));

            return postAccount(CommonUrls.getUrlUserLogin(),
                    AloneParams.getBasicParams(params), true);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return null;
    }

    private User postAccount(String url, JSONObject params, boolean isLogin) {
        try {
            Logger.d("login - url " + url);
            // Any non-JSON or failing response throws and ends in null. The raw reply is passed to
            // the log-off handler before the status check, so it runs for failed replies too.
            String data = GPHttp.postString(url, "", params);
            JSONObject resJson = new JSONObject(data);
            Logger.d("login - url " + url);
            Logger.d("login - result " + resJson.toString());
            LogOffAPI.handleLogoffInfo(data, GlobalHelper.getGameUser().getUserId());
            // Only status 1 yields a User; a missing status counts as 0.
            int status = JsonUtils.GetInt(resJson, "status", 0);
            if (status == 1) {
                return parseAccountFromJson(resJson);
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return null;
    }

    private User parseAccountFromJson(JSONObject resJson) {
        try {
            User accuont = new User();
            // The uid comes from "id" when present, otherwise from "uid".
            if (resJson.has(PARAM_ID)) {
                accuont.uid = resJson.optString(PARAM_ID);
            } else if (resJson.has(PARAM_UID)) {
                accuont.uid = resJson.optString(PARAM_UID);
            }
            if (resJson.has(PARAM_USERNAME)) {
                accuont.username = resJson.getString(PARAM_USERNAME);
            }
            if (resJson.has(PARAM_NICKNAME)) {
                accuont.nickname = resJson.getString(PARAM_NICKNAME);
            }
            if (resJson.has(REG_TIME)) {
                // A non-numeric regTime or time makes getLong throw, so the whole parse returns
                // null. The registration time is also copied to GlobalHelper.regTime.
                accuont.regTime = resJson.getLong(REG_TIME);
                GlobalHelper.regTime = resJson.getLong(REG_TIME);
            }
            if (resJson.has(LOGIN_TIME)) {
                GlobalHelper.curTime = resJson.getLong(LOGIN_TIME);
            }
            String ip=resJson.optString("ip", "");
            // The IP is stored only when non-empty, so an earlier value stays when the reply omits
            // it.
            if (!TextUtils.isEmpty(ip)) {
                DataCenter.SetStringToSp("__ip__", ip);
            }
            return accuont;
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return null;
    }

    public String updateUser(String nickName, String phoneNumber,
                             String token) {
        try {
            JSONObject params = new JSONObject();
            params.put(PARAM_NICKNAME, nickName);
            params.put("phone", phoneNumber);
            params.put("token", token);
            // Returns the raw server reply, or "" when building or sending throws.
            return GPHttp.postString(CommonUrls.getUrlUpdateUser(), "", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
