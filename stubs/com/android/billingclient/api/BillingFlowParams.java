// Stand-in for Google Play Billing (not the vendor's code).
package com.android.billingclient.api;

import java.util.List;

public class BillingFlowParams {
    final List<ProductDetailsParams> products;
    final String accountId, oldPurchaseToken;

    private BillingFlowParams(List<ProductDetailsParams> products, String accountId, String oldPurchaseToken) {
        this.products = products;
        this.accountId = accountId;
        this.oldPurchaseToken = oldPurchaseToken;
    }

    public static Builder newBuilder() { return new Builder(); }

    public static class Builder {
        private List<ProductDetailsParams> products;
        private String accountId, oldPurchaseToken;
        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) { products = list; return this; }
        public Builder setObfuscatedAccountId(String id) { accountId = id; return this; }
        public Builder setSubscriptionUpdateParams(SubscriptionUpdateParams p) { oldPurchaseToken = p.oldPurchaseToken; return this; }
        public BillingFlowParams build() { return new BillingFlowParams(products, accountId, oldPurchaseToken); }
    }

    public static class SubscriptionUpdateParams {
        public interface ReplacementMode { int WITH_TIME_PRORATION = 1; }

        final String oldPurchaseToken;

        private SubscriptionUpdateParams(String oldPurchaseToken) { this.oldPurchaseToken = oldPurchaseToken; }

        public static Builder newBuilder() { return new Builder(); }

        public static class Builder {
            private String oldPurchaseToken;
            public Builder setOldPurchaseToken(String token) { oldPurchaseToken = token; return this; }
            public Builder setSubscriptionReplacementMode(int mode) { return this; }
            public SubscriptionUpdateParams build() { return new SubscriptionUpdateParams(oldPurchaseToken); }
        }
    }

    public static class ProductDetailsParams {
        final ProductDetails productDetails;
        final String offerToken;

        private ProductDetailsParams(ProductDetails productDetails, String offerToken) { this.productDetails = productDetails; this.offerToken = offerToken; }

        public static Builder newBuilder() { return new Builder(); }

        public static class Builder {
            private ProductDetails productDetails;
            private String offerToken;
            public Builder setProductDetails(ProductDetails pd) { productDetails = pd; return this; }
            public Builder setOfferToken(String token) { offerToken = token; return this; }
            public ProductDetailsParams build() { return new ProductDetailsParams(productDetails, offerToken); }
        }
    }
}
