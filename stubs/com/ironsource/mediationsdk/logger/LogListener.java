// Stand-in for the ironSource LevelPlay SDK (not the vendor's code).
package com.ironsource.mediationsdk.logger;

public interface LogListener {
    void onLog(IronSourceLogger.IronSourceTag tag, String message, int level);
}
