/*
 * Builds JSON request bodies for the ad backend and posts them through GPHttp, returning the raw
 * response text. Every request carries the same adversion value. Every method catches its
 * exceptions and returns an empty string, so callers must treat empty as failure or no data.
 * SendAdResult posts to the logging endpoint instead and is skipped when logging is switched off.
 */
package com.games.gp.sdks.ads.net;

import android.text.TextUtils;

import com.games.gp.sdks.ads.models.PushType;
import com.games.gp.sdks.net.GPHttp;
import com.games.gp.sdks.net.configs.LogUrlConfig;
import com.games.gp.sdks.utils.Constants;
import com.games.gp.sdks.utils.GlobalHelper;

import org.json.JSONObject;

public class ADNet {
    /**
     * Sent as "adversion" in all four requests, so changing it changes every call.
     */
    private String adVersion = "12";

    /**
     * Created eagerly when the class loads, and getInstance hands out this one object.
     */
    private static ADNet _instance = new ADNet();
    public static ADNet getInstance() {
        if(_instance == null) {
            _instance = new ADNet();
        }
        return _instance;
    }

    private ADNet() {
    }

    public String LoadServerAdConfig() {
        try {
            JSONObject params = new JSONObject();
            params.put("adversion", adVersion);
            return GPHttp.postString(GlobalHelper.getUserImpl().getAdUrl(), "", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String LoadGMGAd(boolean mIsHorizontal) {
        try {
            JSONObject params = new JSONObject();
            params.put("adversion", adVersion);
            // Orientation code is "1" for horizontal and "2" otherwise.
            params.put("screen", mIsHorizontal ? "1" : "2");
            return GPHttp.postString(URLConfig.getUrlGmaAd(), "data", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String GetExitData() {
        try {
            JSONObject params = new JSONObject();
            params.put("adversion", adVersion);
            return GPHttp.postString(URLConfig.getCommonServerUrl() + "apporder/exitpush", "", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Returns empty without any network call when Constants.isSendLog is false. The ad type is
     * sent as its numeric code, so Video goes out as "1", and the position is sent as text. The
     * unit is added only when non-empty, since TextUtils.isEmpty also treats null as empty.
     */
    public String SendAdResult(String channelName, PushType type, int position, String message, String unit) {
        if(!Constants.isSendLog) {
            return "";
        }

        try {
            JSONObject params = new JSONObject();
            params.put("adversion", adVersion);
            params.put("token", "");
            params.put("type", channelName);
            params.put("ad_type", "" + type.value);
            params.put("result", message);
            params.put("site", "" + position);
            if(!TextUtils.isEmpty(unit)) {
                params.put("unit", unit);
            }
            return GPHttp.postLog(LogUrlConfig.URL_LOGGER, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
