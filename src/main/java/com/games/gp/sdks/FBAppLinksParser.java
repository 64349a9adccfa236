/*
 * Placeholder with no behavior: the constructor and onGameStart both do nothing.
 */
package com.games.gp.sdks;

import android.app.Activity;

public class FBAppLinksParser {

    public FBAppLinksParser() {
    }

    public static void onGameStart(Activity activtiy) {
    }
}
