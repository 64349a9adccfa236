/*
 * Builds request URLs by adding query parameters. getUrlConfig adds uid, channel_id and app_id
 * only when they are missing. formatUrl first adds caller pairs from a Bundle, then server_id and
 * aid, then every field of a JSON object holding app, device, screen and user data. Every append
 * except those in getUrlConfig goes through addParam, which inserts the separator. The lazy
 * singleton keeps the Context from the first call, and the signature serial is read through that
 * Context. The other values come from GlobalHelper's current activity.
 */
package com.games.gp.sdks.ui.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.games.gp.sdks.utils.BasicParams;
import com.games.gp.sdks.utils.Constants;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.Sysgetter;
import com.games.gp.sdks.utils.Utils;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

public class UrlUtils {

    /**
     * Holds the Context passed on the first getInstance call; contexts passed on later calls are
     * ignored.
     */
    private static UrlUtils instance = null;
    private Context context = null;

    private UrlUtils(Context context) {
        this.context = context;
    }

    /**
     * The first call creates the instance; every later call returns it unchanged, whatever Context
     * is passed.
     */
    public static UrlUtils getInstance(Context context) {
        if (instance == null) {
            instance = new UrlUtils(context);
        }
        return instance;
    }

    public String getUrlConfig(String url) {
        int appId = Utils.getAppId(context);
        String channelId = Utils.getChannelId(context);

        if (!url.contains("?"))
            url = url + "?";
        if (!url.contains("uid"))
            url = url + "&uid=" + GlobalHelper.getGameUser().getUserId();
        if (!url.contains("channel_id"))
            url = url + "&channel_id=" + channelId;
        if (!url.contains("app_id"))
            url = url + "&app_id=" + appId;

        return url;
    }

    public String formatUrl(String url, Bundle bd){
        if (!url.contains("?"))
            url = url + "?";

        // Both Bundle lists must be present. Keys and values pair by index, and entries past the
        // shorter list are dropped: 3 keys and 2 values give 2 parameters.
        if(bd != null && bd.containsKey("param_key") && bd.containsKey("param_values")){
            ArrayList<String> keys = bd.getStringArrayList("param_key");
            ArrayList<String> values = bd.getStringArrayList("param_values");

            int len = Math.min(keys.size(), values.size());
            for(int i = 0; i < len; i++){
                String key = keys.get(i);
                String value = values.get(i);
                url = addParam(url, key, value);
            }
        }

        // Channel, version, window metrics and android id come from this current activity, not
        // from the singleton's stored Context.
        Context mContext = GlobalHelper.getmCurrentActivity();
        // 获取SDK相关的参数
        JSONObject jsonObject = new JSONObject();
        // fillParams runs first, so the put calls below overwrite any of its keys that share a
        // name, because JSONObject.put replaces existing values.
        GlobalHelper.fillParams(jsonObject);
        try {
            jsonObject.put("appid", String.valueOf(Utils.getAppId(GlobalHelper.getmCurrentActivity())));
            jsonObject.put("app_id", String.valueOf(Utils.getAppId(GlobalHelper.getmCurrentActivity())));
            jsonObject.put("api", String.valueOf(Constants.api));
            jsonObject.put("language", Locale.getDefault().getLanguage());
            jsonObject.put("country", Locale.getDefault().getCountry());
            jsonObject.put("channel_id", Utils.getChannelId(mContext));
            jsonObject.put("version", Utils.getVersion(mContext));
            jsonObject.put("versionCode", String.valueOf(Utils.getVersionCode(mContext)));

            // The reported size is the screen minus a margin from getWebViewWidth. For a 1080x1920
            // portrait screen without a frame, the margin is 120, giving width 960 and height
            // 1800. With a frame, the margin is 80, giving 1000 and 1840.
            WindowManager wm = (WindowManager) mContext
                    .getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            if (Constants.isNeedFrame){
                jsonObject.put("width", String.valueOf(dm.widthPixels - getWebViewWidth(80)));// 窗口框的宽高
                jsonObject.put("height", String.valueOf(dm.heightPixels - getWebViewWidth(80)));
            }else {
                jsonObject.put("width", String.valueOf(dm.widthPixels - getWebViewWidth(120)));// 窗口框的宽高
                jsonObject.put("height", String.valueOf(dm.heightPixels - getWebViewWidth(120)));
            }
            jsonObject.put("densityDpi", String.valueOf(dm.densityDpi));
            jsonObject.put("density", String.valueOf(dm.density));

            jsonObject.put("regTime", "" + GlobalHelper.getGameUser().getRegTime());
            jsonObject.put("singing", this.getSinging());
            jsonObject.put("uid", GlobalHelper.getGameUser().getUserId());
            jsonObject.put("guid", GlobalHelper.getGameUser().getUserId());
            jsonObject.put("token", "");
            jsonObject.put("androidid", Sysgetter.getAndroidId(mContext));

            // server_id 与 aid 只在上面的参数都填好后才追加
            try {
                JSONObject paramsJson = BasicParams.getBasicParams();
                String temp = paramsJson.optString("server_id");
                temp = TextUtils.isEmpty(temp) ? "1" : temp;
                // server_id and aid land in the URL ahead of all JSON fields, because the JSON
                // loop runs only after this block.
                url = addParam(url, "server_id", temp);

                temp = paramsJson.optString("aid");
                temp = TextUtils.isEmpty(temp) ? "1" : temp;
                url = addParam(url, "aid", temp);
            } catch (Exception e) {

            }
        } catch (Exception e) {
            Logger.i("url is :error " + e.toString());
            e.printStackTrace();
        }

        // Each JSON value is appended as its string form, in the object's key iteration order. A
        // key already in the URL is appended again, not replaced.
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String v = jsonObject.optString(key, "");
            url = addParam(url, key, v);
        }
        Logger.i("url is : " + url);
        return url;
    }

    public String formatUrl(String url) {
        return formatUrl(url, null);
    }

    /**
     * Uses the singleton's stored Context, which may differ from the current activity used for the
     * other fields.
     */
    private String getSinging() {
        return getSingInfo(context);
    }

    /**
     * Reads the first signing signature of the given context's own package and returns its
     * certificate serial. Returns "" if the package lookup or any later step throws.
     */
    public String getSingInfo(Context act) {
        try {
            PackageInfo packageInfo = act.getPackageManager()
                    .getPackageInfo(act.getPackageName(),
                            PackageManager.GET_SIGNATURES);
            Signature sign = packageInfo.signatures[0];
            return parseSignature(sign.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Parses the bytes as an X.509 certificate and returns its serial number in decimal. Returns
     * "" when the bytes are not a parseable certificate.
     */
    public String parseSignature(byte[] signature) {
        try {
            CertificateFactory certFactory = CertificateFactory
                    .getInstance("X.509");
            X509Certificate cert = (X509Certificate) certFactory
                    .generateCertificate(new ByteArrayInputStream(signature));
            String signNumber = cert.getSerialNumber().toString();
            System.out.println("signNumber:" + signNumber);
            return signNumber;
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Adds "&" only when the URL does not already end in "&" or "?". For example, "a?" plus k=v
     * gives "a?k=v", and then x=y gives "a?k=v&x=y". Keys and values are inserted as given.
     */
    private String addParam(String url, String key, String value) {
        url = url.endsWith("&") || url.endsWith("?") ? url : (url + "&");
        url += key + "=" + value;
        return url;
    }

    /**
     * 根据屏幕的宽度计算游戏WebView的宽度(像素)
     */
    private int getWebViewWidth(int size) {
        // Reads its own display metrics, which may differ from the DisplayMetrics formatUrl gets
        // from the activity's window.
        DisplayMetrics dm = Sysgetter.getDisplayMetrics();
        int sW = dm.widthPixels;
        int sH = dm.heightPixels;
        // The shorter screen side sets the scale: 1000 or more keeps size, 720 to 999 gives 60%,
        // smaller gives 50%. Integer division applies, so size 80 gives 48 and size 120 gives 60.
        if (sW < sH) {
            if (sW >= 1000) {
                return size;
            } else if (sW >= 720 && sW < 1000) {
                return 6 * size / 10;
            } else {
                return 5 * size / 10;
            }
        } else {
            if (sH >= 1000) {
                return size;
            } else if (sH >= 720 && sH < 1000) {
                return 6 * size / 10;
            } else {
                return 5 * size / 10;
            }
        }
    }
}
