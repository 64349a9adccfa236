/*
 * Wraps one shared Firebase Analytics instance behind static calls. Send, SendJson and
 * SendCampaignLog put the event name under the "category" key of a Bundle and post it to the UI
 * thread. There, DoSend initialises Analytics on first need from the current activity, strips
 * "category" and logs the remaining keys as parameters. The three charge methods instead build
 * e-commerce item Bundles from JSON and call logEvent at once on the caller's thread, with no lazy
 * initialisation, so they rely on Init having already set Analytics. Failures are printed or
 * swallowed, never thrown to the caller.
 */
package com.games.gp.sdks.analysis.firebase;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FirebaseAnalystics {
  /**
   * Instance exists so the posted Runnables can reach the instance method DoSend.
   */
  private static FirebaseAnalystics Instance = new FirebaseAnalystics();
  /**
   * Stays null until Init succeeds; every send path reads it.
   */
  private static FirebaseAnalytics Analytics;

  private FirebaseAnalystics() {
  }

  public static void Init(Context context) {
      // Once an instance is held, repeated calls do nothing; a failed getInstance leaves it null,
      // so a later call retries.
      if(Analytics != null) return;

      try {
          Analytics = FirebaseAnalytics.getInstance(context);
      } catch (Throwable ex) {
          ex.printStackTrace();
      }
  }

  public static void StartActivity(Activity activity) {}

  public static void StopActivity(Activity activity) {}

  public static void Send(final String category, final String action) {
      Logger.d("FireabaseAnalys:" + category + " , " + action);
      final Bundle bundle = new Bundle();
      bundle.putString("category", category);
      bundle.putString("action", action);
      GlobalHelper.runOnUIThread(new Runnable() {
          @Override
          public void run() {
              Instance.DoSend(bundle);
          }
      });
  }

  public static void SendJson(final String event, String json) {
      Logger.d("FireabaseAnalys:" + event + " , " + json);
      final Bundle bundle = new Bundle();
      bundle.putString("category", event);

      // If json is not a valid object, the exception is printed and the bundle is still sent with
      // only the event name.
      try {
          JSONObject jsonObject = new JSONObject(json);
          Iterator<String> iterator = jsonObject.keys();
          while (iterator.hasNext()) {
              String key = iterator.next();
              // Every value is stored as a string, so {"level":3} gives the parameter "level" =
              // "3"; a key named "category" overwrites the event name, because it replaces the
              // same bundle entry.
              String value = jsonObject.optString(key, "");
              bundle.putString(key, value);
          }
      } catch (Exception e) {
          e.printStackTrace();
      }

      GlobalHelper.runOnUIThread(new Runnable() {
          @Override
          public void run() {
              Instance.DoSend(bundle);
          }
      });
  }

  private void DoSend(Bundle map) {
      // Lazy init uses the current activity as context; if that also fails, the event is dropped.
      if(Analytics == null) Init(GlobalHelper.getmCurrentActivity());

      if(Analytics == null) return;

      String category = map.getString("category");
      // The name is removed so it is not sent again as a parameter.
      map.remove("category");

      try {
          Analytics.logEvent(category, map);
      } catch (Throwable ex) {
          ex.printStackTrace();
      }
  }

    /**
     * Expects a JSON array of objects with id, name, price and index. Each object becomes one USD
     * item, and all are logged as VIEW_SEARCH_RESULTS with pageId as the list name.
     */
    public static void sendViewCharges(String pageId, String params) {
        try {
            List<Bundle> bundleList = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(params);
            // An empty array sends no event.
            if (jsonArray.length() == 0) {
                return;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Bundle bundle0 = new Bundle();
                bundle0.putString(FirebaseAnalytics.Param.ITEM_ID, jsonObject.getString("id"));
                bundle0.putString(FirebaseAnalytics.Param.ITEM_NAME, jsonObject.getString("name"));
                // getString returns numbers as text, so price may be 1.99 or "1.99". A missing key
                // or unparsable value aborts the whole event through the catch, as does a null
                // Analytics.
                bundle0.putDouble(FirebaseAnalytics.Param.PRICE, Double.parseDouble(jsonObject.getString("price")));
                bundle0.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
                //注意此处的index是具体的goods在列表中的位置，不要写成固定值
                bundle0.putLong(FirebaseAnalytics.Param.INDEX, Long.parseLong(jsonObject.getString("index")));
                bundleList.add(bundle0);
            }

            Bundle bundle = new Bundle();
            // The cast holds because bundleList was created as an ArrayList.
            bundle.putParcelableArrayList(FirebaseAnalytics.Param.ITEMS, (ArrayList<? extends Parcelable>) bundleList);
            bundle.putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, pageId);

            Analytics.logEvent(FirebaseAnalytics.Event.VIEW_SEARCH_RESULTS, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void sendCallCharge(String pageId, String params) {
        try {
            // Takes a single item object and logs it as ADD_TO_CART; any parse failure or null
            // Analytics is swallowed without output.
            JSONObject jsonObject = new JSONObject(params);
            Bundle bundle0 = new Bundle();
            bundle0.putString(FirebaseAnalytics.Param.ITEM_ID, jsonObject.getString("id"));
            bundle0.putString(FirebaseAnalytics.Param.ITEM_NAME, jsonObject.getString("name"));
            bundle0.putDouble(FirebaseAnalytics.Param.PRICE, Double.parseDouble(jsonObject.getString("price")));
            bundle0.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
            //注意此处的index是具体的goods在列表中的位置，不要写成固定值
            bundle0.putLong(FirebaseAnalytics.Param.INDEX, Long.parseLong(jsonObject.getString("index")));

            Bundle bundle = new Bundle();
            // ITEMS holds a list with a single Bundle here, like the other two methods.
            ArrayList<Bundle> items = new ArrayList<>();
            items.add(bundle0);
            bundle.putParcelableArrayList(FirebaseAnalytics.Param.ITEMS, items);

            Analytics.logEvent(FirebaseAnalytics.Event.ADD_TO_CART, bundle);
        } catch (Exception e) {
        }
    }

    public static void sendChargeSuccess(String pageId, String params) {
        try {
            List<Bundle> bundleList = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(params);
            Bundle bundle0 = new Bundle();
            bundle0.putString(FirebaseAnalytics.Param.ITEM_ID, jsonObject.getString("id"));
            bundle0.putString(FirebaseAnalytics.Param.ITEM_NAME, jsonObject.getString("name"));
            bundle0.putDouble(FirebaseAnalytics.Param.PRICE, Double.parseDouble(jsonObject.getString("price")));
            bundle0.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
            //注意此处的index是具体的goods在列表中的位置，不要写成固定值
            bundle0.putLong(FirebaseAnalytics.Param.INDEX, Long.parseLong(jsonObject.getString("index")));
            bundleList.add(bundle0);

            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList(FirebaseAnalytics.Param.ITEMS, (ArrayList<? extends Parcelable>) bundleList);
            bundle.putString(FirebaseAnalytics.Param.AFFILIATION, "Game");
            // VALUE repeats the one item's price, so the purchase total always equals that price.
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, Double.parseDouble(jsonObject.getString("price")));
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");

            Analytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The bundle's "category" key gives DoSend the campaign event's name.
     */
    public static void SendCampaignLog(final String text) {
        // text is carried as ITEM_ID, and the event takes the same UI-thread path as Send.
        final Bundle bundle = new Bundle();
        bundle.putString("category", FirebaseAnalytics.Event.CAMPAIGN_DETAILS);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, text);
        GlobalHelper.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Instance.DoSend(bundle);
            }
        });
    }
}
