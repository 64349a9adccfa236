// Stand-in for the AppLovin SDK (not the vendor's code): showing an ad reports displayed, playback fully watched and hidden.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.standin.ads.AdControl;

public class AppLovinInterstitialAdDialog {
    private AppLovinAdDisplayListener display;
    private AppLovinAdClickListener click;
    private AppLovinAdVideoPlaybackListener playback;

    public void setAdDisplayListener(AppLovinAdDisplayListener l) {
        display = l;
    }

    public void setAdClickListener(AppLovinAdClickListener l) {
        click = l;
    }

    public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener l) {
        playback = l;
    }

    public void showAndRender(final AppLovinAd ad) {
        AdControl.post(() -> {
            display.adDisplayed(ad);
            playback.videoPlaybackBegan(ad);
            playback.videoPlaybackEnded(ad, 100, true);
            display.adHidden(ad);
        });
    }
}
