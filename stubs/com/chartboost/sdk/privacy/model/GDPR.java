// Stand-in for the Chartboost SDK (not the vendor's code).
package com.chartboost.sdk.privacy.model;

public class GDPR extends DataUseConsent {
    public final GDPR_CONSENT consent;

    public GDPR(GDPR_CONSENT consent) {
        this.consent = consent;
    }

    public enum GDPR_CONSENT { NON_BEHAVIORAL, BEHAVIORAL }
}
