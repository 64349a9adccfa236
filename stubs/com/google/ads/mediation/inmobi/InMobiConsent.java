// Stand-in for the Google Mobile Ads InMobi mediation adapter (not the vendor's code): keeps the consent it is given.
package com.google.ads.mediation.inmobi;

import org.json.JSONObject;

public class InMobiConsent {
    public static JSONObject consent;

    public static void updateGDPRConsent(JSONObject value) {
        consent = value;
    }
}
