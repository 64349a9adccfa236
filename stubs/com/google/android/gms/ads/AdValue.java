// Stand-in for Google Mobile Ads (not the vendor's code): the revenue of one impression, derived from the unit.
package com.google.android.gms.ads;

import com.standin.ads.AdControl;

public class AdValue {
    private final String unit;

    AdValue(String unit) {
        this.unit = unit;
    }

    public long getValueMicros() {
        return Math.round(AdControl.revenue(unit) * 1000000);
    }

    public String getCurrencyCode() {
        return "USD";
    }

    public int getPrecisionType() {
        return 0;
    }
}
