/*
 * Wraps the Google Play Billing client for a game SDK so that product lookup, purchase launch,
 * acknowledgement, consumption and purchase queries go through one object. dealInit must run
 * first: it builds the client with a purchase-update listener and opens the service connection.
 * Every request is wrapped in a Runnable and passed to executeServiceRequest, which runs it at
 * once when connected or reconnects first. Product details are kept in a map shared by all query
 * and launch methods. A launch stores the caller's callback and product type in fields that the
 * listener later reads to verify, acknowledge and report the purchase.
 */
package com.games.gp.sdks.pay.google;

import android.app.Activity;
import android.content.ContentValues;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.inf.Action2;
import com.games.gp.sdks.pay.OrderSessionInfo;
import com.games.gp.sdks.pay.PaymentConfig;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ThreadPool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class BillingClientHelp {
    private BillingClient mBillingClient;
    /**
     * Cache of product details keyed by product id, filled by every successful details query and
     * read before any new query, so a product is fetched from Play at most once while it stays
     * cached.
     */
    private final HashMap<String, ProductDetails> _skuDetailsMap = new HashMap<>();
    private Activity mActivity;
    private String BASE_64_ENCODED_PUBLIC_KEY = "";
    /**
     * Set true by a successful setup and false on disconnect; executeServiceRequest reads it to
     * decide whether to reconnect before running a request.
     */
    private boolean mIsServiceConnected = false;
    /**
     * Product type of the flow most recently launched, written at launch and read by the purchase
     * listener to decide whether the purchase needs acknowledging.
     */
    private String mcurPayType = "";
    /**
     * Callback of the most recently launched flow; the purchase listener reports through it, so a
     * second launch before the first completes replaces the first caller's callback.
     */
    private Action2<Purchase, String> mPaymentCallback = null;

    /**
     * The activity is used both to build the client and to launch billing flows; the key is handed
     * to signature verification.
     */
    public BillingClientHelp(Activity activity, String pubKey) {
        mActivity = activity;
        BASE_64_ENCODED_PUBLIC_KEY = pubKey;
    }

    /**
     * Used to kick off the initialization of the payment sdk
     */
    public void dealInit(Action<Boolean> callback) {
        // The listener below handles every purchase update for the life of the client, so it
        // depends on mPaymentCallback and mcurPayType having been set by a launch method.
        mBillingClient = BillingClient
                .newBuilder(mActivity)
                .setListener((billingResult, purchases) -> {
                    // A purchase list that is null or empty counts as failure even when the
                    // response code is OK, and falls through to the error branch with that code.
                    if (purchases != null && purchases.size() != 0 && billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        Logger.i("GooglePay >> dealInit >> onPurchasesUpdated >> " + billingResult.getResponseCode() + " >> " + purchases.size());
                        // Only the first purchase in the update is verified and reported; any
                        // further entries in the same list are not processed here.
                        Purchase purchase = purchases.get(0);
                        // A purchase whose signature fails against the constructor's key is
                        // reported as null with a reason and is neither acknowledged nor passed
                        // on.
                        if (!verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
                            Logger.i("verifyValidSignature Fail");
                            if (mPaymentCallback != null) {
                                mPaymentCallback.onResult(null, "local verify fail");
                            }
                        } else {
                            Logger.i("purchase is  " + purchase);
                            // Subscriptions are acknowledged here before the caller hears of them;
                            // the callback then gets the acknowledged purchase, or null if
                            // acknowledgement did not succeed.
                            if ("subs".equalsIgnoreCase(mcurPayType)) {
                                Logger.i("订阅类型");
                                acknowledgePurchase(purchase, value -> {
                                    if (mPaymentCallback != null) {
                                        mPaymentCallback.onResult(value, "");
                                    }
                                });
                            } else {
                                // One-time products go straight to the caller unacknowledged;
                                // consuming them is left to the caller through consumeAsync.
                                Logger.i("普通计费点");
                                if (mPaymentCallback != null) {
                                    mPaymentCallback.onResult(purchase, "");
                                }
                            }
                        }
                    } else {
                        Logger.i("GooglePay >> dealInit >> onPurchasesUpdated >> " + billingResult.getResponseCode() + " >> null");
                        if (mPaymentCallback != null) {
                            mPaymentCallback.onResult(null, "purchases fail:" + billingResult.getResponseCode());
                        }
                    }
                }).enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();

        // The init callback receives the setup result: true only when the setup response code is
        // OK.
        startServiceConnection(callback);
    }

    /**
     * Acknowledges a purchase and reports the purchase on success or null otherwise; callers
     * cannot tell the null cases apart.
     */
    public void acknowledgePurchase(final Purchase purchase, final Action<Purchase> callback) {
        // Pending or unspecified purchases cannot be acknowledged, so they return null without
        // contacting the service.
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }
        // An already acknowledged purchase also returns null, so the listener reports null to the
        // payment callback for it.
        if (purchase.isAcknowledged()) {
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }

        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
        // This call bypasses executeServiceRequest, so it relies on the client already being
        // connected; in the listener path that holds because a purchase was just delivered.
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

    /**
     * Queries the user's purchases of the given product type
     */
    public void queryPurchases(String ProductType, final Action<List<Purchase>> callback) {
        // The query is deferred in a Runnable so executeServiceRequest can run it after a
        // reconnect when needed.
        final Runnable queryToExecute = () -> {
            try {
                mBillingClient.queryPurchasesAsync(
                        QueryPurchasesParams.newBuilder()
                                .setProductType(ProductType)
                                .build(),

                        (billingResult, list) -> {
                            // Any response code other than OK yields null rather than an empty
                            // list, so callers must check for null.
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                if (callback != null) {
                                    callback.onResult(list);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onResult(null);
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        };
        executeServiceRequest(queryToExecute);
    }

    /**
     * Fetches details for every configured subscription and one-time product and returns the
     * merged map through the callback on a thread-pool thread.
     */
    public void querySkuDetails(final Action<HashMap<String, ProductDetails>> callback) {
        final boolean needCallback = callback != null;
        final HashMap<String, ProductDetails> map = new HashMap<>();

        String[] only_subSkuList = PaymentConfig.getAllMonthProducts();
        String[] only_skuList = PaymentConfig.getAllNormalProducts();

        // The latch counts one per non-empty product list. With two subscription ids and no
        // one-time ids, total is 1, so the waiting thread wakes after the subscription query
        // answers; with both lists empty total is 0 and the callback receives an empty map at
        // once.
        int total = 0;
        if (only_subSkuList.length > 0) {
            total++;
        }
        if (only_skuList.length > 0) {
            total++;
        }

        final CountDownLatch latch = new CountDownLatch(total);

        // The waiter thread is started only when there is a callback; without one the queries
        // below still run and fill the cache.
        if (needCallback) {
            ThreadPool.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {

                    try {
                        latch.await();
                    } catch (Exception e) {

                    }
                    callback.onResult(map);
                }
            });
        }

        if (only_subSkuList.length > 0) {
            ArrayList<String> chargeList = new ArrayList<>(Arrays.asList(only_subSkuList));
            // The batch overload returns cached and freshly queried details together; merging them
            // here lets the waiter hand one map containing both product types to the caller.
            querySkuDetailsAsync(true, chargeList, value -> {
                map.putAll(value);
                try {
                    latch.countDown();
                } catch (Exception e) {

                }
            });
        }

        if (only_skuList.length > 0) {
            ArrayList<String> chargeList = new ArrayList<>(Arrays.asList(only_skuList));
            querySkuDetailsAsync(false, chargeList, value -> {
                map.putAll(value);
                try {
                    latch.countDown();
                } catch (Exception e) {

                }
            });
        }
    }

    /**
     * Used to query product details
     */
    public void querySkuDetailsAsync(final String productId, boolean isSub, final Action<ProductDetails> callback) {
        // Fetches details for one product, answering from the cache without any service call on a
        // hit.
        Logger.i("querySkuDetailsAsync productId >> " + productId);
        ProductDetails cached = getSkuDetail(productId);
        if (cached != null) {
            if (callback != null) {
                callback.onResult(cached);
            }
            return;
        }
        Runnable queryRequest = () -> {
            final QueryProductDetailsParams.Builder builder = QueryProductDetailsParams.newBuilder();
            final List<QueryProductDetailsParams.Product> productList = new ArrayList<>();

            // The type sent to Play must match the product's real type, otherwise the lookup
            // returns no details for that id.
            if (isSub) {
                productList.add(
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(productId)
                                .setProductType(BillingClient.ProductType.SUBS)
                                .build());

            } else {
                productList.add(
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(productId)
                                .setProductType(BillingClient.ProductType.INAPP)
                                .build());

            }

            builder.setProductList(productList);
            final QueryProductDetailsParams query = builder.build();
            Logger.i("querySkuDetailsAsync >> run");
            // The callback receives the first returned detail, or null when none came back; a
            // found detail is cached before the callback runs.
            mBillingClient.queryProductDetailsAsync(query, (billingResult, queryProductDetailsResult) -> {
                if (billingResult == null) {
                    Logger.i("querySkuDetailsAsync >> onSkuDetailsResponse >> null");
                } else {
                    Logger.i("querySkuDetailsAsync >> onSkuDetailsResponse >> " + billingResult.getResponseCode());
                }

                ProductDetails productDetail = null;
                List<ProductDetails> productDetailsList = queryProductDetailsResult.getProductDetailsList();
                if (productDetailsList != null && productDetailsList.size() > 0) {
                    productDetail = productDetailsList.get(0);
                    if (productDetail != null) {
                        Logger.i(productDetail.getProductId() + " >> " + productDetail.toString());
                        cacheSkuDetails(productDetail);
                    }
                }

                if (callback != null) {
                    callback.onResult(productDetail);
                }
            });
        };
        executeServiceRequest(queryRequest);
    }

    /**
     * Used to query product details
     */
    public void querySkuDetailsAsync(boolean isSub, final List<String> products, final Action<HashMap<String, ProductDetails>> callback) {
        Logger.i("querySkuDetailsAsync isSub >> " + isSub);
        Logger.i("querySkuDetailsAsync products >> " + Arrays.deepToString(products.toArray()));

        final HashMap<String, ProductDetails> map = new HashMap<>();

        final Runnable queryRequest = new Runnable() {
            @Override
            public void run() {

                // Cached ids go straight into the result map and only uncached ids are queried.
                // For products [a, b] with a already cached, only b is sent to Play and the map
                // ends up holding a and b.
                final List<String> querySkus = new ArrayList<>();

                for (int i = 0; i < products.size(); i++) {
                    String sku = products.get(i);
                    ProductDetails productDetail = getSkuDetail(sku);
                    if (productDetail != null) {
                        map.put(sku, productDetail);
                    } else {
                        querySkus.add(sku);
                    }
                }

                final QueryProductDetailsParams.Builder builder = QueryProductDetailsParams.newBuilder();
                final List<QueryProductDetailsParams.Product> productList = new ArrayList<>();

                // All ids in one request get the same type, so subscription and one-time ids must
                // be queried in separate calls, as querySkuDetails does.
                for (String productId : querySkus) {
                    productList.add(
                            QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(productId)
                                    .setProductType(isSub ? BillingClient.ProductType.SUBS : BillingClient.ProductType.INAPP)
                                    .build());
                }

                builder.setProductList(productList);
                final QueryProductDetailsParams query = builder.build();
                Logger.i("querySkuDetailsAsync >> run");

                // The callback fires even when the response lists nothing, so callers get at least
                // the cached entries in that case.
                mBillingClient.queryProductDetailsAsync(query, new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult) {
                        List<ProductDetails> productDetailsList = queryProductDetailsResult.getProductDetailsList();

                        if (billingResult == null) {
                            Logger.i("querySkuDetailsAsync >> onSkuDetailsResponse >> null");
                        } else {
                            Logger.i("querySkuDetailsAsync >> onSkuDetailsResponse >> " + billingResult.getResponseCode());
                        }

                        if (productDetailsList != null && productDetailsList.size() > 0) {
                            for (int i = 0; i < productDetailsList.size(); i++) {
                                ProductDetails productDetail = productDetailsList.get(i);
                                Logger.i(productDetail.getProductId() + " >> " + productDetail);
                                cacheSkuDetails(productDetail);
                                // Results are keyed by the product id Play returns, matching the
                                // cache keys.
                                map.put(productDetail.getProductId(), productDetail);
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
     * For consumption
     */
    public void consumeAsync(final String purchaseToken, final ConsumeResponseListener listener) {
        Logger.i("consumeAsync >> " + purchaseToken);
        final Runnable consumeRequest = () -> {
            ConsumeParams.Builder consumeParams = ConsumeParams.newBuilder();
            consumeParams.setPurchaseToken(purchaseToken);
            mBillingClient.consumeAsync(consumeParams.build(), listener);
        };
        executeServiceRequest(consumeRequest);
    }

    /**
     * Launches a purchase for one product, fetching its details first when they are not cached.
     */
    public void initiatePurchaseFlow(boolean isSubProduct, String skuId, OrderSessionInfo session, final Action2<Purchase, String> callback) {
        ProductDetails productDetails = getSkuDetail(skuId);
        if (productDetails == null) {
            try {
                //if product detail is empty , execute query request
                List<QueryProductDetailsParams.Product> productList =
                        Collections.singletonList(QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(skuId)
                                .setProductType(isSubProduct ? BillingClient.ProductType.SUBS : BillingClient.ProductType.INAPP)
                                .build());

                QueryProductDetailsParams queryProductDetailsParams =
                        QueryProductDetailsParams.newBuilder()
                                .setProductList(productList)
                                .build();

                // This details query is issued directly rather than through executeServiceRequest,
                // so it relies on the client already being connected.
                mBillingClient.queryProductDetailsAsync(
                        queryProductDetailsParams,
                        (billingResult, queryProductDetailsResult) -> {
                            List<ProductDetails> productDetailsList = queryProductDetailsResult.getProductDetailsList();
                            if (productDetailsList != null && productDetailsList.size() != 0) {
                                ProductDetails productDetails1 = productDetailsList.get(0);
                                cacheSkuDetails(productDetails1);
                                // The fetched details are cached before launching, so a later
                                // launch for the same id skips the query.
                                _initiatePurchaseFlow(productDetails1, session, callback);
                            } else {
                                if (callback != null) {
                                    callback.onResult(null, "detail null");
                                }
                            }
                        }
                );
            } catch (Throwable e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onResult(null, "detail null");
                }
            }
        } else {
            _initiatePurchaseFlow(productDetails, session, callback);
        }


    }

    /**
     * Stores the caller's callback and product type for the purchase listener, then launches the
     * billing UI.
     */
    private void _initiatePurchaseFlow(ProductDetails productDetails, OrderSessionInfo session, final Action2<Purchase, String> callback) {
        try {
            if (productDetails == null) {
                if (callback != null) {
                    callback.onResult(null, "detail null");
                }
                return;
            }
            // The shared fields are written inside the Runnable, so they change only once the
            // service is ready and the launch is about to happen.
            final Runnable purchaseFlowRequest = () -> {
                mPaymentCallback = callback;
                BillingFlowParams.ProductDetailsParams.Builder builder = BillingFlowParams.ProductDetailsParams.newBuilder();
                builder.setProductDetails(productDetails);
                mcurPayType = BillingClient.ProductType.INAPP;
                // Subscriptions need an offer token; the first offer in the details is used, and
                // one-time products are launched without one.
                if (BillingClient.ProductType.SUBS.equalsIgnoreCase(productDetails.getProductType())) {
                    mcurPayType = BillingClient.ProductType.SUBS;
                    builder.setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken());
                    Logger.i("setOfferToken 0 =" + productDetails.getSubscriptionOfferDetails().get(0).getOfferToken());
                }

                List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                        Collections.singletonList(
                                builder.build()
                        );

                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .setObfuscatedAccountId(session.join())
                        .build();

                Logger.i("" + session.join());
                mBillingClient.launchBillingFlow(mActivity, billingFlowParams);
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
     * Launches a subscription change from oldSku to skuId with time proration; the details of
     * skuId must already be cached, otherwise the callback gets a reason and nothing is launched.
     */
    public void initiateMonthPurchaseFlow(String skuId, String oldSku, final Action2<Purchase, String> callback) {
        try {
            ProductDetails productDetail = getSkuDetail(skuId);
            if (productDetail == null) {
                if (callback != null) {
                    callback.onResult(null, "detail null");
                }
                return;
            }
            Logger.i("initiatePurchaseFlow >> " + productDetail.toString());
            Logger.i("oldSku >> " + oldSku);

            // The owned subscription oldSku is replaced with time proration; its token stays empty if it is not owned.
            queryPurchases(BillingClient.ProductType.SUBS, list -> {
                // A failed purchase query ends the flow with a reason rather than launching with
                // no old token.
                if (list == null) {
                    if (callback != null) {
                        callback.onResult(null, "detail list null");
                    }
                    return;
                }
                String oldToken = "";
                // The loop keeps the token of the last owned subscription whose products include
                // oldSku; if the user owns subscriptions s1 and s2 and oldSku is s2, the token of
                // s2's purchase is used.
                for (Purchase purchase : list) {
                    if (purchase.getProducts().contains(oldSku)) {
                        oldToken = purchase.getPurchaseToken();
                    }
                }
                // The fields are set only once the launch is certain, so the listener treats the
                // result as a subscription and acknowledges it.
                mPaymentCallback = callback;
                mcurPayType = BillingClient.ProductType.SUBS;
                BillingFlowParams purchaseParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(Collections.singletonList(BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetail)
                                .setOfferToken(productDetail.getSubscriptionOfferDetails().get(0).getOfferToken())
                                .build()))
                        .setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                .setOldPurchaseToken(oldToken)
                                .setSubscriptionReplacementMode(BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.WITH_TIME_PRORATION)
                                .build())
                        .build();
                mBillingClient.launchBillingFlow(mActivity, purchaseParams);
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(null, "ex: " + e.getMessage());
            }
        }
    }

    /**
     * Tells whether an id is a subscription, using cached details when present and otherwise the
     * configured subscription list.
     */
    public boolean isSubsSku(String skuId) {
        try {
            ProductDetails productDetail = getSkuDetail(skuId);
            if (productDetail == null) {
                String[] only_subSkuList = PaymentConfig.getAllMonthProducts();
                if (only_subSkuList != null && only_subSkuList.length != 0) {
                    for (int i = 0; i < only_subSkuList.length; i++) {
                        String only_subSku = only_subSkuList[i];
                        if (skuId.equals(only_subSku)) {
                            return true;
                        }
                    }
                }
                return false;
            }
            // Cached details decide by the product type reported by Play, which takes precedence
            // over the configured list.
            return "subs".equals(productDetail.getProductType());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void cacheSkuDetails(ProductDetails skuDetails) {
        _skuDetailsMap.put(skuDetails.getProductId(), skuDetails);
    }

    /**
     * Returns null on a cache miss; every query and launch path uses this null to decide whether
     * to ask Play.
     */
    protected ProductDetails getSkuDetail(String sku) {
        if (_skuDetailsMap.containsKey(sku)) {
            return _skuDetailsMap.get(sku);
        }
        return null;
    }

    /**
     * Answers true only when the service reports the subscriptions feature with code OK; a null
     * result, another code or an exception all give false.
     */
    private boolean areSubscriptionsSupported() {
        try {
            BillingResult responseCodeResult = mBillingClient.isFeatureSupported("subscriptions");
            if (responseCodeResult == null) {
                return false;
            }

            if (responseCodeResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                Logger.i("areSubscriptionsSupported() got an error response: " + responseCodeResult.getResponseCode());
            }
            return responseCodeResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * When disconnected, the request runs after setup finishes whatever the setup result was, so
     * after a failed setup it runs against an unconnected client and that call reports its own
     * error.
     */
    private void executeServiceRequest(Runnable runnable) {
        if (mIsServiceConnected) {
            runnable.run();
        } else {
            startServiceConnection(new Action<Boolean>() {
                @Override
                public void onResult(Boolean obj) {
                    if (runnable != null) {
                        runnable.run();
                    }
                }
            });
        }
    }

    /**
     * Each call registers a new state listener; the flag it sets is what lets later requests skip
     * reconnecting.
     */
    private void startServiceConnection(final Action<Boolean> callback) {
        Logger.i("startServiceConnection >>");
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                Logger.i("startServiceConnection >> onBillingServiceDisconnected");
                // 与Google Play的连接断开
                mIsServiceConnected = false;
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Logger.i("startServiceConnection >> onBillingSetupFinished >> " + billingResult.getResponseCode());

                if (billingResult == null) {
                    if (callback != null) {
                        callback.onResult(false);
                    }
                    return;
                }

                // Only code OK marks the service connected; any other code leaves the flag as it
                // was and reports false.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    mIsServiceConnected = true;
                    if (callback != null) {
                        callback.onResult(true);
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(false);
                    }
                }
            }
        });
    }

    /**
     * Verifies that the purchase was signed correctly for this developer's public key.
     */
    public boolean verifyValidSignature(String signedData, String signature) {
        Logger.i("verifyValidSignature");
        try {
            return Security.verifyPurchase(BASE_64_ENCODED_PUBLIC_KEY, signedData, signature);
        } catch (Exception e) {
            Log.e(ContentValues.TAG, "Got an exception trying to validate a purchase: " + e);
            return false;
        }
    }
}
