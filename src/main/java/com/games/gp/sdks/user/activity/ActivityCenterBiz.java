/*
 * Holds the activity list received from the server and forwards it to the Unity side. getActData
 * builds ActivityCenter entries, starts an image download for each entry with a non-empty image
 * URL and keeps only those, caches the raw array text in a static field, then sends
 * {"status":1,"data":[...]} to the callback registered through SetOnGotActivityDataCallback.
 * Registering the callback later replays the cached text, so Unity can get the data in either call
 * order.
 */
package com.games.gp.sdks.user.activity;

import com.games.gp.sdks.ui.activity.ActivityCenter;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.ImageDownloader;
import com.games.gp.sdks.utils.UnityHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityCenterBiz {
    private static ActivityCenterBiz instance = null;
    private ImageDownloader downloader = null;
    public ArrayList<ActivityCenter> activityCenters = null;
    public String iconUrl;
    public String iconPath;
    /**
     * Raw text of the whole received array, including entries dropped for lacking an image URL; it
     * is static so the callback setter can replay it.
     */
    private static String activityCentersdatas;
    private static String _OnGotActDataCallbackName;
    public ActivityCenterBiz() {
        downloader = new ImageDownloader(GlobalHelper.getmCurrentActivity());
    }

    public static ActivityCenterBiz getInstance() {
        if (instance == null) {
            instance = new ActivityCenterBiz();
        }
        return instance;
    }

    public void getActData(JSONArray array) {
        JSONObject json;
        try {
            // A null or empty array changes nothing: the previous list, cache and callback state
            // stay as they were.
            if (array != null && array.length() > 0) {
                activityCentersdatas = array.toString();
                activityCenters = new ArrayList<>(array.length());
                for (int i = 0; i < array.length(); i++) {
                    json = array.getJSONObject(i);
                    ActivityCenter activityCenter = new ActivityCenter(json);
                    // Entries whose image URL is empty are left out of activityCenters but remain
                    // in the cached text sent to Unity.
                    if (!"".equals(activityCenter.getImageUrl())) {
                        downloader.getPic(activityCenter.getImageUrl());
                        activityCenters.add(activityCenter);
                    }
                }
                try {
                    String msg = (activityCentersdatas != null) ? activityCentersdatas : "";
                    JSONObject _json = new JSONObject();
                    _json.put("status", 1);
                    _json.put("data", new JSONArray(msg));
                    msg = _json.toString();
                    sendMessageToUnity(_OnGotActDataCallbackName, msg);
                } catch (Throwable e1) {
                    try {
                        sendMessageToUnity(_OnGotActDataCallbackName, "");
                    } catch (Exception e) {
                        activityCenters = null;
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            activityCenters = null;
            e.printStackTrace();
        }
    }

    public static void SetOnGotActivityDataCallback(String callbackName) {
        _OnGotActDataCallbackName = callbackName;
        // Before any data arrives, the empty string fails to parse as an array, msg stays empty
        // and Unity receives "".
        String msg = (activityCentersdatas != null) ? activityCentersdatas : "";
        try {
            JSONObject _json = new JSONObject();
            _json.put("status", 1);
            _json.put("data", new JSONArray(msg));
            msg = _json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!"".equals(activityCentersdatas))
            sendMessageToUnity(callbackName, msg);
    }

    private static void sendMessageToUnity(String callbackName, String msg) {
        UnityHelper.UnitySendMessage("SDKLinkUI", callbackName, msg);
    }
}
