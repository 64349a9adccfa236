// Stand-in for Play Games services v2 (not the vendor's code).
package com.google.android.gms.games;

import android.content.Context;

public class PlayGamesSdk {
    public static void initialize(Context context) {}
}
