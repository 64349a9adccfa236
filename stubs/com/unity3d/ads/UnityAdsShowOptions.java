// Stand-in for Unity Ads (not the vendor's code).
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
