// Stand-in for the Chartboost SDK (not the vendor's code): a banner of a location that caches and, once shown, reports requested, shown and impression.
package com.chartboost.sdk.ads;

import android.content.Context;

import com.chartboost.sdk.callbacks.BannerCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.ShowEvent;
import com.standin.ads.StandInBanner;

public class Banner extends StandInBanner implements Ad {
    private final String location;
    private final BannerCallback callback;
    private boolean cached;

    public Banner(Context context, String location, BannerSize size, BannerCallback callback, Object mediation) {
        super(context);
        this.location = location;
        this.callback = callback;
    }

    @Override
    public void cache() {
        startLoad(location);
    }

    @Override
    public boolean isCached() {
        return cached;
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    protected void onLoadResult(boolean ok) {
        cached = ok;
        callback.onAdLoaded(new CacheEvent(this), ok ? null : new CacheError(CacheError.Code.NO_AD_FOUND));
    }

    @Override
    protected void onShown() {
        ShowEvent event = new ShowEvent();
        callback.onAdRequestedToShow(event);
        callback.onAdShown(event, null);
        callback.onImpressionRecorded(new ImpressionEvent());
    }

    public enum BannerSize { STANDARD }
}
