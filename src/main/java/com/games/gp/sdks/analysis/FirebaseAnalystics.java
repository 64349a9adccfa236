/*
 * Forwards game analytics events to Firebase Analytics. Send, SendJson and SendCampaignLog pack a
 * Bundle whose "category" entry is the event name and post it as a MSG_SEND_LOG message to the
 * single Instance; OnHandlerMessage passes it to DoSend, which removes "category" and logs the
 * rest as event parameters, creating the shared client first if needed. The three commerce methods
 * build item bundles from JSON and call logEvent directly on the caller's thread, so they depend
 * on Init having already set Analytics.
 */
package com.games.gp.sdks.analysis;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.games.gp.sdks.HandlerAble;
import com.games.gp.sdks.Logger;
import com.games.gp.sdks.ad.AdSDKApi;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class FirebaseAnalystics extends HandlerAble
{
    /**
     * Message code that OnHandlerMessage routes to DoSend.
     */
    private static final int MSG_SEND_LOG = 1;
    /**
     * Sole instance, created when the class loads; the private constructor keeps it the only one.
     */
    private static FirebaseAnalystics Instance = new FirebaseAnalystics();
    /**
     * Shared Firebase client, null until Init succeeds; once set, further Init calls return at
     * once.
     */
    private static FirebaseAnalytics Analytics;
    private FirebaseAnalystics(){}

    /**
     * The activity argument is not read; the client is built from AdSDKApi.GetContext(). A failure
     * is caught and leaves Analytics null, so DoSend can try again later.
     */
    public static void Init(Activity activity)
    {
        if(Analytics != null)
            return;
        try
        {
            Analytics = FirebaseAnalytics.getInstance(AdSDKApi.GetContext());
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
    }
    public static void StartActivity(Activity activity)
    {
    }
    public static void StopActivity(Activity activity)
    {
    }
    /**
     * The action travels as a parameter of the event named by category, so Send("level","win")
     * logs event "level" with action="win".
     */
    public static void Send(String category, String action)
    {
        Logger.d("FireabaseAnalys:" +category + " , " + action);
        Bundle bundle = new Bundle();
        bundle.putString("category",category);
        bundle.putString("action",action);
        Message msg = new Message();
        msg.what = MSG_SEND_LOG;
        msg.obj = bundle;
        Instance.SendMessage(msg);
    }
    public static void SendJson(String eventName, String jsonPair)
    {
        Logger.d("FireabaseAnalys:" +eventName + " , " + jsonPair);
        Bundle bundle = new Bundle();
        bundle.putString("category",eventName);
        try
        {
            // Each top-level key becomes a string parameter through optString, so {"lv":3} gives
            // lv="3"; if the text does not parse, the event is still posted with only its name.
            JSONObject jsonObject = new JSONObject(jsonPair);
            Iterator<String> it = jsonObject.keys();
            while(it.hasNext())
            {
                String k = it.next();
                String val = jsonObject.optString(k,"");
                bundle.putString(k,val);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        Message msg = new Message();
        msg.what = MSG_SEND_LOG;
        msg.obj = bundle;
        Instance.SendMessage(msg);
    }
    private void DoSend(Bundle _map)
    {
        // Retries creation in case an earlier Init failed; if it fails again the event is dropped.
        if(Analytics == null)
            Init(AdSDKApi.GetContext());
        if(Analytics == null)
            return;
        String category = _map.getString("category");
        // Removed so the event name is not also sent as one of its own parameters.
        _map.remove("category");
        try
        {
            Analytics.logEvent(category,_map);
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
    }

    /**
     * build firebase event
     */
    public static void sendViewCharges(String remark, String json) {
        // Expects a JSON array of objects, each with id, name, price and index; an empty array
        // logs nothing, and a missing field or null Analytics ends up in the catch.
        try {
            ArrayList<Bundle> paramsArray = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(json);
            if (jsonArray.length() == 0) {
                return;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                Bundle paramBundle = new Bundle();
                paramBundle.putString("item_id", jsonObject.getString("id"));
                paramBundle.putString("item_name", jsonObject.getString("name"));
                // Price and index are read as strings and parsed, so "0.99" gives 0.99 and index
                // "2" gives index 2; a bad entry drops the whole event.
                paramBundle.putDouble("price", Double.parseDouble(jsonObject.getString("price")));
                // Every item is reported in USD whatever the input holds.
                paramBundle.putString("currency", "USD");
                paramBundle.putLong("index", Long.parseLong(jsonObject.getString("index")));
                paramsArray.add(paramBundle);
            }
            Bundle paramBundle = new Bundle();
            paramBundle.putParcelableArrayList("items", paramsArray);
            // The remark names the whole list rather than any single item.
            paramBundle.putString("item_list", remark);
            Analytics.logEvent("view_search_results", paramBundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * build firebase event
     */
    public static void sendCallCharge(String remark, String json) {
        try {
            // Expects one JSON object with the same four fields as an array entry; any failure is
            // dropped without a trace being printed.
            JSONObject jsonObject = new JSONObject(json);
            Bundle paramBundle = new Bundle();
            paramBundle.putString("item_id", jsonObject.getString("id"));
            paramBundle.putString("item_name", jsonObject.getString("name"));
            paramBundle.putDouble("price", Double.parseDouble(jsonObject.getString("price")));
            paramBundle.putString("currency", "USD");
            paramBundle.putLong("index", Long.parseLong(jsonObject.getString("index")));

            Bundle bundle = new Bundle();
            // A single item goes in as a list of one, like the list used by the other two
            // events.
            ArrayList<Bundle> items = new ArrayList<>();
            items.add(paramBundle);
            bundle.putParcelableArrayList("items", items);
            Analytics.logEvent("add_to_cart", bundle);
        } catch (Exception e) {

        }
    }

    /**
     * build firebase event
     */
    public static void sendChargeSuccess(String remark, String json) {
        try {
            ArrayList<Bundle> paramsArray = new ArrayList<>();
            // Builds the purchase from one item object; price is parsed twice, once for the item
            // and once for value.
            JSONObject jsonObject = new JSONObject(json);
            Bundle paramBundle = new Bundle();
            paramBundle.putString("item_id", jsonObject.getString("id"));

            paramBundle.putString("item_name", jsonObject.getString("name"));
            paramBundle.putDouble("price", Double.parseDouble(jsonObject.getString("price")));
            paramBundle.putString("currency", "USD");
            paramBundle.putLong("index", Long.parseLong(jsonObject.getString("index")));
            paramsArray.add(paramBundle);

            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("items", paramsArray);
            bundle.putString("affiliation", "Game");

            // paramBundle is the same object already held by the list, so this entry still appears
            // in the items sent below.
            paramBundle.putDouble("value", Double.parseDouble(jsonObject.getString("price"))); // 价格总计
            bundle.putString("currency", "USD");
            Analytics.logEvent("ecommerce_purchase", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * build firebase event
     */
    public static void SendCampaignLog(String url) {
        // Uses Firebase's predefined campaign-details event name with the URL as item_id, through
        // the same handler path as Send.
        Bundle bundle = new Bundle();
        bundle.putString("category",FirebaseAnalytics.Event.CAMPAIGN_DETAILS);
        bundle.putString("item_id",url);
        Message msg = new Message();
        msg.what = MSG_SEND_LOG;
        msg.obj = bundle;
        Instance.SendMessage(msg);
    }
    @Override
    protected void OnHandlerMessage(Message msg)
    {
        // Messages with any other code are ignored.
        if(msg.what == MSG_SEND_LOG)
            DoSend((Bundle) msg.obj);
    }
}
