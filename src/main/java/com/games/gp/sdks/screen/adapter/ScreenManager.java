/*
 * Adapts game windows to display cutouts. On API 28 and up, hasNotchInScreen asks the platform
 * DisplayCutout; below that, getPlat picks a BaseAdapter subclass from Build.MANUFACTURER and
 * defers to it, reporting no notch for unknown makers. fitNotch installs a window-insets listener
 * on the decor view for API 28+ and hands the given view back unchanged on every version. Inside
 * that listener, API 30+ pads the decor view by the cutout insets for one app id, while API 28–29
 * makes the window full screen and keeps content out of the cutout. fitNotchLowerDevice instead
 * wraps a view in a layout offset by the adapter's notch height.
 */
package com.games.gp.sdks.screen.adapter;

import android.app.Activity;
import android.graphics.Insets;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.games.gp.sdks.account.GPSDK;
import com.games.gp.sdks.screen.adapter.channels.BaseAdapter;
import com.games.gp.sdks.screen.adapter.channels.HUAWEIAdapter;
import com.games.gp.sdks.screen.adapter.channels.OPPOAdapter;
import com.games.gp.sdks.screen.adapter.channels.VIVOAdapter;
import com.games.gp.sdks.screen.adapter.channels.XIAOMIAdapter;

/**
 * 行业水滴屏适配
 */

public class ScreenManager {
    public static View fitNotch(Activity activity, View view) {
        // Below API 28 nothing is changed here, and the caller keeps using its own view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            fitNotchAndroidP(activity);
            return view;
        } else {
            return view;
        }
    }

    public static boolean hasNotchInScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // A non-null cutout in the root insets means the screen has a notch; on API 28+ no
            // adapter is consulted.
            DisplayCutout displayCutout = activity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
            if (displayCutout != null) {
                return true;
            }
        } else {
            // Makers without an adapter give null here, so the method reports no notch.
            BaseAdapter platMgr = getPlat();
            if (platMgr != null) {
                return platMgr.hasNotch(activity);
            }
        }
        return false;
    }

    /**
     * 适配 android P版本及以上设备刘海屏和水滴屏
     */
    private static void fitNotchAndroidP(final Activity activity) {
        final View decorView = activity.getWindow().getDecorView();
        // The listener runs on every insets pass, so the checks below are repeated each time the
        // system dispatches insets.
        decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                if (hasNotchInScreen(activity)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // Only the app whose id matches this value gets the padding; on API 30+
                        // other apps fall through to the default handling below.
                        if(GPSDK.getAppId() == 160198){
                            // Query for the display cutout safe area bounds.
                            Insets cutoutSafeTop = insets.getInsets(WindowInsetsCompat.Type.displayCutout());
                            if(cutoutSafeTop != null){
                                // Padding the decor view by the cutout insets pushes its content
                                // clear of the cutout; for example, a top inset of 90 px moves
                                // content 90 px down.
                                v.setPadding(cutoutSafeTop.left, cutoutSafeTop.top, cutoutSafeTop.right, cutoutSafeTop.bottom);
                            }
                            //Setup an OnApplyWindowInsetsListener to adjust your view based off the size of the safe area
                            ViewCompat.setOnApplyWindowInsetsListener(activity.getWindow().getDecorView(), new OnApplyWindowInsetsListener() {
                                @Override
                                public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                                    // Query for the display cutout safe area bounds.
                                    androidx.core.graphics.Insets cutoutSafeTop = insets.getInsets(WindowInsetsCompat.Type.displayCutout());
                                    //Adjust the view's padding here
                                    v.setPadding(cutoutSafeTop.left, cutoutSafeTop.top, cutoutSafeTop.right, cutoutSafeTop.bottom);
                                    // return the insets
                                    return insets;
                                }
                            });
                        }
                    }
                    else
                    {
                        Window window = activity.getWindow();
                        WindowManager.LayoutParams lp = window.getAttributes();
                        // Lays out behind and hides the status bar, and cutout mode NEVER keeps
                        // the window out of the cutout area; setAttributes is needed for the
                        // changed LayoutParams to take effect.
                        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
                        lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
                        window.setAttributes(lp);
                    }
                }
                // Handing the insets to the view's own handler keeps its default inset handling,
                // which a set listener otherwise replaces.
                return v.onApplyWindowInsets(insets);
            }
        });
    }

    /**
     * 适配android P以下版本设备刘海屏和水滴屏
     */
    private static View fitNotchLowerDevice(Activity context, View view) {
        // The view comes back unchanged when there is no notch or no adapter for this maker.
        if (!hasNotchInScreen(context)) {
            return view;
        }
        BaseAdapter platMgr = getPlat();
        if (platMgr == null) {
            return view;
        }
        Log.i("Unity", "检测到有刘海屏， 高度为：" + platMgr.getNotchHeight(context));
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        Log.i("Unity", dm.widthPixels + ", " + dm.heightPixels);
        // Wraps the view in a full-screen RelativeLayout so that a margin can shift it.
        RelativeLayout bgView = new RelativeLayout(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bgView.setLayoutParams(params);
        RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int height = platMgr.getNotchHeight(context);
        // Landscape (width greater than height) offsets from the left edge and portrait from the
        // top; for example, 2340x1080 with notch height 80 gives leftMargin 80.
        if (dm.widthPixels > dm.heightPixels) {
            viewParams.leftMargin = height;
        } else {
            viewParams.topMargin = height;
        }
        view.setLayoutParams(viewParams);
        bgView.addView(view);

        return bgView;
    }

    /**
     * Matches the maker name case-insensitively and creates a new adapter on every call; a null,
     * empty or unknown maker gives null.
     */
    private static BaseAdapter getPlat() {
        String manufacturer = Build.MANUFACTURER;
        BaseAdapter platMgr = null;
        if (manufacturer == null || "".equals(manufacturer)) {
            return platMgr;
        }

        if (manufacturer.equalsIgnoreCase("HUAWEI")) {
            platMgr = new HUAWEIAdapter();
        } else if (manufacturer.equalsIgnoreCase("xiaomi")) {
            platMgr = new XIAOMIAdapter();
        } else if (manufacturer.equalsIgnoreCase("oppo")) {
            platMgr = new OPPOAdapter();
        } else if (manufacturer.equalsIgnoreCase("vivo")) {
            platMgr = new VIVOAdapter();
        }
        return platMgr;
    }
}
