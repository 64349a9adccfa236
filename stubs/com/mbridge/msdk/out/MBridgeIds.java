// Stand-in for the Mintegral SDK (not the vendor's code).
package com.mbridge.msdk.out;

public class MBridgeIds {
    public final String placementId;
    private final String unitId;

    public MBridgeIds(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public String getUnitId() {
        return unitId;
    }
}
