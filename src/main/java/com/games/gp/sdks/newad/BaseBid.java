/*
 * Base for per-channel ad controllers. Subclasses supply SDK init, load, show and type checks,
 * while this class gates loading on a one-shot init latch and reports results to Unity as JSON
 * messages with code, msg and revert. load waits for sendInitResult, on a pool thread if needed,
 * then runs loadAd on the UI thread or reports "init fail". Static helpers share a key-value cache
 * and the banner placement state kept in BannerManager, and getBid maps a channel to its
 * controller instance.
 */
package com.games.gp.sdks.newad;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.games.gp.sdks.AdAPIV2;
import com.games.gp.sdks.GlobalHelper;
import com.games.gp.sdks.Logger;
import com.games.gp.sdks.ThreadPool;
import com.games.gp.sdks.UnityHelper;
import com.games.gp.sdks.ad.channel.ChannelType;
import com.games.gp.sdks.ad.models.PushType;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public abstract class BaseBid {

    public abstract void doInitSDK(String appId, String appKey, String extra);
    public abstract void loadAd(BiddingItem item);
    public abstract void showAd(BiddingItem item);
    public abstract boolean hasType(PushType type);

    /**
     * Static, so every controller subclass reads and writes the same keys.
     */
    private static HashMap<String, Object> cache = new HashMap();

    /**
     * A key stored with a null value returns null, the same as an absent key.
     */
    static Object getCache(String key) {
        Object o = null;

        if (!cache.containsKey(key)) {
            return o;
        } else {
            o = cache.get(key);
            return o;
        }
    }

    /**
     * The default is used both when the key is missing and when it maps to null.
     */
    static Object getCache(String key, Object def) {
        Object o = getCache(key);
        if (o == null) {
            o = def;
        }

        return o;
    }

    static void setCache(String key, Object o) {
        cache.put(key, o);
    }

    /**
     * Opens on the first sendInitResult; later calls only overwrite the result, since counting
     * down an open latch has no effect.
     */
    private CountDownLatch mInitLatch = new CountDownLatch(1);
    private boolean mInitializeResult = false;

    /**
     * Subclasses must call this once init ends, success or failure, or every load stays blocked.
     * The result is written before countDown, so a thread returning from await sees it.
     */
    void sendInitResult(boolean result) {
        Logger.e("[" + this.getClass().getSimpleName() + "] Initialized:" + result);
        this.mInitializeResult = result;

        try {
            this.mInitLatch.countDown();
        } catch (Throwable t) {
            t.printStackTrace();
        }

    }

    protected static Activity getActivity() {
        return AdAPIV2.getActivity();
    }

    /**
     * On failed init the item gets onLoadFail with code -1 and message "init fail" instead of
     * reaching loadAd.
     */
    public void load(final BiddingItem item) {
        this.waitForInitialize(item.appId, item.appKey, new Runnable() {
            public void run() {
                if (BaseBid.this.mInitializeResult) {
                    GlobalHelper.runOnUIThread(new Runnable() {
                        public void run() {
                            BaseBid.this.loadAd(item);
                        }
                    });
                } else {
                    BaseBid.sendLoadResult(false, -1, "init fail", item);
                }

            }
        });
    }

    /**
     * With the latch open the runnable runs on the caller's thread. Otherwise a pool thread blocks
     * on await and doInitSDK starts with an empty extra; each load arriving before init finishes
     * parks another thread and calls doInitSDK again. If await is interrupted the runnable still
     * runs and sees the current result.
     */
    private void waitForInitialize(String appId, String appKey, final Runnable runnable) {
        if (this.mInitLatch.getCount() == 0L) {
            runnable.run();
        } else {
            ThreadPool.getThreadPool().execute(new Runnable() {
                public void run() {
                    try {
                        BaseBid.this.mInitLatch.await();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }

                    runnable.run();
                }
            });
            this.doInitSDK(appId, appKey, "");
        }

    }

    /**
     * A null revert leaves the key out of the payload; result only picks between onLoadSuccess and
     * onLoadFail.
     */
    static void sendLoadResult(boolean result, int code, String message, BiddingItem item) {
        JSONObject json = new JSONObject();

        try {
            json.put("code", code);
            json.put("msg", message);
            json.put("revert", item.revert);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result) {
            UnityHelper.UnitySendMessage(AdAPIV2.UNITY_OBJECT_NAME, "onLoadSuccess", json.toString());
        } else {
            UnityHelper.UnitySendMessage(AdAPIV2.UNITY_OBJECT_NAME, "onLoadFail", json.toString());
        }

    }

    static void sendDisplayEvent(BiddingItem item) {
        JSONObject json = new JSONObject();

        try {
            json.put("code", 1);
            json.put("msg", "1");
            json.put("revert", item.revert);
        } catch (Exception e) {
            e.printStackTrace();
        }

        UnityHelper.UnitySendMessage(AdAPIV2.UNITY_OBJECT_NAME, "onStartShow", json.toString());
    }

    static void sendCloseEvent(BiddingItem item) {
        JSONObject json = new JSONObject();

        try {
            json.put("code", 1);
            json.put("msg", "1");
            json.put("revert", item.revert);
        } catch (Exception e) {
            e.printStackTrace();
        }

        UnityHelper.UnitySendMessage(AdAPIV2.UNITY_OBJECT_NAME, "onClose", json.toString());
    }

    /**
     * Code is 1 whatever the result; only the Unity method name tells success from failure.
     */
    static void sendPlayResult(boolean result, String errorMsg, BiddingItem item) {
        JSONObject json = new JSONObject();

        try {
            json.put("code", 1);
            json.put("msg", errorMsg);
            json.put("revert", item.revert);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result) {
            UnityHelper.UnitySendMessage(AdAPIV2.UNITY_OBJECT_NAME, "onPlaySuccess", json.toString());
        } else {
            UnityHelper.UnitySendMessage(AdAPIV2.UNITY_OBJECT_NAME, "onPlayFail", json.toString());
        }

    }

    /**
     * Channels not listed return null, and a null type throws on the switch.
     */
    public static BaseBid getBid(ChannelType type) {
        switch(type) {
            case admob:
                return AdmobController.getInstance();
            case unity:
                return UnityController.getInstance();
            case facebook:
                return FacebookController.getInstance();
            case tt:
                return TTController.getInstance();
            case gmg:
                return GMGController.getInstance();
            default:
                return null;
        }
    }

    /**
     * The previous unit's view is hidden only when a channel was set and it differs from plat; the
     * stored unit and channel are cleared only if that unit was non-empty.
     */
    static void resetBanner(ChannelType plat) {
        Logger.i("resetBanner: " + BannerManager.mCurrentUnit);
        if (BannerManager.mCurrentBannerChannel != plat && BannerManager.mCurrentBannerChannel != null) {
            String prevUnit = BannerManager.mCurrentUnit;
            if (!TextUtils.isEmpty(prevUnit)) {
                View view = BannerManager.getBannerView(prevUnit);
                if (view != null) {
                    view.setVisibility(View.GONE);
                    Logger.i("隐藏Banner： " + prevUnit + ", " + view);
                }

                BannerManager.mCurrentUnit = "";
                BannerManager.mCurrentBannerChannel = null;
            }
        }
    }

    /**
     * Needs a view already stored for item.appUnit whose layout params are
     * RelativeLayout.LayoutParams, and a non-null item.bottom.
     */
    static void configBanner(BiddingItem item) {
        View layout = BannerManager.getBannerView(item.appUnit);
        layout.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)layout.getLayoutParams();

        // The opposite rule is removed first so both are never set; removeRule needs API 17.
        if (item.bottom) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                param.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            }

            param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                param.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }

            param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }

        layout.setLayoutParams(param);
        layout.forceLayout();
        // Shows the container through the posted message, then records this unit as current for
        // later resetBanner calls.
        BannerManager.ResumeBanner();
        BannerManager.mCurrentBannerChannel = item.plat;
        BannerManager.mCurrentUnit = item.appUnit;

        // -1 keeps the current background; an item parsed without bgColor has 0, which is
        // Color.TRANSPARENT and so clears any earlier colour.
        if (item.bgColor != -1) {
            View view = BannerManager.getBannerContainer();
            Logger.e("setBackgroundColor:" + String.valueOf(view) + " ==> " + item.bgColor);
            if (view != null) {
                view.setBackgroundColor(item.bgColor);
            }
        }

        // onPlaySuccess is sent only once the unit's ready flag is true; otherwise nothing is
        // reported here.
        View bannerView = BannerManager.getBannerView(item.appUnit);
        boolean isBannerReady = BannerManager.getBannerStatus(item.appUnit);
        if (bannerView != null && isBannerReady) {
            BaseBid.sendPlayResult(true, "", item);
        }

    }
}
