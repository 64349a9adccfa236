/*
 * Draws a gray 50dp bar with red text over the current activity's window and moves it to the top
 * or bottom edge on request. The views are built once, on the first showBanner call, and kept in
 * static fields; later calls only change visibility and alignment. showBanner changes views
 * directly, so it must run on the UI thread, while hideBanner posts its change there itself.
 */
package com.games.gp.sdks.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Utils;

class BannerManagerLocal {

    private static RelativeLayout bannerContainer;
    private static RelativeLayout bannerView;
    public static void showBanner(boolean bottom) {
        Activity activity = GlobalHelper.getmCurrentActivity();
        // The first call creates a full-screen container, places the bar inside it and adds it to
        // the decor view. It stays attached to the activity that was current at that time.
        if(bannerView == null) {
            bannerContainer = new RelativeLayout(activity);
            ViewGroup.LayoutParams containerParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            bannerContainer.setLayoutParams(containerParam);

            TextView view = new TextView(activity);
            view.setText("~#@这里是测试Banner位置@#~");
            view.setTextColor(Color.RED);
            view.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);

            bannerView = new RelativeLayout(activity);
            bannerView.setBackgroundColor(Color.GRAY);
            RelativeLayout.LayoutParams bannerViewParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(activity, 50));
            bannerView.setLayoutParams(bannerViewParam);
            bannerView.setGravity(Gravity.CENTER);

            bannerView.addView(view);
            bannerContainer.addView(bannerView);

            ViewGroup vg = (ViewGroup)activity.getWindow().getDecorView();
            vg.addView(bannerContainer);
        }
        bannerContainer.setVisibility(ViewGroup.VISIBLE);
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) bannerView.getLayoutParams();
        if(param == null) {
            param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(activity, 50));
        }
        // The opposite rule is removed first because a view aligned to both parent edges stretches
        // between them instead of staying a 50dp bar.
        if(bottom) {
            param.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            param.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
        bannerView.setLayoutParams(param);
    }


    public static void hideBanner() {
        if(bannerContainer == null) return;
        GlobalHelper.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Visibility changes only when the posted runnable runs, so isBannerShown called
                // right after hideBanner may still return true.
                bannerContainer.setVisibility(ViewGroup.GONE);
            }
        });
    }


    public static boolean isBannerShown() {
        // Returns false until the first showBanner has created the container.
        if(bannerContainer == null) return false;
        return bannerContainer.getVisibility() == ViewGroup.VISIBLE;
    }
}
