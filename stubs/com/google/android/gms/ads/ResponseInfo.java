// Stand-in for Google Mobile Ads (not the vendor's code).
package com.google.android.gms.ads;

public class ResponseInfo {
    private final String unit;

    ResponseInfo(String unit) {
        this.unit = unit;
    }

    public String getResponseId() {
        return "response-" + unit;
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return new AdapterResponseInfo();
    }
}
