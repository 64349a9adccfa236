// Stand-in for Google Mobile Ads (not the vendor's code).
package com.google.android.gms.ads.rewarded;

public class RewardItem {
    public int getAmount() {
        return 1;
    }
}
