/*
 * Lays one banner area over the current activity and tracks the banner views placed in it. A
 * single static map holds the overlay root, the banner container and the per-ad views and ready
 * flags, and each of these is created lazily on first use. The root is a full-screen
 * RelativeLayout added with addContentView, and the container inside it is full width with wrapped
 * height. Banner views go into the container through addBannerView. hideBanner and ResumeBanner do
 * not touch views themselves: they post messages to a main-looper handler that toggles the
 * container's visibility, while the static isBannerShown flag changes at once on the calling
 * thread.
 */
package com.games.gp.sdks.ads.newad;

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

import com.games.gp.sdks.ads.channel.ChannelType;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.Utils;

import java.util.HashMap;

public class BannerManager {
    /**
     * Keys into Redis for the banner container and the overlay root, kept apart from the per-ad
     * keys built by getBannerViewKey.
     */
    private static final String BANNER_CONTAINER_LARGE = "banner_container_large";
    private static final String CUSTOM_VIEW_CONTAINER = "custom_view_container";
    /**
     * Written by configBanner and cleared by BaseBid.resetBanner, so that switching to another
     * channel can find and hide the previous unit's view.
     */
    public static String mCurrentUnit;
    public static ChannelType mCurrentBannerChannel;

    /**
     * Holds ViewGroups, Views and Booleans under string keys, so every reader casts the value to
     * the type its key was stored with.
     */
    private static HashMap<String, Object> Redis = new HashMap<>();

    private static final int MSG_HIDE_BANNER = 1;
    private static final int MSG_RESUME_BANNER = 2;
    /**
     * Changes immediately in addBannerView, hideBanner and ResumeBanner, whereas the container's
     * visibility only changes later when the handler runs, so this flag and isBannerShown() can
     * briefly differ.
     */
    public static boolean isBannerShown = false;
    /**
     * Height in pixels, 0 until a pre-draw listener or a resume message reads it from a laid-out
     * banner view.
     */
    public static int bannerHeight = 0;

    /**
     * The first call creates both the container and the root and adds them to the current
     * activity's views, so that call belongs on the UI thread.
     */
    public static ViewGroup getBannerContainer() {
        ViewGroup view = (ViewGroup) Redis.get(BANNER_CONTAINER_LARGE);
        if (view == null) {
            view = createView();
            // Starts transparent so the empty banner area does not hide the content underneath;
            // configBanner may later replace this with the item's bgColor.
            view.setBackgroundColor(Color.TRANSPARENT);
            Redis.put(BANNER_CONTAINER_LARGE, view);
        }
        return view;
    }

    public static void addBannerView(final View view,BiddingItem pushItem) {
        // The width wraps the ad view and the height is fixed at 50dp, converted to pixels for the
        // view's context.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                Utils.dip2px(view.getContext(),50));
        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        isBannerShown = true;
        // The real height is only known after layout, so a pre-draw listener reads it just before
        // the first frame that draws the view.
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself first, so it captures the height only once for each
                // added view.
                view.getViewTreeObserver().removeOnPreDrawListener(this);

                bannerHeight = view.getHeight();
                Log.i("Unity", "addBannerView view.getHeight(): " + view.getHeight());
                Log.i("Unity", "addBannerView view.getMeasuredHeight(): " + view.getMeasuredHeight());
                // Returning false cancels this one drawing pass; the listener is already gone, so
                // the next pass draws normally.
                return false;
            }
        });

        getBannerContainer().addView(view, param);
    }

    /**
     * Namespaces per-ad entries; for example, tag "view_123" becomes "_banner_view_123", which
     * cannot collide with the two container keys.
     */
    private static String getBannerViewKey(String tag) {
        return "_banner_" + tag;
    }

    public static View getBannerView(String adId) {
        String key = getBannerViewKey("view_" + adId);
        return (View) Redis.get(key);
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
     * An ad id that was never marked reads as false, meaning not ready.
     */
    public static boolean getBannerStatus(String adId) {
        String key = getBannerViewKey("status_" + adId);
        Object o = Redis.get(key);
        if (o == null) {
            return false;
        }
        return (Boolean) o;
    }

    /**
     * Decides from the views, not the flag: it returns true only if the container exists, is
     * VISIBLE itself, and has at least one VISIBLE child.
     */
    public static boolean isBannerShown() {
        ViewGroup container = (ViewGroup) Redis.get(BANNER_CONTAINER_LARGE);
        if (container == null) return false;
        if (container.getVisibility() != View.VISIBLE) return false;

        for (int i = 0; i < container.getChildCount(); i++) {
            View v = container.getChildAt(i);
            if (v != null) {
                if (v.getVisibility() == View.VISIBLE) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * This container is the parent that addBannerView gives RelativeLayout params to, which is
     * what configBanner later casts and edits.
     */
    private static ViewGroup createView() {
        Activity act =GlobalHelper.getmCurrentActivity();
        ViewGroup root = getRootView();
        RelativeLayout layout = new RelativeLayout(act);
        ViewGroup.LayoutParams containerParam = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(containerParam);
        root.addView(layout);
        return layout;
    }

    /**
     * Cached under CUSTOM_VIEW_CONTAINER, so the root is added to an activity only on the first
     * call and reused afterwards.
     */
    private static ViewGroup getRootView() {
        String key = CUSTOM_VIEW_CONTAINER;
        ViewGroup view = (ViewGroup) Redis.get(key);
        if (view == null) {
            view = createRootView();
            Redis.put(key, view);
        }
        return view;
    }

    private static ViewGroup createRootView() {
        Activity act = GlobalHelper.getmCurrentActivity();
        RelativeLayout root = new RelativeLayout(act);
        ViewGroup.LayoutParams rootParam = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // addContentView places the root above the existing content, so banners overlay the game
        // view rather than resizing it.
        act.addContentView(root, rootParam);
        return root;
    }

    public static void hideBanner() {
        Logger.e("HideBanner>>>>>");
        getHandler().sendEmptyMessage(MSG_HIDE_BANNER);
        isBannerShown = false;
    }

    //显示过的Banner控件
    public static void ResumeBanner() {
        // Posts the resume message; the container becomes visible on the main thread, and
        // bannerHeight is then re-read from its visible children.
        Logger.e("ResumeBanner: " + bannerHeight);
        getHandler().sendEmptyMessage(MSG_RESUME_BANNER);
        isBannerShown = true;
    }
    private static Handler mHandler =null;

    /**
     * Binding to the main looper makes the view changes in the switch run on the UI thread no
     * matter which thread calls hide or resume.
     */
    private static Handler getHandler() {
        if (mHandler != null) return mHandler;

        return mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void dispatchMessage(Message msg) {
                switch (msg.what) {
                    case MSG_HIDE_BANNER: //隐藏
                        ViewGroup container = getBannerContainer();
                        if (container == null) return;
                        // Hiding is skipped while the container has no children, so an empty
                        // container keeps its current visibility.
                        if (container.getChildCount() == 0) return;
                        container.setVisibility(View.GONE);
                        break;
                    case MSG_RESUME_BANNER:
                        container = getBannerContainer();
                        if (container == null) return;
                        container.setVisibility(View.VISIBLE);
                        try {
                            // Keeps the height of the last visible child; for example, visible
                            // children of 150 and 100 pixels leave bannerHeight at 100. If no
                            // child is visible, the old value stays.
                            for (int i = 0; i < container.getChildCount(); i++) {
                                View v = container.getChildAt(i);
                                if (v != null) {
                                    if (v.getVisibility() == View.VISIBLE) {
                                        bannerHeight =  v.getHeight();
                                        Logger.e("currentBannerHeight:" + bannerHeight);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    default:
                        break;
                }
                super.dispatchMessage(msg);
            }
        };
    }
    private static void doReplaceBanner() {
    }

}
