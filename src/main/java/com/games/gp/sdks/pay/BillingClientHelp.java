/*
 * Wraps the Google Play Billing client for one Activity: it connects, looks up product details,
 * starts purchase and subscription-switch flows, and finishes purchases. Every billing request is
 * wrapped in a Runnable and passed to executeServiceRequest, which runs it at once when connected
 * and after a reconnect otherwise. Product details are kept in skuDetailsMap and also saved as
 * JSON in shared preferences, so getSkuDetail can rebuild them after a restart. dealInit must be
 * called first because it builds mBillingClient. The purchase-update listener it installs checks
 * each signature, then acknowledges subscriptions or consumes other products before reporting to
 * the callback saved by the latest purchase flow.
 */
package com.games.gp.sdks.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.games.gp.sdks.Action;
import com.games.gp.sdks.Action2;
import com.games.gp.sdks.DataCenter;
import com.games.gp.sdks.Logger;
import com.games.gp.sdks.ThreadPool;
import com.games.gp.sdks._Callback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class BillingClientHelp {

    /**
     * Built in dealInit; every other method dereferences it without checking, so none of them can
     * run before dealInit.
     */
    private BillingClient mBillingClient;
    private Activity mActivity;
    /**
     * Product details held in memory and keyed by product id. Query responses fill it, and
     * getSkuDetail reads it before the preference cache.
     */
    private HashMap<String, SkuDetails> skuDetailsMap = new HashMap<>();

    //用于本地签名校验的公钥
    private String BASE_64_ENCODED_PUBLIC_KEY = "";
    /**
     * Set to true by a successful setup and to false on disconnect; executeServiceRequest
     * reconnects whenever it is false.
     */
    private boolean mIsServiceConnected = false;
    /**
     * Callback of the most recently launched purchase flow. The update listener reports every
     * outcome to it, so starting a new flow replaces the receiver of an earlier flow's result.
     */
    private Action2<Purchase, String> mPaymentCallback = null;


    /**
     * Keeps the Activity used to build the client and launch flows, and the public key used by
     * verifyValidSignature. Nothing connects until dealInit is called.
     */
    public BillingClientHelp(Activity activity, String publicKey) {
        mActivity = activity;
        BASE_64_ENCODED_PUBLIC_KEY = publicKey;
    }

    /**
     * 初始化
     *
     * @param initCallback 初始化回调
     */
    public void dealInit(final Action<Boolean> initCallback) {

        // This listener receives the result of every launched billing flow. The library requires
        // enablePendingPurchases before build.
        mBillingClient = BillingClient.newBuilder(mActivity)
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                        // A cancelled or failed flow arrives with a null list, and its response
                        // code is put into the failure message.
                        if (purchases == null) {
                            Logger.i("GooglePay >> dealInit >> onPurchasesUpdated >> " + billingResult.getResponseCode() + " >> null");
                            if (mPaymentCallback != null) {
                                mPaymentCallback.onResult(null, "purchases fail:" + billingResult.getResponseCode());
                            }
                            return;
                        }

                        Logger.i("GooglePay >> dealInit >> onPurchasesUpdated >> " + billingResult.getResponseCode() + " >> " + purchases.size());
                        // Only the first purchase in the update is handled; any others in the list
                        // are neither checked nor finished here.
                        final Purchase purchase = purchases.get(0);
                        // The signature is checked against the constructor's key before anything
                        // is acknowledged or consumed; a failed check reports "local verify fail".
                        boolean isValidSignature = verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature());
                        if (isValidSignature) {

                            // Subscriptions are acknowledged and kept. Everything else is consumed
                            // so the same product can be bought again.
                            if (isSubsSku(purchase.getSku())) {
                                acknowledgePurchase(purchase, new Action<Purchase>() {
                                    @Override
                                    public void onResult(Purchase value) {
                                        if (mPaymentCallback != null) {
                                            // acknowledgePurchase passes null when the purchase is
                                            // not PURCHASED, is already acknowledged or fails to
                                            // acknowledge. In those cases the callback gets null
                                            // with an empty message.
                                            mPaymentCallback.onResult(value, "");
                                        }
                                    }
                                });
                            } else {
                                // The purchase is reported only after the consume returns OK; any
                                // other code gives the callback null plus that code.
                                consumeAsync(purchase.getPurchaseToken(), new ConsumeResponseListener() {
                                    @Override
                                    public void onConsumeResponse(BillingResult result, String outToken) {
                                        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                            if (mPaymentCallback != null) {
                                                mPaymentCallback.onResult(purchase, "");
                                            }
                                        } else {
                                            if (mPaymentCallback != null) {
                                                mPaymentCallback.onResult(null, "code: " + result.getResponseCode());
                                            }
                                        }
                                    }
                                });
                            }
                        } else {
                            Logger.i("verifyValidSignature Fail");

                            if (mPaymentCallback != null) {
                                mPaymentCallback.onResult(null, "local verify fail");
                            }

                        }
                    }
                })
                .enablePendingPurchases()
                .build();

        startServiceConnection(initCallback);
    }


    //确认购买
    public void acknowledgePurchase(final Purchase purchase, final Action<Purchase> callback) {

        // A pending purchase cannot be acknowledged yet, so the callback gets null and no request
        // is sent.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }

        // A purchase that is already acknowledged also yields null, the same value a failed
        // acknowledgement gives.
        if (purchase.isAcknowledged()) {
            if (callback != null) {
                callback.onResult(null);
            }

            return;
        }

        AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        // Only an OK response hands the purchase back; any other response code yields null.
        mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (callback != null) {
                        callback.onResult(purchase);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(null);
                    }
                }
            }
        });
    }

    /** 查询已购买的商品 */
    public void queryPurchases(final _Callback callback) {

        Runnable queryToExecute = new Runnable() {
            @Override
            public void run() {
                // Stays null unless both success checks below pass. The finally block always
                // delivers it, so the callback fires once even after the early return or an
                // exception.
                List<Purchase> purchases = null;
                try {
                    // A synchronous library call that returns the owned in-app purchases directly
                    // rather than through a listener.
                    Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);

                    if (areSubscriptionsSupported()) {

                        Purchase.PurchasesResult subscriptionResult = mBillingClient.queryPurchases(BillingClient.SkuType.SUBS);
                        if (subscriptionResult != null && subscriptionResult.getPurchasesList() != null) {
                            Logger.i("Querying subscriptions result code: "
                                    + subscriptionResult.getResponseCode()
                                    + " res: " + subscriptionResult.getPurchasesList().size());
                        } else if (subscriptionResult != null) {
                            Logger.i("Querying subscriptions result code: "
                                    + subscriptionResult.getResponseCode()
                                    + " res: null");
                        } else {
                            Logger.i("Querying subscriptions result code: null");
                        }

                        // Subscription purchases are appended in place to the in-app result's
                        // list, so the callback receives one combined list. For example, 2 in-app
                        // purchases and 1 subscription give a list of 3.
                        if (subscriptionResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            purchasesResult.getPurchasesList().addAll(
                                    subscriptionResult.getPurchasesList());
                        } else {
                            Logger.i("Got an error response trying to query subscription purchases");
                        }

                    } else if (purchasesResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        Logger.i("Skipped subscription purchases query since they are not supported");
                    } else {
                        Logger.i("queryPurchases() got an error response code: " + purchasesResult.getResponseCode());
                    }

                    // The in-app response code decides success for the whole query. A failed
                    // subscription query alone still lets the in-app purchases through.
                    if (mBillingClient == null
                            || purchasesResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        Logger.i("Billing client was null or result code (" + purchasesResult.getResponseCode()
                                + ") was bad - quitting");
                        return;
                    }

                    Logger.i("Query inventory was successful.");
                    purchases = purchasesResult.getPurchasesList();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (callback != null) {
                        callback.OnResult(purchases);
                    }
                }
            }
        };

        executeServiceRequest(queryToExecute);
    }

    /** 查询订阅和普通商品的详情，两类都返回后回调 */
    public void querySkuDetails(final Action<HashMap<String, SkuDetails>> callback) {
        // Without a callback, both product types are still queried, but only to fill skuDetailsMap
        // and the preference cache.
        final boolean needCallback = callback != null;
        final HashMap<String, SkuDetails> map = new HashMap<>();

        // Counted down once by the SUBS response and once by the INAPP response. The waiting task
        // calls back only after both have counted down.
        final CountDownLatch latch = new CountDownLatch(2);
        if (needCallback) {
            // The wait runs on a pool thread, so this method returns at once and the billing
            // responses can count down without blocking.
            ThreadPool.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {

                    try {
                        latch.await();
                    } catch (Exception e) {
                    }

                    // The map is filled by the two response callbacks and read here after the
                    // latch opens. countDown happening before await returns makes their writes
                    // visible to this thread.
                    callback.onResult(map);
                }
            });
        }

        // Subscription ids come from PaymentConfig; when none are configured, no SUBS query is
        // made.
        String[] month = PaymentConfig.getAllMonthProducts();
        if (month != null && month.length > 0) {
            ArrayList<String> subSkuList = new ArrayList<>();
            for (int i = 0; i < month.length; i++) {
                subSkuList.add(month[i]);
            }

            if(needCallback) {
                querySkuDetailsAsync(BillingClient.SkuType.SUBS, subSkuList, new Action<HashMap<String, SkuDetails>>() {
                    @Override
                    public void onResult(HashMap<String, SkuDetails> value) {
                        // The public querySkuDetailsAsync always passes a non-null map, even for
                        // an empty response, so every response reaches countDown.
                        if (value == null) {
                            return;
                        }

                        map.putAll(value);
                        try {
                            latch.countDown();
                        } catch (Exception e) {
                        }
                    }
                });
            } else {
                // The private overload only stores results and reports nothing back.
                querySkuDetailsAsync(BillingClient.SkuType.SUBS, subSkuList);
            }
        }

        // In-app ids follow the same path as subscriptions, each under its own product type.
        String[] iapSkuList = PaymentConfig.getAllNormalProducts();
        if (iapSkuList != null && iapSkuList.length > 0) {
            ArrayList<String> inAppSkuList = new ArrayList<>();
            for (int i = 0; i < iapSkuList.length; i++) {
                inAppSkuList.add(iapSkuList[i]);
            }

            if (needCallback) {
                querySkuDetailsAsync(BillingClient.SkuType.INAPP, inAppSkuList, new Action<HashMap<String, SkuDetails>>() {
                    @Override
                    public void onResult(HashMap<String, SkuDetails> value) {
                        if (value == null) {
                            return;
                        }

                        map.putAll(value);
                        try {
                            latch.countDown();
                        } catch (Exception e) {
                        }
                    }
                });
            } else {
                querySkuDetailsAsync(BillingClient.SkuType.INAPP, inAppSkuList);
            }
        }
    }

    /**
     * Queries one product type and, for each returned product, stores it in skuDetailsMap and the
     * preference cache. A null or empty response simply returns, so ids the store did not return
     * leave no trace.
     */
    private void querySkuDetailsAsync(final @BillingClient.SkuType String skuType, final ArrayList<String> skuList) {

        Logger.i("querySkuDetailsAsync >> " + skuType + " >> " + Arrays.deepToString(skuList.toArray()));
        Runnable queryRequest = new Runnable() {
            @Override
            public void run() {
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(skuType);

                Logger.i("querySkuDetailsAsync >> run");
                mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        if (billingResult == null) {
                            Logger.i("querySkuDetailsAsync >> onSkuDetailsResponse >> null");
                        } else {
                            Logger.i("querySkuDetailsAsync >> onSkuDetailsResponse >> " + billingResult.getResponseCode());
                        }

                        if (skuDetailsList == null || skuDetailsList.size() == 0) {
                            return;
                        }

                        for (int i = 0; i < skuDetailsList.size(); i++) {
                            SkuDetails skuDetail = skuDetailsList.get(i);
                            Logger.i(skuDetail.getSku() + " >> " + skuDetail.toString());
                            skuDetailsMap.put(skuDetail.getSku(), skuDetail);
                            cacheSkuDetails(skuDetail);
                        }
                    }
                });
            }
        };

        // Through executeServiceRequest the query may run only after a reconnect has finished.
        executeServiceRequest(queryRequest);
    }


    /**
     * Looks up products of one type, answering from skuDetailsMap where it can and asking the
     * billing client only for ids not yet in memory. The callback always receives the map, which
     * holds the cached entries plus whatever the response returned. For example, with ids a and b
     * and only a in memory, only b is queried; if the store does not know b, the callback gets
     * just a.
     */
    public void querySkuDetailsAsync(final @BillingClient.SkuType String skuType, final ArrayList<String> skuList, final Action<HashMap<String, SkuDetails>> callback) {

        Logger.i("querySkuDetailsAsync >> " + skuType + " >> " + Arrays.deepToString(skuList.toArray()));
        final HashMap<String, SkuDetails> map = new HashMap<>();

        Runnable queryRequest = new Runnable() {
            @Override
            public void run() {
                // Ids not yet in memory, which are the only ones sent to the store.
                List<String> availKeys = new ArrayList<>();
                for (int i = 0; i < skuList.size(); i++) {
                    String id = skuList.get(i);
                    if (skuDetailsMap.containsKey(id)) {
                        SkuDetails item = skuDetailsMap.get(id);
                        map.put(id, item);
                    } else {
                        availKeys.add(id);
                    }
                }

                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(availKeys).setType(skuType);

                Logger.i("querySkuDetailsAsync >> run");
                mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        if (billingResult == null) {
                            Logger.i("querySkuDetailsAsync >> onSkuDetailsResponse >> null");
                        } else {
                            Logger.i("querySkuDetailsAsync >> onSkuDetailsResponse >> " + billingResult.getResponseCode());
                        }

                        // A null or empty response still falls through to the callback below,
                        // carrying only the entries found in memory.
                        if (skuDetailsList == null || skuDetailsList.size() <= 0) {
                        } else {
                            for (int i = 0; i < skuDetailsList.size(); i++) {
                                SkuDetails skuDetail = skuDetailsList.get(i);
                                Logger.i(skuDetail.getSku() + " >> " + skuDetail.toString());
                                // Each result goes to the shared memory map, to this call's result
                                // map and to the preference cache.
                                skuDetailsMap.put(skuDetail.getSku(), skuDetail);
                                map.put(skuDetail.getSku(), skuDetail);
                                cacheSkuDetails(skuDetail);
                            }
                        }

                        if (callback != null) {
                            callback.onResult(map);
                        }

                    }
                });
            }
        };

        executeServiceRequest(queryRequest);
    }


    /**
     * Consumes a purchase token behind the connection guard; the listener gets the library's
     * response directly.
     */
    public void consumeAsync(final String purchaseToken, final ConsumeResponseListener listener) {

        Logger.i("consumeAsync >> " + purchaseToken);
        Runnable consumeRequest = new Runnable() {
            @Override
            public void run() {
                ConsumeParams.Builder consumeParams = ConsumeParams.newBuilder();
                consumeParams.setPurchaseToken(purchaseToken);
                mBillingClient.consumeAsync(consumeParams.build(), listener);
            }
        };
        executeServiceRequest(consumeRequest);
    }

    /**
     * 支付
     *
     * @param skuId    商品ID
     * @param callback 支付回调
     */
    public void initiatePurchaseFlow(boolean isSub, final String skuId, final Action2<Purchase, String> callback) {
        // Details come from memory or the preference cache first. A query is made only when both
        // miss, and the flow then starts with whatever that lookup found.
        SkuDetails skuDetails = getSkuDetail(skuId);

        if (skuDetails == null) {
            ArrayList<String> skuList = new ArrayList<>();
            skuList.add(skuId);

            // isSub only picks the product type for this query. If the store returns nothing,
            // _initiatePurchaseFlow fails with "detail null".
            querySkuDetailsAsync(isSub ? BillingClient.SkuType.SUBS : BillingClient.SkuType.INAPP, skuList, new Action<HashMap<String, SkuDetails>>() {
                @Override
                public void onResult(HashMap<String, SkuDetails> value) {
                    _initiatePurchaseFlow(getSkuDetail(skuId), callback);
                }
            });
            return;
        }

        _initiatePurchaseFlow(skuDetails, callback);
    }

    /**
     * Launches the billing screen for one product. The callback is not called on launch; it is
     * stored as mPaymentCallback when the request runs, and the update listener reports the result
     * to it later.
     */
    private void _initiatePurchaseFlow(final SkuDetails skuDetail, final Action2<Purchase, String> callback) {
        try {
            if (skuDetail == null) {
                if (callback != null) {
                    callback.onResult(null, "detail null");
                }

                return;
            }

            Logger.i("initiatePurchaseFlow >> " + skuDetail.toString());
            Runnable purchaseFlowRequest = new Runnable() {
                @Override
                public void run() {
                    // Set just before launch so that the listener built in dealInit sends this
                    // flow's outcome to this callback.
                    mPaymentCallback = callback;

                    BillingFlowParams purchaseParams =
                            BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetail)
                                    .build();
                    mBillingClient.launchBillingFlow(mActivity, purchaseParams);
                }
            };

            executeServiceRequest(purchaseFlowRequest);
        } catch (Exception e) {
            e.printStackTrace();

            // An exception thrown while the request runs in line is reported with its message
            // instead of a purchase.
            if (callback != null) {
                callback.onResult(null, "ex: " + e.getMessage());
            }
        }
    }

    /**
     * Starts a subscription purchase that replaces oldSku. Unlike initiatePurchaseFlow, it does
     * not query missing details and fails at once with "detail null". The request looks for oldSku
     * among the owned subscriptions to get its token; the last match wins, and the token stays
     * empty when nothing matches. The replacement uses immediate-with-time proration, so the
     * switch takes effect at once and the remaining time is credited.
     */
    public void initiateMonthPurchaseFlow(final String skuId, final String oldSku, final Action2<Purchase, String> callback) {
        try {
            SkuDetails skuDetail = getSkuDetail(skuId);
            if (skuDetail == null) {
                if (callback != null) {
                    callback.onResult(null, "detail null");
                }

                return;
            }

            Logger.i("initiatePurchaseFlow >> " + skuDetail.toString());
            Logger.i("oldSku >> " + oldSku);
            Runnable purchaseFlowRequest = new Runnable() {
                @Override
                public void run() {

                    String oldToken = "";

                    String sku = oldSku;
                    Purchase.PurchasesResult purchaseResult = mBillingClient.queryPurchases(BillingClient.SkuType.SUBS);
                    List<Purchase> purchasesList = purchaseResult.getPurchasesList();
                    // A null purchase list ends the flow with "detail list null" before any
                    // billing screen opens.
                    if (purchasesList == null) {
                        Logger.e("purchasesList");
                        callback.onResult(null, "detail list null");
                        return;
                    }
                    for (Purchase purchase : purchasesList) {

                        if (purchase.getSku().equals(sku)) {
                            oldToken = purchase.getPurchaseToken();
                        }
                    }

                    mPaymentCallback = callback;
                    BillingFlowParams purchaseParams =
                            BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetail)
                                    .setOldSku(oldSku, oldToken)
                                    .setReplaceSkusProrationMode(BillingFlowParams.ProrationMode.IMMEDIATE_WITH_TIME_PRORATION)
                                    .build();
                    mBillingClient.launchBillingFlow(mActivity, purchaseParams);
                }
            };

            executeServiceRequest(purchaseFlowRequest);
        } catch (Exception e) {
            e.printStackTrace();

            if (callback != null) {
                callback.onResult(null, "ex: " + e.getMessage());
            }
        }
    }

    /**
     * Uses the product's type when its details are known. Otherwise it checks whether the id is
     * listed among PaymentConfig's month products. Any exception answers false.
     */
    public boolean isSubsSku(String skuId) {
        try {
            SkuDetails skuDetail = getSkuDetail(skuId);
            if (skuDetail == null) {
                String[] subsSkuList = PaymentConfig.getAllMonthProducts();
                if (subsSkuList == null || subsSkuList.length == 0) {
                    return false;
                }

                for (int i = 0; i < subsSkuList.length; i++) {
                    if (skuId.equals(subsSkuList[i])) {
                        return true;
                    }
                }

                return false;
            }

            return BillingClient.SkuType.SUBS.equals(skuDetail.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Saves the product's original JSON under its id so that getCacheSku can rebuild the object
     * later through the JSON constructor of SkuDetails.
     */
    private void cacheSkuDetails(SkuDetails skuDetails) {
        if (skuDetails == null) {
            return;
        }

        DataCenter.SetStringToSp(skuDetails.getSku(), skuDetails.getOriginalJson());
    }

    /**
     * Checks memory first, then preferences. A cache hit is not put back into skuDetailsMap, so
     * each later miss reads preferences again.
     */
    protected SkuDetails getSkuDetail(String skuId) {
        SkuDetails skuDetails = null;
        if (skuDetailsMap.containsKey(skuId)) {
            skuDetails = skuDetailsMap.get(skuId);
        }

        if (skuDetails != null) {
            return skuDetails;
        }

        skuDetails = getCacheSku(skuId);
        return skuDetails;
    }

    /**
     * Returns null when nothing is stored under the id or when the stored JSON cannot be parsed
     * into SkuDetails.
     */
    private SkuDetails getCacheSku(String id) {
        try {
            String json = DataCenter.GetStringFromSp(id, "");
            if (TextUtils.isEmpty(json)) {
                return null;
            }

            return new SkuDetails(json);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** 判断订阅是否可用 */
    private boolean areSubscriptionsSupported() {
        // A null result, a non-OK code or an exception all count as subscriptions not being
        // supported.
        try {
            final BillingResult billingResult = mBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);

            if (billingResult == null) {
                return false;
            }

            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                Logger.i("areSubscriptionsSupported() got an error response: " + billingResult.getResponseCode());
            }

            return billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * When connected, the request runs in line on the caller's thread. Otherwise it reconnects and
     * runs the request from the setup callback; the setup result value is ignored, so the request
     * runs after a failed setup too.
     */
    private void executeServiceRequest(final Runnable runnable) {
        if (mIsServiceConnected) {
            runnable.run();
        } else {
            startServiceConnection(new Action<Boolean>() {
                @Override
                public void onResult(Boolean value) {
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            });
        }
    }

    /**
     * 服务连接
     *
     * @param callback 初始化回调
     */
    private void startServiceConnection(final Action<Boolean> callback) {
        // A null or non-OK result answers false and leaves the connected flag untouched. OK sets
        // the flag before the callback, so requests run from that callback see a live connection.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                Logger.i("startServiceConnection >> onBillingSetupFinished >> " + billingResult.getResponseCode());
                if (billingResult == null) {
                    if (callback != null) {
                        callback.onResult(false);
                    }
                    return;
                }

                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    if (callback != null) {
                        callback.onResult(false);
                    }
                    return;
                }

                mIsServiceConnected = true;

                if (callback != null) {
                    callback.onResult(true);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Logger.i("startServiceConnection >> onBillingServiceDisconnected");
                // A disconnect only clears the flag; the next request through
                // executeServiceRequest starts a new connection.
                mIsServiceConnected = false;
            }
        });
    }

    /**
     * 验证订单完整性
     */
    public boolean verifyValidSignature(String signedData, String signature) {
        Logger.i("verifyValidSignature");

        try {
            // Passes the check to Security.verifyPurchase with the key given to the constructor;
            // any exception counts as an invalid signature.
            return Security.verifyPurchase(BASE_64_ENCODED_PUBLIC_KEY, signedData, signature);
        } catch (Exception e) {
            Log.e("ContentValues", "Got an exception trying to validate a purchase: " + e);
            return false;
        }
    }
}
