// Stand-in for Google Mobile Ads (not the vendor's code).
package com.google.android.gms.ads;

public class AdSize {
    public static final int MATCH_PARENT = -1;

    public AdSize(int width, int height) {
    }
}
