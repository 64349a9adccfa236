// Stand-in for Google Play Billing (not the vendor's code).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

public class Purchase {
    public interface PurchaseState { int UNSPECIFIED_STATE = 0; int PURCHASED = 1; int PENDING = 2; }

    private final String json, signature;
    private final JSONObject o;
    boolean acknowledged;
    String type;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        json = jsonPurchaseInfo;
        this.signature = signature;
        o = new JSONObject(json);
    }

    public String getOriginalJson() { return json; }
    public String getSignature() { return signature; }
    public String getOrderId() { return o.optString("orderId"); }
    public String getPackageName() { return o.optString("packageName"); }
    public List<String> getProducts() { return Collections.singletonList(o.optString("productId")); }
    public long getPurchaseTime() { return o.optLong("purchaseTime"); }
    public String getPurchaseToken() { return o.optString("purchaseToken"); }
    public int getPurchaseState() { return o.optInt("purchaseState") == 0 ? PurchaseState.PURCHASED : PurchaseState.PENDING; }
    public boolean isAcknowledged() { return acknowledged; }
    public AccountIdentifiers getAccountIdentifiers() { return new AccountIdentifiers(o.optString("obfuscatedAccountId")); }

    @Override
    public String toString() { return "Purchase. Json: " + json; }
}
