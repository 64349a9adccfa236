/*
 * Holds the game event groups the server has enabled, and reportGameLog checks it before sending.
 * Names are only ever added, never removed, and until setEventSwitchs runs every check returns
 * false.
 */
package com.games.gp.sdks.applog;

import android.text.TextUtils;

import java.util.HashSet;

import org.json.JSONArray;

public class GameEventsSwichManager {

    private static HashSet<String> openLogs = new HashSet<>();

    public static void setEventSwitchs(JSONArray array) {
        if (array == null) {
            return;
        }

        try {
            for (int i = 0; i < array.length(); i++) {
                String n = array.getString(i);
                if (TextUtils.isEmpty(n)) {
                    continue;
                }
                openLogs.add(n);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean checkCanUpload(String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        if (openLogs == null || openLogs.size() == 0) {
            return false;
        }
        return openLogs.contains(name);
    }
}
