/*
 * Unlocks a Play Games achievement by id, using the achievements client of the configured
 * activity.
 */
package com.games.gp.sdks.google;

import com.google.android.gms.games.PlayGames;
import com.obtalor.sdk.base.SDKConfig;

public class AchievementApi {
    public static void unLock(String typeStr) {
        PlayGames.getAchievementsClient(SDKConfig.getActivity()).unlock(typeStr);
    }
}
