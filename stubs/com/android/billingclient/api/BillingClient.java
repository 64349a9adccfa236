// Stand-in for Google Play Billing (not the vendor's code): unpaid (user cancelled) unless a test marks the product paid;
// details only for the products of its catalogue (prices).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BillingClient {
    public interface BillingResponseCode { int OK = 0; int USER_CANCELED = 1; int ITEM_NOT_OWNED = 8; }
    public interface ProductType { String INAPP = "inapp"; String SUBS = "subs"; }

    // Test controls: products the user pays for, the catalogue (prices in micros, to which a test may add), every purchase
    // made and those not consumed (by token).
    public static final Set<String> paidProducts = new HashSet<>();
    public static final Map<String, Long> prices = new HashMap<>(Map.of("gem_small", 990000L, "gem_big", 4990000L, "vip_month", 2990000L, "vip_year", 19990000L));
    public static final Map<String, Purchase> purchases = Collections.synchronizedMap(new LinkedHashMap<>());
    public static final Map<String, Purchase> owned = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) { this.listener = listener; }

    public static Builder newBuilder(Context context) { return new Builder(); }

    public static class Builder {
        private PurchasesUpdatedListener listener;
        public Builder setListener(PurchasesUpdatedListener l) { listener = l; return this; }
        public Builder enablePendingPurchases(PendingPurchasesParams p) { return this; }
        public BillingClient build() { return new BillingClient(listener); }
    }

    private static BillingResult result(int code) { return new BillingResult(code); }

    public void startConnection(BillingClientStateListener l) {
        main.post(() -> l.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    public BillingResult isFeatureSupported(String feature) { return result(BillingResponseCode.OK); }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.products) {
            Long price = prices.get(p.productId);
            if (price != null) list.add(new ProductDetails(p.productId, p.productType, price));
        }
        main.post(() -> l.onProductDetailsResponse(result(BillingResponseCode.OK), new QueryProductDetailsResult(list)));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        ProductDetails pd = params.products.get(0).productDetails;
        String pkg = activity.getPackageName();
        main.post(() -> {
            if (!paidProducts.contains(pd.getProductId())) {
                listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
                return;
            }
            if (params.oldPurchaseToken != null && owned.remove(params.oldPurchaseToken) == null) {
                listener.onPurchasesUpdated(result(BillingResponseCode.ITEM_NOT_OWNED), null);
                return;
            }
            Purchase p;
            try {
                int n = purchases.size() + 1;
                String json = new JSONObject().put("orderId", "GPA.0000-0000-" + n).put("packageName", pkg)
                        .put("productId", pd.getProductId()).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                        .put("purchaseToken", "token." + n + "." + pd.getProductId()).put("obfuscatedAccountId", params.accountId).toString();
                // Signed with no key: a digest of the JSON, which no public key in the project verifies.
                p = new Purchase(json, Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(json.getBytes(StandardCharsets.UTF_8))));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            p.type = pd.getProductType();
            purchases.put(p.getPurchaseToken(), p);
            owned.put(p.getPurchaseToken(), p);
            listener.onPurchasesUpdated(result(BillingResponseCode.OK), Collections.singletonList(p));
        });
        return result(BillingResponseCode.OK);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        main.post(() -> {
            List<Purchase> list = new ArrayList<>();
            for (Purchase p : owned.values()) if (p.type.equals(params.productType)) list.add(p);
            l.onQueryPurchasesResponse(result(BillingResponseCode.OK), list);
        });
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        main.post(() -> l.onConsumeResponse(result(owned.remove(params.purchaseToken) != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED), params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        main.post(() -> {
            Purchase p = owned.get(params.purchaseToken);
            if (p != null) p.acknowledged = true;
            l.onAcknowledgePurchaseResponse(result(p != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED));
        });
    }
}
