/*
 * Exposes the Facebook features as static calls that forward unchanged to FacebookShareManager,
 * which holds all state and does the work. The host should register the activity-result listener
 * first, because sharing uses the activity that registration records.
 */
package com.games.gp.sdks.facebook;

import android.app.Activity;
import android.net.Uri;

import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.inf.Action2;
import com.games.gp.sdks.inf.OnResultListener;

public class FacebookHelper {


    /**
     * Records the activity that share later uses and returns the listener the host must feed its
     * activity results to, so share outcomes reach their callbacks; it is null when the Facebook
     * SDK classes are absent.
     */
    public static OnResultListener RegisterActivityResultListener(Activity activity) {
        return FacebookShareManager.Init(activity);
    }

    /**
     * 跳转到指定页面
     *
     * @param params
     */
    public static void jumpToFBPage(String params) {
        FacebookShareManager.jumpToFBPage(params);
    }

    /**
     * fb分享
     *
     * @param iamgePath
     * @param callback
     */
    public static void share(String iamgePath, Action2<Boolean, String> callback) {
        FacebookShareManager.share(iamgePath, callback);
    }

    public static void logPurchaseEvent(String currency, float value) {
        FacebookShareManager.logPurchaseEvent(currency, value);
    }

    public static void logSubscribeEvent(String id, String currency, double value) {
        FacebookShareManager.logSubscribeEvent(id, currency, value);
    }

    public static void sendCompletedRegistrationEvent() {
        FacebookShareManager.sendCompletedRegistrationEvent();
    }

    public static void sendAppActivatedEvent() {
        FacebookShareManager.sendAppActivatedEvent();
    }

    public static void logD2Retention() {
        FacebookShareManager.logD2Retention();
    }

    public static void logD7Retention() {
        FacebookShareManager.logD7Retention();
    }

    public static void logAdDisplayEvent(String adNetyworkName) {
        FacebookShareManager.logAdDisplayEvent(adNetyworkName);
    }

    public static void sendEvent(String name, String params) {
        FacebookShareManager.sendEvent(name, params);
    }

    /**
     * The callback gets the deferred deep-link target at most once per install, and every later
     * call gets null.
     */
    public static void startApp(Action<Uri> callback){
        FacebookShareManager.startApp(callback);
    }

    public static void loginUi(){
        FacebookShareManager.loginUi();
    }
}
