// Stand-in for Google Play Billing (not the vendor's code).
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ProductDetails {
    private final String id, type;
    private final long micros;

    ProductDetails(String id, String type, long micros) { this.id = id; this.type = type; this.micros = micros; }

    public String getProductId() { return id; }
    public String getProductType() { return type; }
    public String getTitle() { return id; }
    public String getDescription() { return id; }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return BillingClient.ProductType.INAPP.equals(type) ? new OneTimePurchaseOfferDetails(micros) : null;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return BillingClient.ProductType.SUBS.equals(type) ? Collections.singletonList(new SubscriptionOfferDetails("offer." + id, micros)) : null;
    }

    @Override
    public String toString() { return "ProductDetails{" + id + ", " + type + ", " + micros + "}"; }

    public static class PricingPhase {
        private final long micros;

        PricingPhase(long micros) { this.micros = micros; }

        public String getPriceCurrencyCode() { return "USD"; }
        public long getPriceAmountMicros() { return micros; }
        public String getFormattedPrice() { return String.format(Locale.US, "$%.2f", micros / 1e6); }
    }

    public static class OneTimePurchaseOfferDetails extends PricingPhase {
        OneTimePurchaseOfferDetails(long micros) { super(micros); }
    }

    public static class PricingPhases {
        private final List<PricingPhase> list;

        PricingPhases(List<PricingPhase> list) { this.list = list; }

        public List<PricingPhase> getPricingPhaseList() { return list; }
    }

    public static class SubscriptionOfferDetails {
        private final String offerToken;
        private final long micros;

        SubscriptionOfferDetails(String offerToken, long micros) { this.offerToken = offerToken; this.micros = micros; }

        public String getOfferToken() { return offerToken; }
        public PricingPhases getPricingPhases() { return new PricingPhases(Collections.singletonList(new PricingPhase(micros))); }
    }
}
