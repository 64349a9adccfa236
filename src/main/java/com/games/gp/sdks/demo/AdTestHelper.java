/*
 * Adds ad test buttons that fetch ad config with fixed test arguments, hide the banner, and log
 * the banner's height and whether it is shown. Each click calls the static AdAPIV2 directly on the
 * UI thread.
 */
package com.games.gp.sdks.demo;

import android.view.View;
import android.widget.Button;

import com.games.gp.sdks.AdAPIV2;
import com.games.gp.sdks.utils.Logger;

public class AdTestHelper implements ITestPage {
    @Override
    public void createViews(ICreateButton creator){
        Button adConfig = creator.createButton("获取广告参数", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two arguments are fixed test strings, so every click sends the same request.
                AdAPIV2.getAdConfig("111","222");
            }
        });

        Button hideBanner = creator.createButton("banner隐藏", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdAPIV2.hideBanner();
            }
        });

        Button getMetrics = creator.createButton("banner高度", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The height is read at click time, so it follows the banner's current state, for
                // example after the hide button was pressed.
                Logger.i("banner高度 =" + AdAPIV2. getBannerHeight());

            }
        });

        Button isShowBanner = creator.createButton("banner是否显示", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the height button, this only writes the answer to the log; nothing on the
                // page changes.
                Logger.i("banner是否显示 =" + AdAPIV2.isBannerShown());
            }
        });

        Button testHideBanner = creator.createButton("1111", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }
}
