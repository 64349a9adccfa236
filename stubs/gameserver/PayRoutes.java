// Part of the game-server stand-in: pay orders and pay checks; a check passes only for what the billing stand-in recorded as paid.
package gameserver;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

class PayRoutes {
    /** Orders by number. */
    final Map<String, JSONObject> orders = new HashMap<>();

    PayRoutes(GameServer server) {
        server.on("pay/order", r -> {
            synchronized (orders) {
                String id = "LT" + (10001 + orders.size());
                orders.put(id, r.body);
                return GameServer.ok(new JSONObject().put("lt_order_id", id));
            }
        });
        server.on("pay/googleBillCheck", r -> {
            String data = r.str("INAPP_PURCHASE_DATA");
            Purchase p = BillingClient.purchases.get(data.startsWith("{") ? new JSONObject(data).optString("purchaseToken") : "");
            if (p == null || !p.getOriginalJson().equals(data) || !p.getProducts().contains(r.str("product_id"))) {
                return new JSONObject().put("status", 0).put("msg", "not paid");
            }
            return GameServer.ok(new JSONObject().put("lt_order_id", r.str("lt_order_id")));
        });
        server.on("pay/findMonthly", r -> {
            for (Purchase p : new ArrayList<>(BillingClient.owned.values())) {
                if (p.getProducts().contains(r.str("product_id")) && BillingClient.purchases.containsKey(p.getPurchaseToken())) {
                    return GameServer.ok(new JSONObject().put("product_id", r.str("product_id")).put("purchase_time", p.getPurchaseTime()));
                }
            }
            return new JSONObject().put("status", 0);
        });
    }
}
