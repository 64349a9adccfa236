// Stand-in for the Pangle SDK (not the vendor's code): the show callbacks shared by the ad formats.
package com.bytedance.sdk.openadsdk.api;

public interface PAGAdInteractionListener {
    void onAdShowed();

    void onAdClicked();

    void onAdDismissed();
}
