/*
 * Tags Crashlytics reports with the game user's id and the game time in seconds. Each call reads
 * the current values afresh and swallows any error, so it can be called repeatedly.
 */
package com.games.gp.sdks.analysis.firebase;

import android.text.TextUtils;

import com.games.gp.sdks.utils.GlobalHelper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

class FirebaseCrashHelper {

    public static void Init(){
        appendUID();
    }

    public static void appendUID() {
        try{
            String uid = GlobalHelper.getGameUser().getUserId();
            // An empty id returns early, so any id set earlier stays in place.
            if(TextUtils.isEmpty(uid)){
                return;
            }
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.setUserId(uid);
        }catch(Exception e){
        }
    }

    public static void appendGameTime() {
        try{
            long gameTime = GlobalHelper.getGameTimeForSencods();
            FirebaseCrashlytics.getInstance().setCustomKey("game_time_seconds", gameTime);
        }catch(Exception e){
        }
    }


}
