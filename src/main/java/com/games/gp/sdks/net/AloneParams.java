/*
 * Builds the common device and app fields for a request and merges the caller's own fields on top.
 * Each basic field is written in its own try block. A failure therefore drops only that one key
 * and is logged. The caller's keys are copied last, so they replace basic keys with the same name.
 */
package com.games.gp.sdks.net;

import android.content.Context;
import android.util.DisplayMetrics;

import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.Sysgetter;
import com.games.gp.sdks.utils.Utils;

import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

public class AloneParams {
    private static String cid = "";
    private static final String KEY_SCREEN_WIDTH = "screen_width";
    private static final String KEY_SCREEN_HEIGHT = "screen_height";
    private static final String HAS_GOOGLE_MARKET = "has_google_market";
    private static final String KEY_PACKAGE_NAME = "package_name";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_SDK_VER = "sdkVer";
    private static final String KEY_GAME_ID = "gameid";


    /**
     * 设置上传必要的参数
     *
     * @return requsetparam
     */
    public static JSONObject getBasicParams(JSONObject OldParams) {

        // Taken from the current activity. If it is null, at least the package_name step throws,
        // and that key is left out.
        Context mContext = GlobalHelper.getmCurrentActivity();
        JSONObject result = new JSONObject();


        try {
            DisplayMetrics dm = Sysgetter.getDisplayMetrics();
            // The screen sizes are stored as strings, as are the Google Play flag and the sdkVer
            // value below.
            result.put(KEY_SCREEN_WIDTH, String.valueOf(dm.widthPixels));
            result.put(KEY_SCREEN_HEIGHT, String.valueOf(dm.heightPixels));
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }

        try {
            if (Utils.isInstallGooglePlay(mContext)) {
                result.put(HAS_GOOGLE_MARKET, String.valueOf(1));
            } else {
                result.put(HAS_GOOGLE_MARKET, String.valueOf(0));
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }

        try {
            Locale curLocale = Locale.getDefault();
            String dLang = curLocale.getLanguage();
            result.put(KEY_LANGUAGE, dLang);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }

        try {
            result.put(KEY_SDK_VER, "1");
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }

        try {
            result.put(KEY_GAME_ID, Utils.getAppId(mContext));
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }

        try {
            result.put(KEY_PACKAGE_NAME, mContext.getPackageName());
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }


        // One try wraps the whole loop. An error on any key stops the copying of later keys but
        // keeps the keys already merged. Values are read with getString and put back as strings.
        if(OldParams!=null) {
            try {
                Iterator iterator = OldParams.keys();
                while (iterator.hasNext()) {
                    String key = (String) iterator.next();
                    String value = OldParams.getString(key);
                    result.put(key, value);
                }
            } catch (Exception e) {
                Logger.printStackTrace(e);
            }
        }

        return result;
    }

}
