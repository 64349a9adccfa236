// Stand-in for Facebook Bidding Kit (not the vendor's code): the bid arrives on the main looper.
package com.facebook.biddingkit.facebook.bidder;

import com.facebook.biddingkit.bidders.BidderWithNotifier;
import com.facebook.biddingkit.gen.BidWithNotification;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;
import com.standin.ads.AdControl;

public class FacebookBidder {
    public static class Builder {
        private final String placementId, bidToken;

        public Builder(String appId, String placementId, FacebookAdBidFormat format, String bidToken) {
            this.placementId = placementId;
            this.bidToken = bidToken;
        }

        public BidderWithNotifier buildWithNotifier() {
            return callback -> AdControl.post(() -> callback.handleBidResponse(new BidWithNotification(placementId, placementId + ":" + bidToken)));
        }
    }
}
