// Stand-in for the Chartboost SDK (not the vendor's code).
package com.chartboost.sdk.events;

import com.chartboost.sdk.ads.Ad;

public class CacheEvent {
    private final Ad ad;

    public CacheEvent(Ad ad) {
        this.ad = ad;
    }

    public Ad getAd() {
        return ad;
    }
}
