/*
 * Static setters that let game code record player score, level, charges, drop count and free-form
 * data into one shared ActivityData instance.
 */
package com.games.gp.sdks.user;

import com.games.gp.sdks.data.ActivityData;

public class ActivityHelper {
    /**
     * One instance for the whole process; each setter overwrites only its own field on it.
     */
    public static final ActivityData mData = new ActivityData();
    public static void setPlayerScore(int score){
        mData.setScore(score);
    }

    public static void setPlayerData(String data) {
        mData.setData(data);
    }
    public static void setPlayerDayCharge(int dayCharge) {
        mData.setDayCharge(dayCharge);
    }
    public static void setPlayerTotalPrice(int totalPrice) {
        mData.setTotalPrice(totalPrice);
    }
    public static void setPlayerLevel(int level) {
        mData.setLevel(level);
    }

    public static void setPlayerDropCount(String dropCount) {
        mData.setDropCount(dropCount);
    }
}
