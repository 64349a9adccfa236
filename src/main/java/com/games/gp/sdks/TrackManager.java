package com.games.gp.sdks;

import android.app.Activity;

import com.games.gp.sdks.inf.BaseTrackPlat;
import com.games.gp.sdks.manage.GPManage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Hands each tracking event to every tracking plat that the build holds.
 */
public class TrackManager {
    private static List<BaseTrackPlat> mTracks = new ArrayList<>();

    public static void initTrack(Activity act) {
        mTracks.clear();
        mTracks.addAll(GPManage.getTrackClasses("com.games.gp.sdks.track", BaseTrackPlat.class));
        for (BaseTrackPlat track : mTracks) {
            try {
                track.onGameActivityStart(act);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void onRegister() {
        for (BaseTrackPlat track : mTracks) {
            try {
                track.onRegister();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void onParamConfig(JSONObject json) {
        for (BaseTrackPlat track : mTracks) {
            try {
                track.onParamConfig(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void onPurchase(BaseTrackPlat.PurchaseEventData data) {
        for (BaseTrackPlat track : mTracks) {
            try {
                track.onPurchase(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void onAds(BaseTrackPlat.AdsEventData data) {
        for (BaseTrackPlat track : mTracks) {
            try {
                track.onAds(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void sendEvent(String eventName, String eventParams) {
        for (BaseTrackPlat track : mTracks) {
            try {
                track.sendEvent(eventName, eventParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
