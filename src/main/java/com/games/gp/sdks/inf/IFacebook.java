/*
 * Facebook contract for event logging, page jumps and handling the launch Intent. It also covers
 * sharing, whose outcome arrives as a Boolean and a String through Action2.
 */
package com.games.gp.sdks.inf;

import android.content.Intent;

public interface IFacebook {
    void logAdDisplayEvent(String data);

    void sendCompletedRegistrationEvent();

    void logSubscribeEvent(String contentId, String currency, double amount);

    void logPurchaseEvent(String currency, float amount);

    void jumpToFBPage(String urls);

    void onStartApp(Intent intent);

    void share(String data, Action2<Boolean, String> action);
}
