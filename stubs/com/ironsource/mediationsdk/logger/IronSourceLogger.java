// Stand-in for the ironSource LevelPlay SDK (not the vendor's code).
package com.ironsource.mediationsdk.logger;

public class IronSourceLogger {
    public enum IronSourceTag { API, INTERNAL }
}
