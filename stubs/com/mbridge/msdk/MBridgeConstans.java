// Stand-in for the Mintegral SDK (not the vendor's code).
package com.mbridge.msdk;

public class MBridgeConstans {
    public static final String PLACEMENT_ID = "placement_id";
}
