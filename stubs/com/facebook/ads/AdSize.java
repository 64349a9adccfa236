// Stand-in for Facebook Audience Network (not the vendor's code).
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
