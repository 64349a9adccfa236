// Stand-in for Facebook Bidding Kit (not the vendor's code).
package com.facebook.biddingkit.gen;

public enum FacebookAdBidFormat {
    BANNER_HEIGHT_50, INTERSTITIAL, REWARDED_VIDEO
}
