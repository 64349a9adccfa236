// Stand-in for the Google Mobile Ads consent library (not the vendor's code).
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
