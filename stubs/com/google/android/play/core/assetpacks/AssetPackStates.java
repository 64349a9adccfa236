// Stand-in for Play Core asset delivery (not the vendor's code).
package com.google.android.play.core.assetpacks;

import java.util.Map;

public class AssetPackStates {
    private final Map<String, AssetPackState> states;

    AssetPackStates(Map<String, AssetPackState> states) { this.states = states; }

    public Map<String, AssetPackState> packStates() { return states; }
}
