/*
 * Connects the shared payment flow in PayBase to Google Play Billing through one BillingClientHelp
 * built in dealInit. Setup runs as a chain of callbacks: the billing connection, then product
 * details, then two purchase queries, one for subscriptions and one for one-time products. Every
 * purchase whose signature verifies is stored in the static purchaseMap, keyed by product id.
 * Later calls read that shared map and the helper's cached product details: dealBuy and
 * doUpgradeMonthCharge add entries, doCheckMulMonthValidate reports owned items from it, and
 * getPayCheckDatas and the charge-detail methods turn cached details into JSON. Every method that
 * uses mHelp needs dealInit to have run first.
 */
package com.games.gp.sdks.pay.google;

import android.app.Activity;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.ProductType;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.inf.Action2;
import com.games.gp.sdks.pay.BuyInfo;
import com.games.gp.sdks.pay.OrderSessionInfo;
import com.games.gp.sdks.pay.PayBase;
import com.games.gp.sdks.pay.PayCallback;
import com.games.gp.sdks.pay.PayChecker;
import com.games.gp.sdks.utils.DataCenter;
import com.games.gp.sdks.utils.GPSharePreSaver;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

//谷歌支付方式
public class GooglePay extends PayBase<Purchase> {
    @Override
    protected void dealInit(Activity activity, Action<Map<String, Purchase>> missionOrdersCallback, Action<Map<String, Purchase>> subscribeCheckResultCallabck) {
        String googlepayId = DataCenter.GetStringFromConfig("googlePayId", "");
        Logger.i("GooglePay doInit");
        // mHelp is assigned before setup finishes, so the null checks in dealBuy and the others
        // only catch the case where dealInit was never called, not a failed billing connection.
        mHelp = new BillingClientHelp(activity, googlepayId);

        try {
            mHelp.dealInit((res) -> {
                // When setup fails nothing else runs: no purchases are restored and
                // missionOrdersCallback is never invoked.
                if (!res)
                {
                    Logger.i("dealInit >> 计费初始化失败");
                    return;
                }

                Logger.i("dealInit >> 计费初始化成功");

                // Both purchase queries are started inside this callback, so they run only after
                // the product details request has answered.
                mHelp.querySkuDetails((productDetails) -> {
                    Logger.i("dealInit >> 漏单查询");

                    //查询订阅的漏单信息
                    mHelp.queryPurchases(ProductType.SUBS, (list) -> {
                        Logger.i("dealInit >> 订阅漏单查询 >>> OnResult >>");

                        // A null or empty result returns without touching purchaseMap.
                        if (list == null || list.size() == 0) {
                            return;
                        }
                        for (int i = 0; i < list.size(); ++i) {
                            Purchase purchase = list.get(i);
                            if (purchase == null) {
                                continue;
                            }
                            // Only PURCHASED entries are handled here, so pending purchases are
                            // passed over.
                            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

                                // Only the first product id is used as the key, so a purchase
                                // holding several products is indexed under that one id only.
                                String productId = purchase.getProducts().get(0);
                                Logger.i("订阅已购买:" + productId + ", " + purchase.getProducts().size());

                                Logger.i("订阅已购买:" + purchase);


                                boolean isSignOK = mHelp.verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature());
                                if (!isSignOK) {
                                    Logger.i("verifyValidSignature Fail");
                                    continue;
                                }
                                // A later purchase with the same product id overwrites the earlier
                                // entry in the shared map.
                                purchaseMap.put(productId, purchase);

                                //订阅的漏单自行提交服务器
                                try {
                                    //appId 为 100100 时自行处理漏单
                                    if (Utils.getAppId(GlobalHelper.getmCurrentActivity()) == 100100)
                                    {
                                        // The account identifier string saved at purchase time is
                                        // parsed back into a session, and the report is sent only
                                        // when that session has no uid.
                                        OrderSessionInfo sessionInfo = getSessionFromPurchase(purchase);
                                        //sessionInfo 没有 uid 且尚未提交成功过时，才提交一次
                                        boolean isupdate = GPSharePreSaver.get(GlobalHelper.getmCurrentActivity(), purchase.getOrderId(), 0) == 1;
                                        if (sessionInfo != null && TextUtils.isEmpty(sessionInfo.uid) && !isupdate) {
                                            JSONObject oinfo = new JSONObject();
                                            oinfo.put("product_id", productId);
                                            oinfo.put("package_name", purchase.getPackageName());
                                            oinfo.put("purchase_token", purchase.getPurchaseToken());
                                            oinfo.put("subscribe_state", purchase.getPurchaseState());
                                            oinfo.put("expiry_time", purchase.getPurchaseTime());

                                            PayChecker.updateMonthStats(oinfo, new Action2<Boolean, String>() {
                                                @Override
                                                public void onResult(Boolean value, String value2) {
                                                    //能成功获得处理结果
                                                    if (value) {
                                                        //设置更新成功
                                                        GPSharePreSaver.set(GlobalHelper.getmCurrentActivity(), purchase.getOrderId(), 1);
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }
                                catch (Exception ignored){

                                }
                                // Acknowledgement sits outside the try block, so it runs for every
                                // verified subscription even when the report step throws. Its
                                // result is ignored.
                                mHelp.acknowledgePurchase(purchase, (res1) -> {
                                });
                            }
                        }
                    });


                    //漏掉的普通计费点信息查询
                    mHelp.queryPurchases(ProductType.INAPP, (list) -> {
                        Logger.i("dealInit >> 普通计费点漏单查询 >>> OnResult >>");
                        if (list == null || list.size() == 0) {
                            return;
                        }

                        // One-time purchases are not acknowledged or consumed here; they go back
                        // to the caller through this fresh map.
                        Map<String, Purchase> missionOrders = new HashMap<>();

                        for (int i = 0; i < list.size(); ++i) {
                            Purchase purchase = list.get(i);
                            if (purchase == null || purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                                continue;
                            }

                            String productId = purchase.getProducts().get(0);

                            Logger.i("普通已购买:" + purchase);
                            boolean isSignOK = mHelp.verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature());
                            if (!isSignOK) {
                                Logger.i("verifyValidSignature Fail");
                                continue;
                            }
                            purchaseMap.put(productId, purchase);
                            missionOrders.put(productId, purchase);
                        }

                        // This is called even when every entry was skipped, so the map may be
                        // empty. It is not called when the query returned null or nothing.
                        missionOrdersCallback.onResult(missionOrders);
                    });
                });
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private BillingClientHelp mHelp = null;
    /**
     * The map is static, so all GooglePay instances share it and it outlives any one object. Keys
     * are product ids (chargeId).
     */
    private static final HashMap<String, Purchase> purchaseMap = new HashMap<>();
    @Override
    protected String getPlatForm() {
        return "gp";
    }

    @Override
    protected JSONObject getOrderInfo(BuyInfo data) {
        // This platform supplies no extra order info, so it returns null.
        return null;
    }

    @Override
    protected void dealBuy(boolean isSubProduct, BuyInfo data, OrderSessionInfo session, PayCallback<Purchase> callback) {
        // Without init the purchase fails at once with the init-failure message.
        if (mHelp == null) {
            if (callback != null) {
                callback.OnFail(data.chargeId, "初始化失败");
            }
            return;
        }
        Logger.i(data.chargeId);
        mHelp.initiatePurchaseFlow(isSubProduct, data.chargeId, session, (purchase, debugMessage) -> {
            if (callback == null) {
                return;
            }
            if (purchase == null) {
                callback.OnFail(data.chargeId, debugMessage);
            } else {
                // A purchase whose signature fails is still reported to the callback as a success;
                // it is only kept out of purchaseMap.
                if (mHelp.verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
                    purchaseMap.put(data.chargeId, purchase);
                }
                callback.OnSuccess(purchase.getOrderId(), purchase);
            }
        });
    }


    @Override
    protected void dealConsume(Purchase purchaseObj, Action<Boolean> callback) {
        // Whether the item is a subscription is decided from the first product id alone.
        // Subscriptions are never consumed and report true straight away.
        boolean isSubsSkuId = mHelp.isSubsSku(purchaseObj.getProducts().get(0));
        if (isSubsSkuId){
            //订阅的计费点不消耗，直接回调成功
            Logger.i("订阅计费点 不消耗");

            callback.onResult(true);
            return;
        }
        //普通的计费点，就消耗调用一下
        mHelp.consumeAsync(purchaseObj.getPurchaseToken(), (billingResult, s) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                Logger.i("消耗成功");
                callback.onResult(true);
            } else {
                Logger.i("消耗失败");
                callback.onResult(false);
            }
        });
    }

    @Override
    protected OrderSessionInfo getSessionFromPurchase(Purchase purchase) {
        // When there are no account identifiers, an empty session is returned rather than null, so
        // callers check its fields instead.
        OrderSessionInfo oinfo = new OrderSessionInfo();
        if (purchase.getAccountIdentifiers() != null){
            oinfo.parseFromString(purchase.getAccountIdentifiers().getObfuscatedAccountId());
        }
        return oinfo;
    }

    @Override
    protected JSONObject getPayCheckDatas(String skuId, Purchase purchase) {
        HashMap<String, String> chargeCache = DataCenter.getChargeCache(GlobalHelper.getmCurrentActivity());
        JSONObject pinfo = new JSONObject();
        try {
            pinfo.put("app_id", Utils.getAppId(GlobalHelper.getmCurrentActivity()));
            pinfo.put("RESPONSE_CODE", purchase.getPurchaseState());
            pinfo.put("INAPP_PURCHASE_DATA", purchase.getOriginalJson());
            pinfo.put("INAPP_DATA_SIGNATURE", purchase.getSignature());
            pinfo.put("platOid", purchase.getOrderId());

            //返回订阅及计费币种，及其货币单位  "currency_symbol": "ZAR", "currency_amount": "12.23"
            long priceAmountMicros   = 0;
            // If the product details are not cached or have no offer, the defaults 0 and "-" are
            // sent.
            String priceCurrencyCode = "-";


            //有订阅信息 则转义价格货币和金额
            ProductDetails pd = mHelp.getSkuDetail(skuId);
            // For subscriptions, the price is taken from the first pricing phase of the first
            // offer, whatever that phase is.
            if (pd != null && pd.getProductType().equalsIgnoreCase(ProductType.SUBS)) {
                List<ProductDetails.SubscriptionOfferDetails> offerDetails = pd.getSubscriptionOfferDetails();
                if (offerDetails != null && offerDetails.size() > 0) {
                    ProductDetails.PricingPhase subscriptionInfo = offerDetails.get(0).getPricingPhases().getPricingPhaseList().get(0);
                    priceCurrencyCode = subscriptionInfo.getPriceCurrencyCode();
                    priceAmountMicros = subscriptionInfo.getPriceAmountMicros();
                }
            } else if (pd != null) {
                ProductDetails.OneTimePurchaseOfferDetails op = pd.getOneTimePurchaseOfferDetails();
                if (op != null) {
                    priceCurrencyCode = op.getPriceCurrencyCode();
                    priceAmountMicros = op.getPriceAmountMicros();
                }
            }
            pinfo.put("currency_symbol", priceCurrencyCode);
            // Micros are divided by one million and formatted with two decimals in Locale.US, so
            // the separator is always a dot. For example, 12230000 micros gives "12.23".
            String platPrice =  String.format(Locale.US, "%.2f", (priceAmountMicros / 1000000f));
            pinfo.put("currency_amount", platPrice);

            // The price comes from the local charge cache and is "0" when the product id is not in
            // it.
            String ltPrice = "0";
            if (chargeCache.containsKey(skuId)) {
                ltPrice = chargeCache.get(skuId);
            }
            pinfo.put("price", ltPrice);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // If a put throws, the partly filled object is still returned.
        return pinfo;
    }

    @Override
    protected void doUpgradeMonthCharge(BuyInfo oldData, BuyInfo newData, PayCallback<Purchase> callback)
    {
        if (mHelp == null) {
            if (callback != null) {
                callback.OnFail(newData.chargeId, "初始化失败");
            }
            return;
        }

        //升级原始id是oldData.chargeId
        mHelp.initiateMonthPurchaseFlow(newData.chargeId, oldData.chargeId, (purchase, debugMessage) -> {
            if (callback == null) {
                return;
            }
            if (purchase == null) {
                callback.OnFail(newData.chargeId, debugMessage);
            } else {
                if (mHelp.verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
                    purchaseMap.put(newData.chargeId, purchase);
                }
                callback.OnSuccess(purchase.getOrderId(), purchase);
            }
        });
    }

    @Override
    protected void doCheckMulMonthValidate(List<BuyInfo> infos, Action<String> callback)
    {
        if (mHelp == null)
        {
            Logger.i("计费模块初始化失败");
            // An empty string is reported, which reads as no owned items.
            callback.onResult("");
            return;
        }

        List<Integer> resultsIds = new ArrayList<Integer>();
        try
        {
            for (int index = 0; index < infos.size(); ++index) {
                BuyInfo bi = infos.get(index);
                if (bi == null) {
                    continue;
                }
                // Only verified purchases already recorded in purchaseMap count, so this reflects
                // what init and earlier buys stored, not a fresh query to the store.
                Purchase purchase = purchaseMap.containsKey(bi.chargeId) ? purchaseMap.get(bi.chargeId) : null;
                if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    Logger.i(purchase.toString());
                    // The chargeIndex is collected, not the product id.
                    resultsIds.add(bi.chargeIndex);
                }
            }
        }
        catch (Exception ignored)
        {
            callback.onResult("");
            ignored.printStackTrace();
        }
        finally {
            // Indexes are joined with "|": for example, owned indexes 2 and 5 give "2|5", and no
            // matches give an empty string.
            StringBuilder sresultIds = new StringBuilder();
            for (int i =0; i < resultsIds.size(); ++i)
            {
                if (i == resultsIds.size() - 1)
                {
                    sresultIds.append(resultsIds.get(i));
                }
                else
                {
                    sresultIds.append(resultsIds.get(i)).append("|");
                }
            }
            callback.onResult(sresultIds.toString());
        }
    }


    @Override
    public JSONObject getChargeDetailImmediate(int chargeIndex, String cId)
    {
        Logger.i("getChargeDetailImmediate: " + cId);
        // Only the helper's cache is read. On a miss, an async lookup is started with its result
        // ignored and null is returned at once, so this call never waits for it.
        ProductDetails pd = mHelp.getSkuDetail(cId);
        //如果查询不到，需要问谷歌再查一次
        if (pd == null)
        {
            mHelp.querySkuDetailsAsync(cId, false, value ->
            {
            });
            return null;
        }
        return convertProductDetailToJson(chargeIndex, pd);

    }

    private JSONObject convertProductDetailToJson(int chargeIndex, ProductDetails pd)
    {
        long priceAmountMicros   = 0;
        String priceCurrencyCode = "-";
        String price             = "";


        //有订阅信息 则转义价格货币和金额
        if (pd.getProductType().equalsIgnoreCase(ProductType.SUBS))
        {
            List<ProductDetails.SubscriptionOfferDetails> offerDetails = pd.getSubscriptionOfferDetails();
            if (offerDetails != null && offerDetails.size() > 0)
            {
                ProductDetails.PricingPhase subscriptionInfo = offerDetails.get(0).getPricingPhases().getPricingPhaseList().get(0);
                priceCurrencyCode = subscriptionInfo.getPriceCurrencyCode();
                priceAmountMicros = subscriptionInfo.getPriceAmountMicros();
                price = subscriptionInfo.getFormattedPrice();
            }
        }
        else
        {
            ProductDetails.OneTimePurchaseOfferDetails op = pd.getOneTimePurchaseOfferDetails();
            if (op != null)
            {
                priceCurrencyCode = op.getPriceCurrencyCode();
                priceAmountMicros = op.getPriceAmountMicros();
                price = op.getFormattedPrice();
            }
        }
        //处理金额及货币
        JSONObject itemJson = new JSONObject();
        try {
            itemJson.put("cIndex", chargeIndex);

            itemJson.put("productId", pd.getProductId());
            itemJson.put("price_amount_micros", priceAmountMicros);
            itemJson.put("price_currency_code", priceCurrencyCode);
            itemJson.put("price",  price);
            // is_sub is 1 only when the product type equals "subs" exactly.
            itemJson.put("is_sub", "subs".equals(pd.getProductType())?1:0);
            itemJson.put("title", pd.getTitle());
            itemJson.put("description", pd.getDescription());
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return itemJson;
    }

    @Override
    public void doGetChargesDetailLogic(List<BuyInfo> infos, Action<String> callback)
    {
        JSONObject json = new JSONObject();
        for (int index = 0; index < infos.size(); ++index) {
            BuyInfo bi = infos.get(index);
            // Only cached details are used. An uncached id yields null, and putting null into a
            // JSONObject removes the key, so that id is left out of the result.
            JSONObject itemJson = getChargeDetailImmediate(bi.chargeIndex, bi.chargeId);
            try
            {
                json.put(bi.chargeId, itemJson);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        String s = json.toString();
        // The callback is called once, synchronously, with one entry per cached chargeId.
        callback.onResult(s);
    }

    @Override
    public void queryChargetDetail(String cId, boolean isMonth, Action<JSONObject> callback)
    {
        Logger.i("getChargeDetailImmediate: " + cId);
        // Unlike getChargeDetailImmediate, a cache miss here waits for the async lookup and passes
        // isMonth through to the helper. cIndex is -1 because no charge index is known here.
        ProductDetails pd = mHelp.getSkuDetail(cId);
        //如果查询不到，需要问谷歌再查一次
        if (pd == null)
        {
            mHelp.querySkuDetailsAsync(cId, isMonth, value ->
            {
                if (value == null)
                {
                    // The callback gets null when the lookup finds no product.
                    callback.onResult(null);
                }
                else
                {
                    callback.onResult(convertProductDetailToJson(-1, value));
                }
            });
        }
        else
        {
            callback.onResult(convertProductDetailToJson(-1, pd));
        }
    }

}
