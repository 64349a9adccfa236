/*
 * Builds the JSON object of device, app, locale and user fields that goes with requests. Values
 * come from the locale, Build, the current activity, the game user and saved preferences. Each
 * field is filled in its own try block. Stored extra parameters are merged in last, and then the
 * whole object is passed to GlobalHelper.fillParams.
 */
package com.games.gp.sdks.account;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.games.gp.sdks.utils.DataCenter;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.Sysgetter;
import com.games.gp.sdks.utils.Utils;

import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

public class BasicParams {

    /**
     * Channel id is cached in a static for the whole process. When it is null or empty, the next
     * call looks it up again, so an empty lookup is retried rather than kept.
     */
    private static String cid = "";

    public static JSONObject getBasicParams() {
        Context mContext = GlobalHelper.getmCurrentActivity();
        JSONObject params = new JSONObject();

        if (cid == null || "".equals(cid)) {
            cid = Utils.getChannelId(mContext);
        }

        // Each field has its own try block, so a failure in one source only leaves that key out
        // and the other keys are still filled.
        try {
            params.put("language", Locale.getDefault().getLanguage());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            params.put("country", Locale.getDefault().getCountry());
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }

        try {
            // Concatenating with "" sends the registration time as a string; if getGameUser
            // throws, the key is absent.
            params.put("regTime", GlobalHelper.getGameUser().getRegTime() + "");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }

        try {
            params.put("guid", GlobalHelper.getGameUser().getUserId());
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }

        try {
            String nettype = Sysgetter.getNetType();
            params.put("net_type", nettype);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }

        try {
            String gpid = Utils.getAppId(mContext);
            params.put("app_id", gpid);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }

        try {
            // When there is no current activity, mContext is null and this call throws, which
            // drops only package_name.
            String pn = mContext.getPackageName();
            params.put("package_name", pn);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            params.put("mobile", Build.MODEL);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }

        // versionCode
        try {
            int ver = Utils.getVersionCode(mContext);
            params.put("versionCode", String.valueOf(ver));
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }

        try {
          	String androidId = Sysgetter.getAndroidId(mContext);
            params.put("androidid", androidId);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            String systemVersion = Build.VERSION.RELEASE;
            params.put("AndroidSystem", "" + systemVersion);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            params.put("channel_id", cid);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        try {
            String ifa = DataCenter.GetStringFromSp("__AdvertisingId__","");
            // ifa is added only when a non-empty value is stored, while app_set_id below is put
            // even when it is the empty default.
            if(!TextUtils.isEmpty(ifa)){
                params.put("ifa", ifa);
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }

        try {
            String appSetId = DataCenter.GetStringFromSp("app_set_id","");
                params.put("app_set_id", appSetId);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // These keys are merged after every fixed key, so a stored extra key with the same name
        // replaces the computed one; for example, a stored {"channel_id":"7"} overrides the cached
        // cid. If the stored text is not valid JSON, parsing throws and the empty catch drops the
        // whole extra set.
        try { //extraParam额外的
            String extraParam = DataCenter.GetStringFromSp("extraParam","");
            if (!TextUtils.isEmpty(extraParam)) {
                JSONObject extraParamJson = new JSONObject(extraParam);
                Iterator<String> iterator = extraParamJson.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = extraParamJson.get(key);
                    params.put(key, value);
                }
            }
        } catch (Exception e) {
        }

        // fillParams gets the assembled object last, after the extra parameters have been merged.
        GlobalHelper.fillParams(params);
        return params;
    }


}
