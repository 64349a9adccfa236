package com.games.gp.sdks.plat;

import android.app.Activity;

import com.games.gp.sdks.google.GPToken;
import com.games.gp.sdks.google.GoogleHelper;
import com.games.gp.sdks.google.InstallReferHelper;
import com.games.gp.sdks.google.ServicesHelper;
import com.games.gp.sdks.inf.AbsChannelPlat;
import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.inf.IGoogle;
import com.games.gp.sdks.inf.PlatNames;
import com.games.gp.sdks.pay.PayBase;
import com.games.gp.sdks.pay.google.GooglePay;
import com.games.gp.sdks.utils.GlobalHelper;

/**
 * Google Play: billing, Play Games, the integrity token, the review page and the install referrer.
 */
public class GoogleChannel extends AbsChannelPlat implements IGoogle {
    private GooglePay mPay;

    @Override
    public String getName() {
        return PlatNames.PLAT_GOOGLE;
    }

    @Override
    public PayBase getPayment() {
        if (mPay == null) {
            mPay = new GooglePay();
        }
        return mPay;
    }

    @Override
    public void onGameActivityStart(Activity unityActivity) {
        ServicesHelper.initServics();
        InstallReferHelper.doCheck(unityActivity);
    }

    @Override
    public void fetchGoogleIntegrityToken(Action<String> callback) {
        GPToken.initToken(GlobalHelper.getmCurrentActivity(), callback);
    }

    @Override
    public boolean isHaveGoogleService() {
        return GoogleHelper.isHaveGoogleService();
    }

    @Override
    public void loginPlayGames(Action<String> onResult) {
        ServicesHelper.loginGames(onResult);
    }

    @Override
    public void showGoogleReviewPage(Action<Boolean> onResult) {
        GoogleHelper.showGoogleReviewPage(onResult);
    }
}
