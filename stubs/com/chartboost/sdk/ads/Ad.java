// Stand-in for the Chartboost SDK (not the vendor's code).
package com.chartboost.sdk.ads;

public interface Ad {
    void cache();

    void show();

    boolean isCached();
}
