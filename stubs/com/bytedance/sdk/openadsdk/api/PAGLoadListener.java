// Stand-in for the Pangle SDK (not the vendor's code): the load callbacks shared by the ad formats.
package com.bytedance.sdk.openadsdk.api;

public interface PAGLoadListener<T> {
    void onError(int code, String message);

    void onAdLoaded(T ad);
}
