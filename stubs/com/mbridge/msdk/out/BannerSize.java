// Stand-in for the Mintegral SDK (not the vendor's code).
package com.mbridge.msdk.out;

public class BannerSize {
    public BannerSize(int type, int width, int height) {
    }
}
