// Stand-in for the ironSource LevelPlay SDK (not the vendor's code).
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
}
