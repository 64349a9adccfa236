// Stand-in test controls shared by the ad SDK stand-ins (not any vendor's code): failing units, main-looper posting, fixed revenue.
package com.standin.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class AdControl {
    // Unit / placement / zone ids whose loads report a failure; tests add to it.
    public static final Set<String> FAILING_UNITS = Collections.synchronizedSet(new HashSet<String>());

    public static boolean fails(Object unit) {
        return FAILING_UNITS.contains(String.valueOf(unit));
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    // Revenue of one impression in USD, derived from the unit: its length / 10000.
    public static double revenue(String unit) {
        return unit == null ? 0 : unit.length() / 10000.0;
    }
}
