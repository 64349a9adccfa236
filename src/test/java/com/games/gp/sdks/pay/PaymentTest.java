package com.games.gp.sdks.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.inf.Action2;
import com.games.gp.sdks.pay.google.BillingClientHelp;
import com.games.gp.sdks.pay.google.GooglePay;
import com.games.gp.sdks.utils.DataCenter;
import com.games.gp.sdks.utils.Utils;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;
import start.Start;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    // Script arguments: the goods JSON as the game passes it, quoted.
    private static final String GEM = arg("{\"code\":\"gem\",\"name\":\"100 gems\",\"price\":\"0.99\",\"cId\":1}");
    private static final String VIP = arg("{\"code\":\"vip_month\",\"cId\":7}");
    private GameServer server;
    private Start.Device device;

    @Before
    public void setUp() throws Exception {
        BillingClient.paidProducts.clear();
        BillingClient.purchases.clear();
        BillingClient.owned.clear();
        BillingClient.prices.put("gem", 990000L); // the store's catalogue sells the tests' product too
        setStatic(Payment.class, "mPayImpl", null);
        server = new GameServer().start();
        device = new Start.Device();
        device.launch(null);
        run("Payment.InitPay(activity)");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        setStatic(Utils.class, "chanid", "");
    }

    private static String arg(String s) {
        return "\"" + s.replace("\"", "\\\"") + "\"";
    }

    /** A call as the game makes it; the last message the game got. */
    private String run(String call) throws Exception {
        UnityPlayer.messages.clear();
        device.call(call);
        return settled();
    }

    private String settled() {
        device.settle();
        return UnityPlayer.messages.isEmpty() ? "" : UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
    }

    private Purchase lastPurchase() {
        List<Purchase> all = new ArrayList<>(BillingClient.purchases.values());
        return all.get(all.size() - 1);
    }

    /** Begins behind the local check: the purchase listener's next step (BillingClientHelp.dealInit) for p. */
    private String handOn(Purchase p) throws Exception {
        UnityPlayer.messages.clear();
        BillingClientHelp help = field(field(Payment.class, "mPayImpl"), "mHelp");
        Action2<Purchase, String> next = field(help, "mPaymentCallback");
        if ("subs".equals(field(help, "mcurPayType"))) help.acknowledgePurchase(p, v -> next.onResult(v, ""));
        else next.onResult(p, "");
        return settled();
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object target, String name) throws Exception {
        for (Class<?> c = target instanceof Class ? (Class<?>) target : target.getClass(); ; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(target instanceof Class ? null : target);
            } catch (NoSuchFieldException ignored) {
            }
        }
    }

    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    @Test
    public void buyRefusedLocallyThenBehindTheCheckCheckedConsumedAndDelivered() throws Exception {
        BillingClient.paidProducts.add("gem");
        assertEquals("Shop OnFail {\"goodsId\":\"gem\",\"msg\":\"local verify fail\"}", run("Payment.Buy(" + GEM + ", \"Shop\")"));
        assertEquals("gem", server.received("pay/order").get(0).getString("product_id"));
        Purchase p = lastPurchase();
        assertTrue(p.getAccountIdentifiers().getObfuscatedAccountId().startsWith("LT10001|"));

        assertEquals("Shop OnSuccess gem", handOn(p));
        JSONObject check = server.received("pay/googleBillCheck").get(0);
        assertEquals(p.getOriginalJson(), check.getString("INAPP_PURCHASE_DATA"));
        assertEquals("LT10001", check.getString("lt_order_id"));
        assertFalse(BillingClient.owned.containsKey(p.getPurchaseToken()));
        assertFalse(server.received("log/sdkPaylog").isEmpty());
    }

    @Test
    public void refusedCheckLeavesAMissedOrderThatIsDeliveredOnceTheServerAccepts() throws Exception {
        BillingClient.paidProducts.add("gem");
        run("Payment.Buy(" + GEM + ", \"Shop\")");
        Purchase p = lastPurchase();
        BillingClient.purchases.remove(p.getPurchaseToken()); // Play no longer records it as paid
        assertEquals("Shop OnFail {\"goodsId\":\"gem\",\"msg\":\"not paid\"}", handOn(p));
        assertTrue(BillingClient.owned.containsKey(p.getPurchaseToken()));

        List<Action<Map<String, Purchase>>> missed = new ArrayList<>();
        setStatic(Payment.class, "mPayImpl", new GooglePay() {
            @Override
            protected void dealInit(Activity activity, Action<Map<String, Purchase>> missOrders, Action<Map<String, Purchase>> subs) {
                missed.add(missOrders);
                super.dealInit(activity, missOrders, subs);
            }
        });
        for (boolean paid : new boolean[]{false, true}) {
            if (paid) BillingClient.purchases.put(p.getPurchaseToken(), p);
            missed.clear();
            run("Payment.InitPay(activity)");
            // Behind the local check of InitPay's query: the unconsumed paid purchase is a missed order.
            missed.get(0).onResult(Collections.singletonMap("gem", p));
            settled();
            List<JSONObject> checks = server.received("pay/googleBillCheck");
            assertEquals("1", checks.get(checks.size() - 1).getString("miss_order"));
            assertEquals(!paid, BillingClient.owned.containsKey(p.getPurchaseToken()));
            assertEquals(paid, UnityPlayer.messages.contains("SDKLinkUI GMGMissionOrders gem"));
        }
    }

    @Test
    public void pricesComeFromBilling() throws Exception {
        BillingClient.prices.put("gem", 4990000L);
        assertTrue(run("Payment.getSupplementary(\"gem\", false, \"Shop\", \"OnPrice\")").startsWith(
                "Shop OnPrice {\"cIndex\":-1,\"productId\":\"gem\",\"price_amount_micros\":4990000,\"price_currency_code\":\"USD\",\"price\":\"$4.99\""));
        String details = run("Payment.GetChargesDetail(" + arg("[{\"code\":\"gem\",\"cId\":1}]") + ", \"Shop\")");
        assertEquals(1, new JSONObject(details.substring("Shop OnSuccess ".length())).getJSONObject("gem").getInt("cIndex"));
        assertEquals("$4.99", new JSONObject((String) device.call("Payment.getChargeDetailImmediate(\"gem\")")).getString("price"));
        // A product the store does not sell: no price, and a purchase fails before the billing flow.
        assertEquals("Shop OnPrice ", run("Payment.getSupplementary(\"gem_huge\", false, \"Shop\", \"OnPrice\")"));
        assertEquals("Shop OnFail {\"goodsId\":\"gem_huge\",\"msg\":\"detail null\"}", run("Payment.Buy(" + arg("{\"code\":\"gem_huge\",\"cId\":3}") + ", \"Shop\")"));
    }

    @Test
    public void subscriptionsAreAcknowledgedNotConsumedCheckedAndUpgraded() throws Exception {
        BillingClient.paidProducts.add("vip_month");
        run("Payment.Buy(" + VIP + ", true, \"Shop\")");
        Purchase month = lastPurchase();
        assertEquals("Shop OnSuccess vip_month", handOn(month));
        assertEquals("299", server.received("pay/googleBillCheck").get(0).getString("price"));
        assertTrue(BillingClient.owned.get(month.getPurchaseToken()).isAcknowledged());

        String check = "Payment.CheckMonthValidate(" + VIP + ", \"Shop\")";
        assertEquals("Shop OnFail ", run(check)); // locally only what passed the local check counts
        Map<String, String> config = field(DataCenter.class, "cache");
        config.put("forceOrder", "1");
        assertEquals("Shop OnSuccess 7", run(check));

        BillingClient.paidProducts.add("vip_year");
        run("Payment.getSupplementary(\"vip_year\", true, \"Shop\", \"OnPrice\")");
        assertEquals("Shop OnFail {\"goodsId\":\"vip_year\",\"msg\":\"local verify fail\"}",
                run("Payment.upgradeMonthCharge(" + VIP + ", " + arg("{\"code\":\"vip_year\",\"cId\":8}") + ", \"Shop\")"));
        assertEquals("Shop OnSuccess vip_year", handOn(lastPurchase()));
        assertFalse(BillingClient.owned.containsKey(month.getPurchaseToken()));
        assertEquals("Shop OnFail ", run(check));
        config.remove("forceOrder");
    }

    @Test
    public void channelsThatRefuseOrBypassBilling() throws Exception {
        setStatic(Utils.class, "chanid", "9000004");
        assertEquals("Shop OnFail 传音渠道无计费", run("Payment.Buy(" + GEM + ", \"Shop\")"));
        assertTrue(server.received("pay/order").isEmpty());

        setStatic(Utils.class, "chanid", "9999999");
        run("Payment.Buy(" + GEM + ", \"Shop\")");
        assertEquals("Shop OnSuccess gem", handOn(new Purchase("{\"orderId\":\"1\",\"productId\":\"gem\"}", "")));
        assertTrue(server.received("pay/googleBillCheck").isEmpty());
    }
}
