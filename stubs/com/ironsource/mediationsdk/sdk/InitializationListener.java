// Stand-in for the ironSource LevelPlay SDK (not the vendor's code).
package com.ironsource.mediationsdk.sdk;

public interface InitializationListener {
    void onInitializationComplete();
}
