// Stand-in for Play Core asset delivery (not the vendor's code).
package com.google.android.play.core.assetpacks;

import android.content.Context;

public class AssetPackManagerFactory {
    public static AssetPackManager getInstance(Context context) { return new AssetPackManager(context.getApplicationContext()); }
}
