// Stand-in for the Pangle SDK (not the vendor's code).
package com.bytedance.sdk.openadsdk.api.interstitial;

public class PAGInterstitialRequest {
}
