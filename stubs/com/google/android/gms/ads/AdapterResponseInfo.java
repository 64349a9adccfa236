// Stand-in for Google Mobile Ads (not the vendor's code).
package com.google.android.gms.ads;

public class AdapterResponseInfo {
    public String getAdSourceName() {
        return "StandIn";
    }
}
