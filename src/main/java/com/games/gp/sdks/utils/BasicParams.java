/*
 * Builds a JSONObject of common fields: locale, app and device identifiers, version codes, network
 * type, the game user's id and registration time, and values stored in DataCenter. Each field is
 * put in its own try block, so a failing lookup leaves out only that key while the rest are still
 * filled. Keys from a stored extraParam JSON object are copied in after the fixed ones.
 * GlobalHelper.fillParams receives the object last, before it is returned.
 */
package com.games.gp.sdks.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

public class BasicParams {
    public static JSONObject getBasicParams()
    {
        JSONObject params=new JSONObject();

        // If no current activity is set, this is null: the package_name call then throws, is
        // caught, and that key is left out.
        Context mContext=GlobalHelper.getmCurrentActivity();

        try {
            params.put("language", Locale.getDefault().getLanguage());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            params.put("country",Locale.getDefault().getCountry());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            params.put("sdkVer","2");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            params.put("regTime",GlobalHelper.getGameUser().getRegTime()+"");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            params.put("package_name",mContext.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }



        try {
            params.put("app_id",Utils.getAppId(mContext));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            params.put("version", Utils.getVersion(mContext));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            params.put("mobile", Build.MODEL);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            params.put("versionCode", String.valueOf(Utils.getVersionCode(mContext)));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try{
            // gameid repeats the app id under a second key.
            params.put("gameid", Utils.getAppId(mContext));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try{
            params.put("channel_id",Utils.getChannelId(mContext));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            params.put("net_type", Sysgetter.getNetType());
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            params.put("guid",GlobalHelper.getGameUser().getUserId());
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            params.put("androidid", Sysgetter.getAndroidId(mContext));
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            params.put("AndroidSystem", Build.VERSION.RELEASE+"");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            params.put("app_set_id",DataCenter.GetStringFromSp("app_set_id",""));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            String ifa = DataCenter.GetStringFromSp("__AdvertisingId__","");
            // ifa is added only when its stored value is non-empty; app_set_id above has no such
            // check.
            if(!TextUtils.isEmpty(ifa)){
                params.put("ifa", ifa);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            String extraParam = DataCenter.GetStringFromSp("extraParam","");
            if (!TextUtils.isEmpty(extraParam)) {
                // Unparsable extraParam text throws here and is ignored without logging, leaving
                // only the fixed keys.
                JSONObject extraParamJson = new JSONObject(extraParam);
                Iterator<String> iterator = extraParamJson.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // A later put replaces an earlier value, so an extraParam key such as
                    // "language" overrides the locale value.
                    params.put(key, extraParamJson.get(key));
                }
            }
        } catch (Exception e1) {
        }
        // Called last, after all fixed and extra keys are in place.
        GlobalHelper.fillParams(params);
        return params;
    }
}
