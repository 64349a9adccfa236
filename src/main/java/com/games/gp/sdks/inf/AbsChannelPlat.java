/*
 * Base class for a distribution-channel platform. Each subclass must supply its name, a PayBase
 * payment object and a reaction to the game activity starting. Every other hook does nothing or
 * returns an empty string until it is overridden, so a subclass overrides only what its channel
 * needs.
 */
package com.games.gp.sdks.inf;

import android.app.Activity;
import android.content.Intent;

import com.games.gp.sdks.pay.PayBase;

public abstract class AbsChannelPlat {

    /**
     * 平台唯一别名，用于版本包渠道辨认
     */
    public abstract String getName();

    public abstract PayBase getPayment();

    public void onFirstGame() {
    }

    public void onInstallDays(int i) {
    }

    /**
     * 游戏页面创建
     */
    public abstract void onGameActivityStart(Activity unityActivity);

    public void onPause(Activity unityActivity) {
    }

    public void onResume(Activity unityActivity) {
    }


    /**
     * 获取类型 String 数据
     */
    public String getRemoteStringParam(String key, String defaultStr) {
        return "";
    }

    public void getToken(Action<String> onResule) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onMainActivity(Activity activity) {
    }

    public String getAdConfig() {
        return "";
    }

    public void sendEvent(String eventName, String eventParams) {
    }

    public void sendStreamEventJson(String eventName, String eventParams, int needRealtime) {
    }

    /**
     * Empty here, so onComplete is never invoked unless a subclass overrides this and calls it.
     */
    public void waitRemoteConfig(Action<Boolean> onComplete) {

    }
}
