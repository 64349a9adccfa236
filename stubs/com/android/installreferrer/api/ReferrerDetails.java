// Stand-in for the Play Install Referrer library (not the vendor's code).
package com.android.installreferrer.api;

public class ReferrerDetails {
    private final String referrer;
    private final long clickTime, installTime;

    ReferrerDetails(String referrer, long clickTime, long installTime) { this.referrer = referrer; this.clickTime = clickTime; this.installTime = installTime; }

    public String getInstallReferrer() { return referrer; }
    public long getReferrerClickTimestampSeconds() { return clickTime; }
    public long getInstallBeginTimestampSeconds() { return installTime; }
}
