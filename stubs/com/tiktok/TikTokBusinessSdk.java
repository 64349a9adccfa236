// Stand-in for the TikTok Business SDK (not the vendor's code): keeps the events tracked and prints a line "TikTok <event>" for each.
package com.tiktok;

import android.content.Context;

import com.tiktok.appevents.base.EventName;
import com.tiktok.appevents.base.TTBaseEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TikTokBusinessSdk {
    // Test control: every event tracked, as "name" or "name properties".
    public static final List<String> tracked = Collections.synchronizedList(new ArrayList<>());

    public static class TTConfig {
        public TTConfig(Context context) {}
        public TTConfig setAppId(String appId) { return this; }
        public TTConfig setTTAppId(String ttAppId) { return this; }
    }

    public static void initializeSdk(TTConfig config) {}

    public static void trackTTEvent(EventName name) { track(name.toString()); }

    public static void trackTTEvent(EventName name, String eventId) { track(name + " " + eventId); }

    public static void trackTTEvent(TTBaseEvent event) { track(event.toString()); }

    private static void track(String event) {
        tracked.add(event);
        System.out.println("TikTok " + event);
    }
}
