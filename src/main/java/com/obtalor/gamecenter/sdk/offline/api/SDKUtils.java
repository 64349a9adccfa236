/*
 * Holds static helpers shared by the SDK bridge: a JSON dump of the package's own shared
 * preferences, and the pack-list cache with a one-shot latch that lets waitForPackList block until
 * onGetPacksList stores the first list. It also runs one-time setup after that first list arrives
 * (the prevent-addiction timer and a low-memory dialog), and refreshes the ad page by posting to a
 * per-activity main-thread handler. Builders send an activity URL to Unity or show an info dialog.
 * Global.packListJson and the latch are the state shared with SDKInterface.getParamConfig.
 */
package com.obtalor.gamecenter.sdk.offline.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.games.gp.sdks.GlobalHelper;
import com.games.gp.sdks.Sysgetter;
import com.games.gp.sdks.Utils;
import com.games.gp.sdks.account.Global;
import com.obtalor.gamecenter.sdk.offline.biz.GameAdBiz;
import com.obtalor.gamecenter.sdk.offline.biz.PreventAddiction;
import com.obtalor.gamecenter.sdk.offline.config.URLConfig;
import com.obtalor.gamecenter.sdk.offline.ui.dialog.LowMoneyTipsDialog;
import com.obtalor.gamecenter.sdk.offline.ui.dialog.ShowInfoDialog;
import com.obtalor.gamecenter.sdk.offline.utils.EncryptUtil;
import com.obtalor.gamecenter.sdk.offline.utils.Log;
import com.obtalor.gamecenter.sdk.offline.utils.SharedPreferencesDataManager;
import com.obtalor.gamecenter.sdk.offline.utils.UrlUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public class SDKUtils {


    private static final String TAG = "SdkAPI";

    /**
     * Static, so the one-time setup in onGetPacksList runs once per process, on whichever call
     * comes first.
     */
    private static boolean isfirstgetPacklist = false;
    /**
     * A count of one means it is released at most once; after that every await returns at once,
     * and it cannot be reset.
     */
    private static final CountDownLatch mPackListLock = new CountDownLatch(1);

    public static Context getContext() {
        return GlobalHelper.getmCurrentActivity();
    }


    /**
     * Returns "" when the preferences file named after the package is empty, otherwise every
     * non-null value as a string (for example, an int 3 becomes "3"). A failure before the loop
     * yields "{}", and a failing entry is skipped.
     */
    static String GetUserData(final Context context) {
        JSONObject json = new JSONObject();
        SharedPreferences sp;
        try {
            sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            Map<String, ?> maps = sp.getAll();
            if (maps == null || maps.size() == 0) {
                return "";
            }

            for (String key : maps.keySet()) {
                try {
                    Object v = maps.get(key);
                    if (v == null) {
                        continue;
                    }
                    String value = v.toString();
                    json.put(key, value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    /**
     * 是否为需要提示内存的版本
     */
    private static boolean checkNeedTipMemory() {
        // Only app ids 307 and 342 return true; every other id skips the memory tip.
        int pid = SdkAPI.getAppId();
        switch (pid) {
            case 307:
                return true;
            case 342:
                return true;
        }
        return false;
    }

    /**
     * Blocks the calling thread, with no timeout, until onGetPacksList has cached a list; an
     * interrupt is logged and yields "" or whatever is cached by then.
     */
    public static String waitForPackList() {
        String data = "";
        try {

            if (Global.packListJson == null) {
                mPackListLock.await();
            }

            data = Global.packListJson == null ? "" : Global.packListJson.toString();

        } catch (Exception e) {
            Log.e("Unity", "waitForLoginResult:" + e.getMessage());
            e.printStackTrace();
        }
        return data;
    }

    public static void onGetPacksList(final String data) {
        Log.i(TAG, "onGetPacksList :" + data);

        // The raw data is forwarded before any check, so the listener also sees empty or invalid
        // text.
        if (null != GlobalHelper.getConnectImpl()) {
            GlobalHelper.getConnectImpl().onGotPacksList(data);
        }

        // Only the first non-empty, parsable list is cached and later lists never replace it; bad
        // JSON leaves the cache null and the latch closed.
        if (Global.packListJson == null && !TextUtils.isEmpty(data)) {
            try {
                Global.packListJson = new JSONObject(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            if (Global.packListJson != null) {
                if (mPackListLock.getCount() > 0) {
                    mPackListLock.countDown();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Everything below runs once per process, even if that first call carried empty data.
        if (isfirstgetPacklist)
            return;

        isfirstgetPacklist = true;
        // The cached time is the default; a param object overrides it, with 0 when its
        // PreventAddiction key is absent. Example: {"param":{"PreventAddiction":60}} gives 60,
        // {"param":{}} gives 0, and unparsable data keeps the cached value.
        int preventAddictionControlTime = SharedPreferencesDataManager.getPreventAdditionTimeCache();
        try {
            JSONObject dataJson = new JSONObject(data);
            JSONObject json = dataJson.optJSONObject("param");
            if (null != json) {
                preventAddictionControlTime = json.optInt("PreventAddiction", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        PreventAddiction.initRecordingtime(preventAddictionControlTime);

        // All three must hold: a listed app id, Utils.getTotalMemory below 1024, and no earlier
        // notice recorded.
        final boolean memory_notenough = checkNeedTipMemory() && Utils.getTotalMemory(getContext()) < 1024
                && !SharedPreferencesDataManager.getIsAlreadyNoticeMemoryNotEnough();

        // The cast requires the current context to be an Activity, since runOnUiThread belongs to
        // Activity.
        Activity activity = (Activity) (getContext());
        if (memory_notenough) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SharedPreferencesDataManager.setAlreadyNoticeMemoryNotEnough();
                    new LowMoneyTipsDialog(getContext(), 1, "", null).show();
                }
            });
        }

    }

    /**
     * 列表自动广告
     */
    static void getAdPage() {

        Log.i(TAG, "getAdPage()");

        // activityList is rebuilt from activityData on each call; totalPrice changes only when
        // that JSON has the key.
        Global.activityList = Global.activityData.toJson();

        try {
            JSONObject json = new JSONObject(Global.activityList);
            if (json.has("totalPrice")) {
                Global.totalPrice = json.getInt("totalPrice");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a network only a log line is written; otherwise message 8 is posted so
        // GameAdBiz.showInitAd runs on the current activity's main looper.
        if (!Sysgetter.isNetWorking()) {
            Log.i(TAG, "GameAd no net");
        } else {
            getHandler(GlobalHelper.getmCurrentActivity()).sendEmptyMessage(8);
        }
    }

    /**
     * 跳转
     */
    public static void activityPage(String list, String id) {

        Log.i(TAG, "activityPage list=" + list + " id=" + id);

        String url = UrlUtils.getInstance().getUrlConfig(URLConfig.getActivityUrl());
        // The param map is appended to the URL as query parameters before it goes to Unity.
        Map<String, String> param = new HashMap<String, String>();
        // String.valueOf turns a null list into "null" before encryption.
        param.put("data", EncryptUtil.encrypt(String.valueOf(list)));
        param.put("id", id);
        url = appendParams(url, param);

        Log.i(TAG, "sendMessageToUnity=JumpActivity=" + url);
        SingleAPI.sendMessageToUnity("JumpActivity", url);
    }

    /**
     * Starts with '?', or with '&' when the URL already has a query, joins the pairs with '&', and
     * URL-encodes the values as UTF-8. Example: base?x=1 plus id=5 gives base?x=1&id=5. HashMap
     * order decides whether data or id comes first, and an encoding failure leaves that key with
     * an empty value.
     */
    private static String appendParams(String url, Map<String, String> param) {
        StringBuilder sb = new StringBuilder(url);
        char sep = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, String> e : param.entrySet()) {
            sb.append(sep).append(e.getKey()).append('=');
            try {
                sb.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            sep = '&';
        }
        return sb.toString();
    }

    public static void showDialog(final String text) {
        // The dialog is built on the UI thread as Android requires, so this can be called from any
        // thread.
        GlobalHelper.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                ShowInfoDialog showInfo = new ShowInfoDialog(GlobalHelper.getmCurrentActivity(), text);
                showInfo.show();
            }
        });
}

    /**
     * Holds one lazily created Handler per Activity, bound to that activity's main looper and
     * reused by later getAdPage calls.
     */
    private static final HashMap<Activity, Handler> handlers = new HashMap<Activity, Handler>();

    /**
     * Must match the literal 8 that getAdPage sends.
     */
    private final static int MSG_SHOW_INIT_AD = 8;

    private static Handler getHandler(Activity act) {
        Handler mHandler = handlers.get(act);
        if (mHandler == null) {
            mHandler = new Handler(act.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_SHOW_INIT_AD:
                            GameAdBiz.getInstance().showInitAd();
                            break;
                    }
                }
            };
            handlers.put(act, mHandler);
        }
        return mHandler;
    }


}
