/*
 * Static helpers that connect SDK events to the game. They cache the pack list and release threads
 * waiting for it, run first-time checks, show dialogs, and open the ad and activity pages.
 * onGetPacksList is the producer. It forwards the raw result to the connect implementation, stores
 * the first parseable JSON in Cache.packListJson, and counts down mPackListLock, which
 * waitForPackList blocks on. getAdPage refreshes GlobalHelper.activityList and totalPrice, then
 * posts MSG_SHOW_INIT_AD through the per-Activity Handler from getHandler. Most UI steps use
 * GlobalHelper's current activity, so it must be set before these methods run.
 */
package com.games.gp.sdks.user.ultrmanHero;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.games.gp.sdks.archive.ArchiveAPI;
import com.games.gp.sdks.ui.LowMoneyTipsDialog;
import com.games.gp.sdks.ui.ShowInfoDialog;
import com.games.gp.sdks.ui.utils.UrlUtils;
import com.games.gp.sdks.user.ActivityHelper;
import com.games.gp.sdks.user.notice.GameAdBiz;
import com.games.gp.sdks.utils.EncryptUtil;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.Sysgetter;
import com.games.gp.sdks.utils.Utils;
import com.obtalor.gamecenter.sdk.offline.biz.PreventAddiction;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public class SDKUtils {

    /**
     * Message code handled by the Handlers from getHandler; getAdPage sends it to show the initial
     * ad.
     */
    private static final int MSG_SHOW_INIT_AD=8;

    private static final String TAG = "SdkAPI";
    /**
     * Set by the first onGetPacksList call; later calls return before the anti-addiction,
     * memory-tip and archive-upload steps.
     */
    private static boolean isfirstgetPacklist=false;
    /**
     * Single-use latch with count 1, released once Cache.packListJson is non-null; after release,
     * every later await returns at once.
     */
    private static final CountDownLatch mPackListLock = new CountDownLatch(1);

    /**
     * Maps each Activity to its own main-looper Handler, filled lazily by getHandler.
     */
    private static final HashMap<Activity, Handler>	handlers		= new HashMap<>();

    /**
     * 获得上下文信息
     */
    public static Context getContext() {
        return GlobalHelper.getmCurrentActivity();
    }

    /**
     * Copies every entry of the preference file named after the package into a JSON object, with
     * each value turned into a string. For example, a stored int coins=5 becomes {"coins":"5"}.
     * Null values and entries that fail are skipped. The method returns "" when the file has no
     * entries.
     */
    public static String GetUserData(Context context) {
        JSONObject json = new JSONObject();
        try {
            SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            Map<String, ?> map = sp.getAll();
            if(map == null || map.size() == 0)
                return "";
            for(String key : map.keySet()) {
                try {
                    Object o = map.get(key);
                    if(o == null)
                        continue;
                    String value = o.toString();
                    json.put(key, value);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return json.toString();
    }
    /**
     * Returns true, so the memory tip depends only on total memory and the stored notice flag.
     */
    private static boolean checkNeedTipMemory(){
        return true;
    }

    /**
     * Blocks the calling thread until onGetPacksList has cached a pack list, unless one is already
     * cached. Call it off the UI thread, since onGetPacksList may need that thread to run. It
     * returns "" if the wait is interrupted.
     */
    public static String waitForPackList() {
        String result = "";
        try {
            if (Cache.packListJson == null) {
                mPackListLock.await();
            }
            result = Cache.packListJson == null ? "" : Cache.packListJson.toString();
        } catch (Exception e) {
            Logger.e("waitForLoginResult:" + e.getMessage());
            e.printStackTrace();
        }
        return result;
    }

    public static void onGetPacksList(final String result){
        Logger.i(TAG,"onGetPacksList :" + result);
        if (GlobalHelper.getConnectImpl() != null
                ) {
            GlobalHelper.getConnectImpl().onGotPacksList(result);
        }

        // Only the first non-empty, parseable result is cached. Later results are still forwarded
        // to the connect implementation above, but they do not replace the cache.
        if (Cache.packListJson ==null){
            if (!TextUtils.isEmpty(result)) {
                try {
                    Cache.packListJson = new JSONObject(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Waiters are released only once a pack list is cached. If parsing failed, waitForPackList
        // callers stay blocked until a later call succeeds.
        try {
            if (Cache.packListJson != null) {
                CountDownLatch lock = mPackListLock;
                if (lock.getCount() > 0) {
                    lock.countDown();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }




        if (isfirstgetPacklist)return;
        isfirstgetPacklist=true;
        // The cached value is the fallback. If the result has a "param" object, its
        // PreventAddiction value wins, defaulting to 0 when the key is missing. For example,
        // {"param":{"PreventAddiction":60}} gives 60, and a result without "param" keeps the
        // cached time.
        int preventAddictionControlTime = SharedPreferencesDataManager.getPreventAdditionTimeCache();
        try {
            JSONObject json = new JSONObject(result).optJSONObject("param");
            if (null != json) {
                preventAddictionControlTime = json.optInt("PreventAddiction", 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        PreventAddiction.initRecordingtime(preventAddictionControlTime);
        // The tip is shown only when Utils.getTotalMemory reports below 1024 and the notice flag
        // has not been stored yet.
        final boolean isNeedTip = checkNeedTipMemory() && ( Utils.getTotalMemory(getContext()) < 1024) && !SharedPreferencesDataManager.getIsAlreadyNoticeMemoryNotEnough();



        // runOnUiThread needs an Activity, so the current context is cast to one.
        final Activity act = (Activity) getContext();
        if (isNeedTip) {
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                        // The flag is stored before the dialog is built, so the tip is not offered
                        // again on later launches.
                        SharedPreferencesDataManager.setAlreadyNoticeMemoryNotEnough();
                        LowMoneyTipsDialog lowdialog = new LowMoneyTipsDialog(getContext(), 1, "", null);
                        lowdialog.show();

                }
            });
        }

        // Runs once per process, on the first call only, with the raw pack-list result.
        ArchiveAPI.uploadArchive(getContext(),result);
    }

    //初始化广告界面
    static void getAdPage(){
        Logger.i(TAG,"getAdPage()");


        // Rebuilds the activity JSON, then takes totalPrice from it when present. For example,
        // {"totalPrice":30} sets GlobalHelper.totalPrice to 30; a missing key leaves the old
        // value.
        GlobalHelper.activityList= ActivityHelper.mData.toJson();

        try{
            JSONObject json = new JSONObject( GlobalHelper.activityList );
            if (json.has("totalPrice")){
                GlobalHelper.totalPrice=json.getInt("totalPrice");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // The initial ad is requested only when the network is up; otherwise only a log line is
        // written.
        if(!Sysgetter.isNetWorking()){
            Log.i(TAG,"GameAd no net");
        }else{
            getHandler(GlobalHelper.getmCurrentActivity()).sendEmptyMessage(MSG_SHOW_INIT_AD);

        }
    }

    /**
     * The encrypted list and the id are appended to the activity URL that is sent to Unity.
     */
    public static void activityPage(final String list,final String id) {
        Log.i(TAG, "activityPage list=" + list+" id="+id);
        String actUrl = UrlUtils.getInstance(GlobalHelper.getmCurrentActivity()).getUrlConfig(UltrmanUrls.getActivityUrl());
        HashMap<String, String> data = new HashMap<>();
        data.put("data", EncryptUtil.encrypt(String.valueOf(list)));
        data.put("id", id);
        // The parameters are appended with "&" after the configured URL. For example, base A, list
        // L and id 7 give A&data=<encoded encrypt(L)>&id=7. A null list is encrypted as the text
        // "null".
        String activityUrl = actUrl + "&data=" + Uri.encode(data.get("data")) + "&id=" + Uri.encode(id);
        Log.i(TAG,"sendMessageToUnity=JumpActivity="+activityUrl);
        SingleAPI.sendMessageToUnity("JumpActivity",activityUrl);
    }

    /**
     * Builds and shows the dialog on the UI thread over the current activity, so it may be called
     * from any thread.
     */
    public static void showDialog(final String text){
        GlobalHelper.runOnUIThread( new Runnable() {
            @Override
            public void run() {
                ShowInfoDialog dialog=new ShowInfoDialog(GlobalHelper.getmCurrentActivity(),text);
                dialog.show();
            }
        } );
    }

    /**
     * Returns the cached Handler for act, or creates one on act's main looper, so posted messages
     * run on the UI thread.
     */
    private static Handler getHandler(Activity act) {
        Handler handler = handlers.get(act);
        if (handler == null) {
            handler = new Handler(act.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what==MSG_SHOW_INIT_AD){

                        // The ad is shown over the activity that is current when the message is
                        // handled, which may differ from the one the Handler was created for.
                        GameAdBiz.getInstance(GlobalHelper.getmCurrentActivity()).showInitAd();
                    }
                }
            };
            handlers.put(act, handler);
        }
        return handler;
    }
}
