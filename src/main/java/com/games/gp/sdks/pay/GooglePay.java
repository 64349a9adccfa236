/*
 * Connects a billing helper to the PayBase purchase contract. Initialisation connects billing,
 * loads product details, then scans existing purchases: each verified purchase is stored in
 * purchaseMap, subscriptions are acknowledged, and other products are consumed and reported
 * through dealMissOrder. The buy and upgrade flows verify the signature, cache the purchase and
 * report success with a payload built by getPayExt. doCheckMulMonthValidate reads purchaseMap to
 * report which charges are owned, and the detail queries turn loaded product details into JSON.
 * The buy, upgrade, validation and detail paths all use mHelp, which only dealInit sets.
 */
package com.games.gp.sdks.pay;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.games.gp.sdks.Action;
import com.games.gp.sdks.Action2;
import com.games.gp.sdks.DataCenter;
import com.games.gp.sdks.GlobalHelper;
import com.games.gp.sdks.Logger;
import com.games.gp.sdks.Utils;
import com.games.gp.sdks._Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GooglePay extends PayBase
{

    /**
     * Stays null until dealInit runs; dealBuy, doUpgradeMonthCharge and doCheckMulMonthValidate
     * report failure while it is null.
     */
    private BillingClientHelp mHelp = null;
    /**
     * Verified purchases keyed by product id. Recovered purchases use p.getSku() and new ones use
     * chargeId, and doCheckMulMonthValidate looks them up by chargeId. No code here removes
     * entries.
     */
    private HashMap<String,Purchase> purchaseMap = new HashMap<>();

    @Override
    protected void dealInit(Activity activity) {
        // Config key googlePayId supplies the key handed to the helper, defaulting to empty when
        // absent.
        String PUBLIC_KEY = DataCenter.GetStringFromConfig("googlePayId", "");
        Logger.i("GooglePay doInit");
        mHelp = new BillingClientHelp(activity, PUBLIC_KEY);

        tryInit();
    }

    private void tryInit()
    {
        try
        {
            // Each step starts only inside the previous step's callback: init success, then
            // querySkuDetails, then queryPurchases. Product details are therefore loaded before
            // recovered purchases are handled, so skus can be consulted for them.
            mHelp.dealInit(new Action<Boolean>() {
                @Override
                public void onResult(Boolean r) {
                    // Failed initialisation only logs; no later step runs and no retry is made
                    // here.
                    if(!r)
                    {
                        Logger.i("dealInit >> 计费初始化失败");
                        return;
                    }
                    Logger.i("dealInit >> 计费初始化成功");

                    mHelp.querySkuDetails(new Action<HashMap<String, SkuDetails>>() {
                        @Override
                        public void onResult(final HashMap<String, SkuDetails> skus)
                        {
                            Logger.i("dealInit >> 漏单查询");
                            mHelp.queryPurchases(new _Callback() {
                                @Override
                                public void OnResult(Object value)
                                {
                                    Logger.i("dealInit >> 漏单查询 >>> OnResult >>" + value);
                                    // Unchecked cast of the callback value; a null or empty list
                                    // ends recovery with nothing done.
                                    List<Purchase> list = (List<Purchase>)value;
                                    if(list == null || list.size() == 0)
                                    {
                                        return;
                                    }

                                    for(int i = 0; i < list.size(); i++)
                                    {
                                        final Purchase p = list.get(i);
                                        // Only purchase state 1 (PURCHASED in the billing library)
                                        // is handled below; other states are skipped.
                                        if(p == null)
                                            continue;

                                        //  已经购买
                                        if(p.getPurchaseState() == 1)
                                        {
                                            Logger.i("已购买:" + p.toString());
                                            // A purchase that fails the signature check is only
                                            // logged: it is not cached, acknowledged or consumed.
                                            if (!mHelp.verifyValidSignature(p.getOriginalJson(), p.getSignature())) {
                                                Logger.i("verifyValidSignature Fail");
                                            } else {
                                                purchaseMap.put(p.getSku(), p);

                                                // Subscriptions are acknowledged with an empty
                                                // callback and never reported through dealMissOrder.
                                                // Other products are consumed, and only a consume
                                                // result of code 0 (OK) triggers the missed-order
                                                // report.
                                                if(mHelp.isSubsSku(p.getSku()))
                                                {
                                                    mHelp.acknowledgePurchase(p, new Action<Purchase>() {
                                                        @Override
                                                        public void onResult(Purchase S) {
                                                        }
                                                    });
                                                }
                                                else
                                                {
                                                    mHelp.consumeAsync(p.getPurchaseToken(), new ConsumeResponseListener() {
                                                        @Override
                                                        public void onConsumeResponse(BillingResult billingResult, String s) {
                                                            Logger.i("消费漏单结果:" + billingResult.getResponseCode() + ", " + billingResult.getDebugMessage() + ", " + s);
                                                            if (billingResult.getResponseCode() == 0) {

                                                                //  处理掉单回调
                                                                SkuDetails skuDetails = null;
                                                                // skuDetails stays null when the product was not
                                                                // among the queried details.
                                                                if(skus.containsKey(p.getSku()))
                                                                    skuDetails = skus.get(p.getSku());
                                                                // When skuDetails is null, getPayExt catches the
                                                                // resulting exception and returns a payload with
                                                                // only its first four fields.
                                                                checkMissOrder(p, skuDetails);
                                                            }
                                                        }
                                                    });
                                                }
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    });

                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds the server payload and hands it to dealMissOrder keyed by the product id.
     */
    private void checkMissOrder(Purchase p, SkuDetails sku)
    {
        JSONObject params = getPayExt(p, sku);
        dealMissOrder(p.getSku(),params);
    }

    @Override
    protected void dealBuy(boolean isSubProduct, final BuyInfo data) {
        // A null helper means dealInit has not run.
        if(mHelp == null)
        {
            if(data.callback != null)
            {
                data.callback.OnFail(data.chargeId,"初始化失败");
            }
            return;
        }

        Logger.i(data.chargeId);
        // The helper reports either a Purchase, or null with a failure message in info.
        mHelp.initiatePurchaseFlow(isSubProduct, data.chargeId, new Action2<Purchase, String>() {
            @Override
            public void onResult(Purchase p, String info) {
                // With no callback the result is dropped and the purchase is not cached either.
                if(data.callback == null)
                    return;

                if(p != null)
                {
                    if (!mHelp.verifyValidSignature(p.getOriginalJson(), p.getSignature())) {
                        Logger.i("verifyValidSignature Fail");
                        data.callback.OnFail(data.chargeId, "verifyValidSignature Fail");
                        return;
                    }
                    // Cached only after verification, keyed by chargeId so doCheckMulMonthValidate
                    // can find it.
                    purchaseMap.put(data.chargeId, p);
                    data.callback.OnSuccess(data.chargeId, p.getOrderId(), getPayExt(p, mHelp.getSkuDetail(data.chargeId)));
                }
                else
                    data.callback.OnFail(data.chargeId, info);
            }
        });
    }

    @Override
    protected void doUpgradeMonthCharge(BuyInfo oldData, final BuyInfo newData, final PayCallback callback) {
        if(mHelp == null)
        {
            if(callback != null)
            {
                callback.OnFail(newData.chargeId,"初始化失败");
            }
            return;
        }

        // The new charge id starts the flow and the old one is passed along. Result handling
        // mirrors dealBuy but reports through the separate callback and caches under the new id.
        mHelp.initiateMonthPurchaseFlow(newData.chargeId, oldData.chargeId, new Action2<Purchase, String>() {
            @Override
            public void onResult(Purchase p, String info) {
                if(callback == null)
                    return;

                if(p != null)
                {
                    if (!mHelp.verifyValidSignature(p.getOriginalJson(), p.getSignature())) {
                        Logger.i("verifyValidSignature Fail");
                        callback.OnFail(newData.chargeId, "verifyValidSignature Fail");
                        return;
                    }
                    purchaseMap.put(newData.chargeId, p);
                    callback.OnSuccess(newData.chargeId, p.getOrderId(), getPayExt(p, mHelp.getSkuDetail(newData.chargeId)));
                }
                else
                    callback.OnFail(newData.chargeId, info);
            }
        });
    }

    @Override
    public boolean onHandleActivityResult(int requestCode, int resultCode, Intent data) {
        // Always false, so this class never claims an activity result.
        return false;
    }

    @Override
    protected void doCheckMulMonthValidate(List<BuyInfo> buyInfos, Action<String> callback)
    {
        if(mHelp == null)
        {
            // Without a helper the result is an empty string, the same as owning none of the
            // charges.
            Logger.i("计费模块初始化失败");

            String result = "";
            callback.onResult(result);
            return;
        }

        // Holds chargeIndex for each BuyInfo whose chargeId maps to a cached purchase in state 1.
        // Only the in-memory cache is consulted; billing is not queried again.
        List<Integer> resultsIds = new ArrayList<>();
        try {
            for (int i = 0; i < buyInfos.size(); i++) {
                BuyInfo bi = buyInfos.get(i);
                if (bi == null)
                    continue;
                Purchase p = purchaseMap.containsKey(bi.chargeId) ? purchaseMap.get(bi.chargeId) : null;

                // 已购买
                if (p != null && p.getPurchaseState() == 1)
                {
                    Logger.i(p.toString());

                    resultsIds.add(bi.chargeIndex);
                }
            }
        } catch (Exception e) {
            callback.onResult("");
            e.printStackTrace();
        } finally {
            // Indexes are joined with '|': owned indexes 3 and 7 give "3|7", and none gives "".
            String result = "";
            for (int j = 0; j < resultsIds.size(); j++) {
                if (j == resultsIds.size() - 1)
                {
                    result += String.valueOf(resultsIds.get(j));
                }
                else
                {
                    result += String.valueOf(resultsIds.get(j)) + "|";
                }
            }
            callback.onResult(result);
        }
    }

    @Override
    public JSONObject getChargeDetailImmediate(int cIndex, String cId)
    {
        // Null when details for this product were never loaded.
        SkuDetails sd = mHelp.getSkuDetail(cId);
        if(sd == null)
            return null;

        JSONObject itemJson = new JSONObject();
        try {
            itemJson.put("cIndex", cIndex);
            itemJson.put("productId", sd.getSku());
            itemJson.put("price_amount_micros", sd.getPriceAmountMicros());
            itemJson.put("price_currency_code", sd.getPriceCurrencyCode());
            itemJson.put("price", sd.getPrice());
            // is_sub is 1 only for the billing type "subs", otherwise 0.
            itemJson.put("is_sub", "subs".equals(sd.getType()) ? 1 : 0);
            itemJson.put("title", sd.getTitle());
            itemJson.put("description", sd.getDescription());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return itemJson;
    }

    @Override
    public void doGetChargesDetailLogic(List<BuyInfo> list, _Callback callback)
    {
        JSONObject json = new JSONObject();
        for(int i = 0; i < list.size(); i++)
        {
            BuyInfo bi = list.get(i);

            // May be null when details are missing.
            JSONObject itemJson = getChargeDetailImmediate(bi.chargeIndex, bi.chargeId);

            try {
                // With org.json, putting a null value removes the key, so products without details
                // are absent from the result.
                json.put(bi.chargeId, itemJson);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        String result = json.toString();
        callback.OnResult(result);
    }

    private static JSONObject getPayExt(Purchase p, SkuDetails skuDetails)
    {
    	// Maps product id to a game-side price string; consulted for the price field below.
    	HashMap<String,String> chargeCache = DataCenter.getChargeCache(GlobalHelper.getmCurrentActivity());
        JSONObject params = new JSONObject();
        try {

            params.put("app_id", Utils.getAppId(GlobalHelper.getmCurrentActivity()));
            // RESPONSE_CODE carries the purchase state, not a billing response code.
            params.put("RESPONSE_CODE",p.getPurchaseState());
            params.put("INAPP_PURCHASE_DATA",p.getOriginalJson());
            params.put("INAPP_DATA_SIGNATURE",p.getSignature());

            // A null skuDetails throws here; the catch below then leaves params with only app_id
            // and the three purchase fields.
            String currencySymbol = skuDetails.getPriceCurrencyCode(); //货币类型（TWD)
            params.put("currency_symbol", currencySymbol); //货币类型
            Logger.i("currency_symbol: " + currencySymbol);

            //货币费用 (费用数/1000000)，假如为50.00，取值为50.00
            String currencyAmount = String.format("%.2f", skuDetails.getPriceAmountMicros()/1000000f);
            // Example: 4990000 micros / 1000000f = 4.99, formatted as "4.99". String.format
            // without an explicit locale uses the default one, so the decimal separator follows
            // it.
            params.put("currency_amount", currencyAmount); //currency_amount (费用数/1000000)，假如为50.00，取值为50.00
            Logger.i("currency_amount: " + currencyAmount);

            String price = "0"; //缓存中标记的游戏币价格
            // Products absent from the cache keep the default "0".
            if(chargeCache.containsKey(p.getSku()))
                price = chargeCache.get(p.getSku());
            params.put("price", price); // (价格数，可以为0)
            Logger.i("price: " + price);

            // Raw product detail JSON, passed through unchanged.
            params.put("sku_info", skuDetails.getOriginalJson());

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return params;
    }
}
