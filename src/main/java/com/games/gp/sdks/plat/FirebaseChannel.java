package com.games.gp.sdks.plat;

import android.app.Activity;

import com.games.gp.sdks.analysis.firebase.FirebaseEventsHelper;
import com.games.gp.sdks.analysis.firebase.FirebaseHelper;
import com.games.gp.sdks.inf.AbsChannelPlat;
import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.inf.IFirebase;
import com.games.gp.sdks.inf.PlatNames;
import com.games.gp.sdks.pay.PayBase;

/**
 * Firebase analytics, crash ids, remote config and the messaging token; Firebase itself starts in
 * FireabaseModule.
 */
public class FirebaseChannel extends AbsChannelPlat implements IFirebase {
    @Override
    public String getName() {
        return PlatNames.PLAT_FIREBASE;
    }

    @Override
    public PayBase getPayment() {
        return null;
    }

    @Override
    public void onGameActivityStart(Activity unityActivity) {
    }

    @Override
    public void sendEvent(String eventName, String eventParams) {
        FirebaseEventsHelper.SendEvent(eventName, eventParams);
    }

    @Override
    public void sendStreamEventJson(String eventName, String eventParams, int needRealtime) {
        FirebaseEventsHelper.sendStreamEventJson(eventName, eventParams, needRealtime);
    }

    @Override
    public void getToken(Action<String> onResule) {
        FirebaseHelper.getToken(onResule);
    }

    @Override
    public void waitRemoteConfig(Action<Boolean> onComplete) {
        FirebaseHelper.waitRemoteConfig(onComplete);
    }

    @Override
    public void appendUID() {
        FirebaseHelper.appendUID();
    }

    @Override
    public void appendGameTime() {
        FirebaseHelper.appendGameTime();
    }

    @Override
    public String getRemoteStringParam(String key, String defaultVal) {
        return FirebaseHelper.getRemoteStringParam(key, defaultVal);
    }

    @Override
    public boolean getRemoteBooleanParam(String key, boolean defaultVal) {
        return FirebaseHelper.getRemoteBooleanParam(key, defaultVal);
    }

    @Override
    public long getRemoteLongParam(String key, long defaultVal) {
        return FirebaseHelper.getRemoteLongParam(key, defaultVal);
    }

    @Override
    public double getRemoteDoubleParam(String key, double defaultVal) {
        return FirebaseHelper.getRemoteDoubleParam(key, defaultVal);
    }
}
