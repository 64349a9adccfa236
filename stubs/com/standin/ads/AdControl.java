// Stand-in test controls shared by the ad SDK stand-ins (not any vendor's code): failing and skipped units, main-looper posting, fixed revenue.
package com.standin.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class AdControl {
    // Unit / placement / zone ids whose loads report a failure; tests add to it.
    public static final Set<String> FAILING_UNITS = Collections.synchronizedSet(new HashSet<String>());

    // Units whose full-screen shows the user closes before the reward (Google Mobile Ads); tests add to it.
    public static final Set<String> SKIPPED_UNITS = Collections.synchronizedSet(new HashSet<String>());

    public static boolean fails(Object unit) {
        return FAILING_UNITS.contains(String.valueOf(unit));
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    // A second later: how long a full-screen ad stays on screen before the user closes it.
    public static void postLater(Runnable r) {
        new Handler(Looper.getMainLooper()).postDelayed(r, 1000);
    }

    // Revenue of one impression in USD, derived from the unit: its length / 10000.
    public static double revenue(String unit) {
        return unit == null ? 0 : unit.length() / 10000.0;
    }
}
