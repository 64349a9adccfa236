/*
 * Routes the game's analytics calls to one of two sinks. The generic events and the JSON stream
 * event go to ChannelPlatManager. Stream events and the three charge events go to
 * FirebaseEventsHelper, which applies its own first-game filter. Each method is a stateless static
 * pass-through, so the order of calls does not matter.
 */
package com.games.gp.sdks.analysis;

import com.games.gp.sdks.ChannelPlatManager;
import com.games.gp.sdks.analysis.firebase.FirebaseEventsHelper;
import com.games.gp.sdks.utils.Logger;

/**
 * Forwards events to ChannelPlatManager, passing "fireabase" as-is as the last argument, and the
 * stream and charge events to FirebaseEventsHelper. SendTiktok sends nothing.
 */
public class Analystics {
    public static void Send(String category, String action, String label) {
        Logger.d("Send:" + category + " , " + action + "," + label);
        // Only category and action reach the channel; label appears in the debug log alone.
        ChannelPlatManager.sendEvent(category, action, "fireabase");
    }

    public static void SendTiktok(int type,String pinNumber){
    }


    public static void SendEvent(String action, String label) {
        Logger.d("SendEvent:" + action + " , " + label);
        ChannelPlatManager.sendEvent(action, label, "fireabase");
    }

    public static void sendStreamEvent(String tabName, String itemName, int is3_7) {
        FirebaseEventsHelper.sendStreamEvent(tabName, itemName, is3_7);
    }

    public static void sendStreamEventJson(String eventName, String eventJson, int is3_7) {
        Logger.d("sendStreamEventJson:" + eventName + " , " + eventJson + "," + is3_7);
        // Unlike sendStreamEvent, this skips FirebaseEventsHelper, so the is3_7 first-game filter
        // is not applied here; is3_7 goes to the channel unchanged.
        ChannelPlatManager.sendStreamEventJson(eventName, eventJson, is3_7, "fireabase");
    }

    public static void sendViewCharges(String id, String params) {
        FirebaseEventsHelper.sendViewCharges(id, params);
    }

    public static void sendCallCharge(String id, String params) {
        FirebaseEventsHelper.sendCallCharge(id, params);
    }

    public static void sendChargeSuccess(String id, String params) {
        FirebaseEventsHelper.sendChargeSuccess(id, params);
    }
}
