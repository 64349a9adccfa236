// Stand-in for the ironSource LevelPlay SDK (not the vendor's code).
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize();
}
