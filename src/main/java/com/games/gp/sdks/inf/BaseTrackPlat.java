/*
 * Base class for tracking platforms. Every hook is an empty method: activity start, registration,
 * parameter config, purchases, ad revenue and named events. Subclasses override only the hooks
 * they report. Purchase and ad details travel in the two nested holders, whose public mutable
 * fields the caller fills in before making the call.
 */
package com.games.gp.sdks.inf;

import android.app.Activity;

import org.json.JSONObject;

public abstract class BaseTrackPlat {



    public void onGameActivityStart(Activity activity) {

    }

    public void onRegister() {

    }


    public void  onParamConfig(JSONObject json) {

    }

    /**
     * 具体监听回调请重写
     *
     * @param purchaseEventData 如果想加字段，继承此类
     */
    public void onPurchase(PurchaseEventData purchaseEventData) {

    }

    public void onAds(AdsEventData adsEventData) {
    }

    public void sendEvent(String eventName, String eventParams) {
    }

    public static class PurchaseEventData {
        public String orderId;
        public String productName;
        public double currency;
        public String symbol;

        public PurchaseEventData() {

        }

    }


    public static class AdsEventData {
        public int adType;
        public String adNetworkPlatform;
        public String adNetworkADID;
        public String mediationPlatform;
        public float ecpm;
        public String platform;
        public String currencyType;
        /**
         * Stays null unless the caller sets it, so readers must check for null.
         */
        public JSONObject customProperties;

    }

}
