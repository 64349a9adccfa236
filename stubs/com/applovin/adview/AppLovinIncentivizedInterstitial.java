// Stand-in for the AppLovin SDK (not the vendor's code): a rewarded ad for a zone; a show reports displayed, playback, reward verified, fully watched and hidden.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.standin.ads.AdControl;

import java.util.HashMap;

public class AppLovinIncentivizedInterstitial {
    private final String zoneId;
    private AppLovinAd loaded;

    private AppLovinIncentivizedInterstitial(String zoneId) {
        this.zoneId = zoneId;
    }

    public static AppLovinIncentivizedInterstitial create(String zoneId, AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial(zoneId);
    }

    public void preload(final AppLovinAdLoadListener listener) {
        AdControl.post(() -> {
            if (AdControl.fails(zoneId)) {
                listener.failedToReceiveAd(204);
            } else {
                loaded = new AppLovinAd(zoneId);
                listener.adReceived(loaded);
            }
        });
    }

    public void show(Context context, AppLovinAdRewardListener reward, AppLovinAdVideoPlaybackListener playback, AppLovinAdDisplayListener display) {
        if (loaded != null) show(loaded, context, reward, playback, display, null);
    }

    public void show(final AppLovinAd ad, Context context, final AppLovinAdRewardListener reward,
                     final AppLovinAdVideoPlaybackListener playback, final AppLovinAdDisplayListener display, AppLovinAdClickListener click) {
        if (ad == loaded) loaded = null;
        AdControl.post(() -> {
            display.adDisplayed(ad);
            playback.videoPlaybackBegan(ad);
            reward.userRewardVerified(ad, new HashMap<String, String>());
            playback.videoPlaybackEnded(ad, 100, true);
            display.adHidden(ad);
        });
    }
}
