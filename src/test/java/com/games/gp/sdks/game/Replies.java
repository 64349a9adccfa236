package com.games.gp.sdks.game;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

/** What the game got: the last payload sent to the object "Game" and a method, or null. */
public class Replies {
    public static JSONObject last(String method) throws Exception {
        synchronized (UnityPlayer.messages) {
            for (int i = UnityPlayer.messages.size() - 1; i >= 0; i--) {
                String m = UnityPlayer.messages.get(i);
                if (m.startsWith("Game " + method + " ")) return new JSONObject(m.substring(method.length() + 6));
            }
        }
        return null;
    }
}
