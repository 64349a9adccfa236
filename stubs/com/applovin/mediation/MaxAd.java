// Stand-in for AppLovin MAX (not the vendor's code): the ad of a unit, with a revenue derived from the unit.
package com.applovin.mediation;

import com.standin.ads.AdControl;

public class MaxAd {
    private final String adUnitId;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getNetworkName() {
        return "StandIn";
    }

    public String getNetworkPlacement() {
        return adUnitId;
    }

    public double getRevenue() {
        return AdControl.revenue(adUnitId);
    }

    public String getRevenuePrecision() {
        return "estimated";
    }
}
