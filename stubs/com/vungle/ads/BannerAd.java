// Stand-in for the Vungle SDK (not the vendor's code): a banner whose view loads and, once shown, reports start and impression.
package com.vungle.ads;

import android.content.Context;

public class BannerAd extends BaseAd {
    private final BannerView view;

    public BannerAd(Context context, String placementId, BannerAdSize size) {
        super(placementId);
        view = new BannerView(context, this);
    }

    public BannerView getBannerView() {
        return view;
    }

    @Override
    public void load(String adMarkup) {
        view.load();
    }
}
