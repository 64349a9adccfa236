// Stand-in for Google Play Billing (not the vendor's code).
package com.android.billingclient.api;

public class ConsumeParams {
    final String purchaseToken;

    private ConsumeParams(String purchaseToken) { this.purchaseToken = purchaseToken; }

    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        private String purchaseToken;
        public Builder setPurchaseToken(String token) { purchaseToken = token; return this; }
        public ConsumeParams build() { return new ConsumeParams(purchaseToken); }
    }
}
