// Stand-in for Google Mobile Ads (not the vendor's code).
package com.google.android.gms.ads.initialization;

public abstract class AdapterStatus {
    public abstract String getDescription();

    public abstract int getLatency();
}
