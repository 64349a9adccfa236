/*
 * Base for per-network bidding adapters, plus shared helpers that report ad events to Unity and
 * drive the banner overlay. getBid finds a subclass's singleton by reflection from the channel
 * type and caches it. load() gates the subclass's loadAd on SDK initialisation: while a one-shot
 * latch is still closed, each load calls doInitSDK and parks its work on a pool thread until the
 * subclass calls sendInitResult, then either loads on the UI thread or reports "init fail". The
 * static send methods wrap code, msg and the item's revert in JSON for the Unity object named by
 * AdHelper.UNITY_OBJECT_NAME. resetBanner and configBanner use BannerManager's current-unit fields
 * to hide the previous channel's banner and to place and show the new one.
 */
package com.games.gp.sdks.ads.newad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.games.gp.sdks.ChannelPlatManager;
import com.games.gp.sdks.TrackManager;
import com.games.gp.sdks.ads.AdHelper;
import com.games.gp.sdks.ads.channel.ChannelType;
import com.games.gp.sdks.ads.models.PushType;
import com.games.gp.sdks.inf.IFacebook;
import com.games.gp.sdks.utils.GPSharePreSaver;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.UnityHelper;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public abstract class BaseBid {
    /**
     * One static map shared by all subclasses, so keys must be distinct across adapters.
     */
    private final static HashMap<String, Object> cache = new HashMap<>();
    static Object getCache(String key){
        if(!cache.containsKey(key))return null;
        return cache.get(key);
    }
    /**
     * Returns def both when the key is absent and when the stored value is null.
     */
    static Object getCache(String key,Object def){
        Object o = getCache(key);
        if(o == null)return def;
        return o;
    }

    static void setCache(String key,Object o){
        cache.put(key,o);
    }
    /**
     * The count of 1 is released only once; after that waitForInitialize runs work directly. Later
     * calls to sendInitResult can change mInitializeResult, but the latch stays open.
     */
    private CountDownLatch mInitLatch = new CountDownLatch(1);
    protected boolean mInitializeResult = false;

    void sendInitResult(boolean result) {
        Logger.e("["+getClass().getSimpleName()+"] Initialized:" + result);
        // Written before countDown, so threads returning from await see this value, per
        // CountDownLatch's memory guarantees.
        mInitializeResult = result;
        try {
            mInitLatch.countDown();
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    protected static Activity getActivity(){
        return GlobalHelper.getmCurrentActivity();
    }

    abstract public boolean hasType(PushType type);

    abstract public void doInitSDK(String appId, String appKey, String extra);

    abstract public void loadAd(BiddingItem item);

    abstract public void showAd(BiddingItem item);

    public void load(final BiddingItem item){
        waitForInitialize(item.appId, item.appKey, new Runnable(){
            @Override
            public void run() {
                // This may run on the caller's thread when the latch is already open, or on a pool
                // thread after waiting, hence the explicit post to the UI thread for loadAd.
                if(mInitializeResult) {
                    GlobalHelper.runOnUIThread(new Runnable() {
                        @Override
                        public void run() {
                            loadAd(item);
                        }
                    });
                }else{
                    // Initialisation failure surfaces to Unity as onLoadFail with code -1 and
                    // message "init fail".
                    sendLoadResult(false,-1,"init fail", item);
                }
            }
        });
    }
    private void waitForInitialize(final String appId, final String appKey, final Runnable runnable){
        // Fast path: once initialised, the work runs synchronously on the calling thread.
        if(mInitLatch.getCount() == 0){
            runnable.run();
        }else {
            // The wait happens on a pool thread so the caller is not blocked; await has no
            // timeout, so that thread stays parked until sendInitResult is called.
            ThreadPool.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    // 等待sendInitResult释放初始化锁
                    try {
                        mInitLatch.await();
                    }catch (Throwable t){
                        t.printStackTrace();
                    }
                    runnable.run();
                }
            });
            // Each load that arrives before the first result calls doInitSDK again, so subclasses
            // can receive repeated init requests.
            doInitSDK(appId, appKey, "");
        }
    }

    /**
     * Builds {code, msg, revert}; if item.revert is null, org.json's put leaves out the revert
     * key.
     */
    static void sendLoadResult(boolean result,int code,String message,BiddingItem item){
        JSONObject json = new JSONObject();
        try {
            json.put("code",code);
            json.put("msg",message);
            json.put("revert",item.revert);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result) {
            UnityHelper.UnitySendMessage(AdHelper.UNITY_OBJECT_NAME, "onLoadSuccess", json.toString());
        } else {
            UnityHelper.UnitySendMessage(AdHelper.UNITY_OBJECT_NAME, "onLoadFail", json.toString());
        }
    }

    /**
     * Always reports onStartShow with code 1, then logs a display event to Facebook for the three
     * known ad types.
     */
    static void sendDisplayEvent(BiddingItem item){
        JSONObject json = new JSONObject();
        try {
            json.put("code",1);
            json.put("msg","1");
            json.put("revert",item.revert);
        } catch (Exception e) {
            e.printStackTrace();
        }
        UnityHelper.UnitySendMessage(AdHelper.UNITY_OBJECT_NAME,"onStartShow",json.toString());

        String typeName = "";
        // Any other type leaves typeName empty, which skips Facebook logging.
        switch (item.type){
            case AD:
                typeName = "interstitial";
                break;
            case Video:
                typeName = "rewarded_video";
                break;
            case Banner:
                typeName = "banner";
                break;
        }

        if (!TextUtils.isEmpty(typeName)){
            IFacebook facebook = ChannelPlatManager.getFacebook();
            if (facebook != null){
                facebook.logAdDisplayEvent(typeName);
            }
        }
    }

    static void sendCloseEvent(BiddingItem item){
        JSONObject json = new JSONObject();
        try {
            json.put("code",1);
            json.put("msg","1");
            json.put("revert",item.revert);
        } catch (Exception e) {
            e.printStackTrace();
        }
        UnityHelper.UnitySendMessage(AdHelper.UNITY_OBJECT_NAME,"onClose",json.toString());
    }

    /**
     * code is 1 even on failure; Unity tells the outcome by the method name, and errorMsg goes in
     * msg.
     */
    static void sendPlayResult(boolean result, String errorMsg, BiddingItem item) {

        JSONObject json = new JSONObject();
        try {
            json.put("code",1);
            json.put("msg",errorMsg);
            json.put("revert",item.revert);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result) {
            // Only successful rewarded-video plays advance the persistent play counter.
            if (item.type == PushType.Video){
                sendVideoPlayCount();
            }
            UnityHelper.UnitySendMessage(AdHelper.UNITY_OBJECT_NAME, "onPlaySuccess", json.toString());
        } else {
            UnityHelper.UnitySendMessage(AdHelper.UNITY_OBJECT_NAME, "onPlayFail", json.toString());
        }
    }

    /**
     * Keeps a play count in shared preferences; reaching 3, 6, 9, 15 or 30 sends one event named
     * after it, for example the 15th play sends "SumVideo_15". Counts past 30 are stored but send
     * nothing.
     */
    private static void sendVideoPlayCount(){
        int videocount = GPSharePreSaver.get(GlobalHelper.getmCurrentActivity(), "event_videocount",0);
        videocount += 1;
        GPSharePreSaver.set(GlobalHelper.getmCurrentActivity(), "event_videocount",videocount);
        switch (videocount){
            case 3:
            case 6:
            case 9:
            case 15:
            case 30:
                // A single try covers the three senders, so an exception in one skips the ones
                // after it.
                try {
                    ChannelPlatManager.sendFacebookEvents("SumVideo_"+videocount,"");
                    ChannelPlatManager.sendFirebaseEvents("SumVideo_"+videocount,"");
                    TrackManager.sendEvent("SumVideo_"+videocount,"");
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Caches null results as well, so a channel whose class lookup failed is not retried.
     */
    private static final HashMap<ChannelType, BaseBid> m_ins_map = new HashMap<ChannelType, BaseBid>();
    public static BaseBid getBid(ChannelType type) {
        if (m_ins_map.containsKey(type)) {
            return m_ins_map.get(type);
        }
        BaseBid bid = null;
        try {
            // The class must sit in this package under type.getClasName() and declare a static
            // no-argument getInstance; any exception leaves the result null.
            Class<?> cls = Class.forName("com.games.gp.sdks.ads.newad." + type.getClasName());
            Method instanceMethod = cls.getDeclaredMethod("getInstance");
            bid = (BaseBid) instanceMethod.invoke(null);
        } catch (Exception ignored) {
        }
        m_ins_map.put(type, bid);
        return bid;
    }

    /**
     * Acts only when a different channel is taking over: it hides the previous unit's view and
     * clears both current fields. The fields are cleared only when that unit is non-empty.
     */
    static void resetBanner(ChannelType type) {
        Logger.i("resetBanner: " + BannerManager.mCurrentUnit);
        if (BannerManager.mCurrentBannerChannel != type) {
            if (BannerManager.mCurrentBannerChannel != null) {
                String unit = BannerManager.mCurrentUnit;//在configBanner时已经赋值过了
                if (!TextUtils.isEmpty(unit)) {
                    View view = BannerManager.getBannerView(unit);
                    if (view != null) {
                        view.setVisibility(View.GONE);
                        Logger.i("隐藏Banner： " + unit + ", " + view);
                    }
                    BannerManager.mCurrentUnit = "";
                    BannerManager.mCurrentBannerChannel = null;
                }
            }
        }
    }

    /**
     * Variant for banner views laid out with FrameLayout params and positioned by gravity. A view
     * must already be stored for item.appUnit.
     */
    static void configBanner1(final BiddingItem item) {
        View layout = BannerManager.getBannerView(item.appUnit);

        layout.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) layout.getLayoutParams();
        if (item.bottom) {
            param.gravity = Gravity.BOTTOM;
        } else {
            param.gravity = Gravity.TOP;
        }
        layout.setLayoutParams(param);
        layout.forceLayout();

        // Only posts a message; the container is shown later on the main thread.
        BannerManager.ResumeBanner();
        BannerManager.mCurrentBannerChannel = item.plat;
        BannerManager.mCurrentUnit = item.appUnit;
        // -1 is parse's "no colour" marker; opaque white also equals -1 as an int, so it is
        // treated as no colour.
        if (item.bgColor != -1) {
            View view = BannerManager.getBannerContainer();
            Logger.e("setBackgroundColor:" + view + " ==> " + item.bgColor);
            if (view != null) {
                view.setBackgroundColor(item.bgColor);
            }
        }

        // Play success is reported only if a view is stored and setBannerStatus marked the unit
        // ready, 100 ms after the call through GlobalHelper.waitForMillIs.
        final View bannerView = BannerManager.getBannerView(item.appUnit);
        boolean isBannerReady = BannerManager.getBannerStatus(item.appUnit);
        if (bannerView != null && isBannerReady) {
            GlobalHelper.waitForMillIs(new Runnable() {
                @Override
                public void run() {
                    sendPlayResult(true, "", item);
                }
            }, 100L);
        }
    }

    /**
     * Expects RelativeLayout params, as given by addBannerView. The rule opposite the requested
     * edge is removed first so that moving between top and bottom never leaves both alignments
     * set.
     */
    static void configBanner(final BiddingItem item) {
        View layout = BannerManager.getBannerView(item.appUnit);
        layout.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        if (item.bottom) {
            param.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            param.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
        layout.setLayoutParams(param);
        layout.forceLayout();

        BannerManager.ResumeBanner();
        BannerManager.mCurrentBannerChannel = item.plat;
        BannerManager.mCurrentUnit = item.appUnit;
        if (item.bgColor != -1) {
            View view = BannerManager.getBannerContainer();
            Logger.e("setBackgroundColor:" + view + " ==> " + item.bgColor);
            if (view != null) {
                view.setBackgroundColor(item.bgColor);
            }
        }

        final View bannerView = BannerManager.getBannerView(item.appUnit);
        boolean isBannerReady = BannerManager.getBannerStatus(item.appUnit);
        if (bannerView != null && isBannerReady) {
            GlobalHelper.waitForMillIs(new Runnable() {
                @Override
                public void run() {
                    sendPlayResult(true, "", item);
                }
            }, 100L);
        }
    }
}
