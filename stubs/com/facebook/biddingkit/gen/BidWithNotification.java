// Stand-in for Facebook Bidding Kit (not the vendor's code): a bid for a placement; its payload is made from the placement and the bidder token.
package com.facebook.biddingkit.gen;

public class BidWithNotification {
    private final String placementId, payload;
    public Boolean won;

    public BidWithNotification(String placementId, String payload) {
        this.placementId = placementId;
        this.payload = payload;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getPayload() {
        return payload;
    }

    public void notifyWin() {
        won = true;
    }

    public void notifyLoss() {
        won = false;
    }
}
