// Stand-in for Facebook Audience Network (not the vendor's code): a bidder token made from the app.
package com.facebook.ads;

import android.content.Context;

public class BidderTokenProvider {
    public static String getBidderToken(Context context) {
        return "token-" + context.getPackageName();
    }
}
