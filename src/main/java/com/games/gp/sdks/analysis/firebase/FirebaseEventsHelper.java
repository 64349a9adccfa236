/*
 * Routes calls to FirebaseAnalystics and adds one rule. Events flagged with is3_7 equal to 1 are
 * sent only while DataCenter reports the first game; any other flag value always sends.
 */
package com.games.gp.sdks.analysis.firebase;

import com.games.gp.sdks.utils.DataCenter;

public class FirebaseEventsHelper {
 public static void Send(String category, String action, String label) {
    // label is dropped; only category and action are forwarded.
    FirebaseAnalystics.Send(category, action);
  }

  public static void SendEvent(String tabName, String itemName){
    // Passing 0 bypasses the first-game check.
    sendStreamEvent(tabName, itemName, 0);
  }

  public static void sendStreamEvent(String tabName, String itemName, int is3_7) {
    if(is3_7 == 1 && !DataCenter.isFirstGame()) {
      return;
    }
    FirebaseAnalystics.Send(tabName, itemName);
  }

  public static void sendStreamEventJson(String eventName, String eventJson, int is3_7) {
    if(is3_7 == 1 && !DataCenter.isFirstGame()) {
      return;
    }
    FirebaseAnalystics.SendJson(eventName, eventJson);
  }

  public static void sendViewCharges(String pageId, String params) {
    FirebaseAnalystics.sendViewCharges(pageId, params);
  }

  public static void sendCallCharge(String pageId, String params) {
    FirebaseAnalystics.sendCallCharge(pageId, params);
  }

  public static void sendChargeSuccess(String pageId, String params) {
    FirebaseAnalystics.sendChargeSuccess(pageId, params);
  }

  public static void SendCampaignLog(final String text) {
  }

}
