/*
 * Keeps the banner container, the per-unit banner views and their ready flags in one static map.
 * On first use it builds a full-screen RelativeLayout added over the activity's content, and
 * inside it a full-width container that banner views are added to. Views and flags are stored
 * under keys prefixed per ad unit, so a view must be stored with setBannerView before code such as
 * configBanner looks it up by unit. Hiding and resuming post messages to a main-looper Handler
 * that changes the container's visibility, while the public flag changes at once.
 */
package com.games.gp.sdks.newad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.games.gp.sdks.Logger;
import com.games.gp.sdks.Utils;
import com.games.gp.sdks.ad.AdSDKApi;
import com.games.gp.sdks.ad.channel.ChannelType;

import java.util.HashMap;

public class BannerManager {
    private static final String BANNER_CONTAINER_LARGE = "banner_container_large";
    private static final String CUSTOM_VIEW_CONTAINER = "custom_view_container";
    /**
     * Single store shared by every method here, holding the two containers plus
     * "_banner_view_<unit>" and "_banner_status_<unit>" entries.
     */
    private static HashMap<String, Object> Redis = new HashMap();
    /**
     * Set straight away by addBannerView, hideBanner and ResumeBanner, before any posted message
     * runs; the isBannerShown() method instead inspects the actual views.
     */
    public static boolean isBannerShown = false;

    /**
     * Height in pixels of the last measured banner; stays 0 until a banner passes a pre-draw or a
     * resume finds a visible child.
     */
    public static int bannerHeight = 0;
    private static final int MSG_HIDE_BANNER = 1;
    private static final int MSG_RESUME_BANNER = 2;
    private static Handler mHandler = null;
    /**
     * Unit and channel of the banner placed last by configBanner; resetBanner clears both when a
     * different channel takes over.
     */
    public static String mCurrentUnit;
    public static ChannelType mCurrentBannerChannel;

    public BannerManager() {
    }

    /**
     * Creating the container also attaches it, and the root if needed, to the activity from
     * AdSDKApi.GetContext(), so the first call needs that activity. The transparent background is
     * set only at creation, so a colour from configBanner persists.
     */
    public static ViewGroup getBannerContainer() {
        ViewGroup view = (ViewGroup)Redis.get("banner_container_large");
        if (view == null) {
            view = createView();
            view.setBackgroundColor(Color.TRANSPARENT);
            Redis.put("banner_container_large", view);
        }

        return view;
    }

    /**
     * Width wraps the content, height is fixed at 50dp, and the view is centred horizontally.
     */
    public static void addBannerView(final View view, BiddingItem pushItem) {
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, Utils.dip2px(view.getContext(), 50.0F));
        param.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // Set before the view is attached or drawn.
        isBannerShown = true;

        // The listener removes itself so it fires once, and returning false cancels that one draw
        // pass after recording the laid-out height.
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                bannerHeight = view.getHeight();
                Log.i("Unity", "addBannerView view.getHeight(): " + view.getHeight());
                Log.i("Unity", "addBannerView view.getMeasuredHeight(): " + view.getMeasuredHeight());
                return false;
            }
        });

        ViewGroup container = getBannerContainer();
        container.addView(view, param);

    }

    /**
     * For example tag "view_abc" becomes "_banner_view_abc".
     */
    private static String getBannerViewKey(String tag) {
        return "_banner_" + tag;
    }

    public static View getBannerView(String adId) {
        String key = getBannerViewKey("view_" + adId);
        return (View)Redis.get(key);
    }

    public static void setBannerView(String adId, View view) {
        String key = getBannerViewKey("view_" + adId);
        Redis.put(key, view);
    }

    public static void setBannerStatus(String adId, boolean value) {
        String key = getBannerViewKey("status_" + adId);
        Redis.put(key, value);
    }

    /**
     * A unit never flagged reads as false; stored values are unboxed Booleans.
     */
    public static boolean getBannerStatus(String adId) {
        String key = getBannerViewKey("status_" + adId);
        Object o = Redis.get(key);
        if (o == null) {
            return false;
        } else {
            return (Boolean)o;
        }
    }

    /**
     * True only if the container exists, is VISIBLE and has at least one VISIBLE direct child;
     * unlike getBannerContainer it never creates the container.
     */
    public static boolean isBannerShown() {
        ViewGroup container = (ViewGroup)Redis.get("banner_container_large");
        if (container == null) {
            return false;
        } else if (container.getVisibility() != View.VISIBLE) {
            return false;
        } else {
            for(int i = 0; i < container.getChildCount(); ++i) {
                View v = container.getChildAt(i);
                if (v != null && v.getVisibility() == View.VISIBLE) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Full width, height wrapping its children, so the container is as tall as its banner.
     */
    private static ViewGroup createView() {
        Activity act = AdSDKApi.GetContext();
        ViewGroup root = getRootView();

        RelativeLayout layout = new RelativeLayout(act);
        ViewGroup.LayoutParams containerParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(containerParam);

        root.addView(layout);

        return layout;
    }

    private static ViewGroup getRootView() {
        String key = "custom_view_container";
        ViewGroup view = (ViewGroup)Redis.get(key);
        if (view == null) {
            view = createRootView();
            Redis.put(key, view);
        }

        return view;
    }

    /**
     * Added with addContentView, so it covers the whole window above the existing content.
     */
    private static ViewGroup createRootView() {
        Activity act = AdSDKApi.GetContext();

        RelativeLayout root = new RelativeLayout(act);
        ViewGroup.LayoutParams rootParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        act.addContentView(root, rootParam);

        return root;
    }

    /**
     * The flag changes before the posted hide runs, and the hide does nothing when the container
     * has no children.
     */
    public static void hideBanner() {
        Logger.e("HideBanner>>>>>");
        getHandler().sendEmptyMessage(MSG_HIDE_BANNER);
        isBannerShown = false;
    }

    public static void ResumeBanner() {
        Logger.e("ResumeBanner: " + bannerHeight);
        getHandler().sendEmptyMessage(MSG_RESUME_BANNER);
        isBannerShown = true;
    }

    /**
     * Created on first use; both the hide and resume messages go through this one instance.
     */
    private static Handler getHandler() {
        if (mHandler != null) {
            return mHandler;
        } else {
            // Banner visibility changes are applied on the main thread
            mHandler = new Handler(Looper.getMainLooper()) {
                public void dispatchMessage(Message msg) {
                    ViewGroup cb;
                    switch(msg.what) {
                        case MSG_HIDE_BANNER:
                            cb = getBannerContainer();
                            if (cb == null) {
                                return;
                            }

                            if (cb.getChildCount() == 0) {
                                return;
                            }

                            cb.setVisibility(View.GONE);
                            break;
                        // Resume shows the container even when empty; the loop keeps the height of
                        // the last visible child, which is 0 if it has not been laid out yet.
                        case MSG_RESUME_BANNER:
                            cb = getBannerContainer();
                            if (cb == null) {
                                return;
                            }

                            cb.setVisibility(View.VISIBLE);
                            int i;
                            try {
                                for(i = 0; i < cb.getChildCount(); i++) {
                                    View v = cb.getChildAt(i);
                                    if (v != null && v.getVisibility() == View.VISIBLE) {
                                        bannerHeight = v.getHeight();
                                        Logger.e("currentBannerHeight:" + String.valueOf(bannerHeight));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }

                    // Reached only by cases that break, so the early returns above skip the
                    // default dispatch.
                    super.dispatchMessage(msg);
                }
            };
            return mHandler;
        }
    }

    private static void doReplaceBanner() {
    }

}
