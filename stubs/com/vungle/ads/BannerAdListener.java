// Stand-in for the Vungle SDK (not the vendor's code).
package com.vungle.ads;

public interface BannerAdListener extends BaseAdListener {
}
