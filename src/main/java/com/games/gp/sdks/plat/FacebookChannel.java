package com.games.gp.sdks.plat;

import android.app.Activity;
import android.content.Intent;

import com.games.gp.sdks.SDKMainActivity;
import com.games.gp.sdks.applog.AppLog;
import com.games.gp.sdks.facebook.FacebookHelper;
import com.games.gp.sdks.inf.AbsChannelPlat;
import com.games.gp.sdks.inf.Action2;
import com.games.gp.sdks.inf.IFacebook;
import com.games.gp.sdks.inf.OnResultListener;
import com.games.gp.sdks.inf.PlatNames;
import com.games.gp.sdks.pay.PayBase;
import com.games.gp.sdks.utils.DataCenter;

/**
 * Facebook app events, page jumps, sharing and the deferred deep link.
 */
public class FacebookChannel extends AbsChannelPlat implements IFacebook {
    @Override
    public String getName() {
        return PlatNames.PLAT_FACEBOOK;
    }

    @Override
    public PayBase getPayment() {
        return null;
    }

    @Override
    public void onGameActivityStart(Activity unityActivity) {
    }

    @Override
    public void onFirstGame() {
        FacebookHelper.sendAppActivatedEvent();
    }

    /**
     * Days count from the first launch, a part day as 0: day 1 is the second day, day 6 the seventh.
     */
    @Override
    public void onInstallDays(int days) {
        if (days == 1) {
            FacebookHelper.logD2Retention();
        } else if (days == 6) {
            FacebookHelper.logD7Retention();
        }
    }

    /**
     * The game activity gets the listener that hands share results to the Facebook callbacks.
     */
    @Override
    public void onMainActivity(Activity activity) {
        OnResultListener listener = FacebookHelper.RegisterActivityResultListener(activity);
        if (listener != null && activity instanceof SDKMainActivity) {
            ((SDKMainActivity) activity).addActivityResultListener(listener);
        }
    }

    @Override
    public void sendEvent(String eventName, String eventParams) {
        FacebookHelper.sendEvent(eventName, eventParams);
    }

    @Override
    public void logAdDisplayEvent(String data) {
        FacebookHelper.logAdDisplayEvent(data);
    }

    @Override
    public void sendCompletedRegistrationEvent() {
        FacebookHelper.sendCompletedRegistrationEvent();
    }

    @Override
    public void logSubscribeEvent(String contentId, String currency, double amount) {
        FacebookHelper.logSubscribeEvent(contentId, currency, amount);
    }

    @Override
    public void logPurchaseEvent(String currency, float amount) {
        FacebookHelper.logPurchaseEvent(currency, amount);
    }

    @Override
    public void jumpToFBPage(String urls) {
        FacebookHelper.jumpToFBPage(urls);
    }

    /**
     * A deferred link is kept as the deep-link game and plan, and reported once a user is logged in.
     */
    @Override
    public void onStartApp(Intent intent) {
        FacebookHelper.startApp(uri -> {
            if (uri != null) {
                DataCenter.setDeepLinkGameId(uri);
                AppLog.onGotDeepLinkUri(uri);
            }
        });
    }

    @Override
    public void share(String data, Action2<Boolean, String> action) {
        FacebookHelper.share(data, action);
    }
}
