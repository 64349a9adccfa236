// Stand-in for the Chartboost SDK (not the vendor's code).
package com.chartboost.sdk.callbacks;

public interface BannerCallback extends AdCallback {
}
