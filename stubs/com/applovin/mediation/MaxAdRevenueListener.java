// Stand-in for AppLovin MAX (not the vendor's code).
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
