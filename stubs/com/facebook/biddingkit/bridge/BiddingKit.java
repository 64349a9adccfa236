// Stand-in for Facebook Bidding Kit (not the vendor's code).
package com.facebook.biddingkit.bridge;

import android.app.Application;

public class BiddingKit {
    public static boolean initialized;

    public static void init(Application application) {
        initialized = true;
    }
}
