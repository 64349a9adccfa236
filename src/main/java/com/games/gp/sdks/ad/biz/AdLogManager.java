/*
 * Reports an ad result with no push type to the ad network on a background thread, so the caller
 * returns at once.
 */
package com.games.gp.sdks.ad.biz;

import com.games.gp.sdks.ad.models.PushType;
import com.games.gp.sdks.ad.net.ADNet;

public class AdLogManager {
    public static void sendNotAdLog(final String _channelType, final int position, final String message) {
        // Each call starts a new thread that nothing tracks or joins.
        new Thread(new Runnable() {

            @Override
            public void run() {
                ADNet.getInstance().SendAdResult(_channelType, PushType.Null, position, message, "");
            }
        }).start();
    }
}
