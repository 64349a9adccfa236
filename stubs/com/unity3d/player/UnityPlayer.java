// Stand-in for Unity's player (not Unity's code): the game's messages are printed and kept for tests.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static Activity currentActivity;
    /** Each message as "object method payload", in the order sent. */
    public static final List<String> messages = new ArrayList<>();

    public static void UnitySendMessage(String object, String method, String payload) {
        String line = object + " " + method + " " + payload;
        synchronized (messages) {
            messages.add(line);
        }
        System.out.println("UnitySendMessage " + line);
    }
}
