/*
 * Wraps Play Games sign-in and player lookup. loginGames first checks whether the user is already
 * authenticated. If not, it runs an interactive sign-in, then fetches the player id. Each path
 * ends in a wrapper callback that passes on a player id, or "" on failure. A 30-second timer calls
 * the same wrapper with "", and an AtomicBoolean lets only the first result reach the caller.
 * initServics must have initialized the Play Games SDK before these calls.
 */
package com.games.gp.sdks.google;

import android.text.TextUtils;
import android.util.Log;

import com.games.gp.sdks.ChannelPlatManager;
import com.games.gp.sdks.applog.AppLog;
import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;

import java.util.concurrent.atomic.AtomicBoolean;

public class GPServices {

    public static void initServics(){
        PlayGamesSdk.initialize(GlobalHelper.getmCurrentActivity());
    }

    /**
     * Delivers the current player's id, or "" if the lookup fails. The callback is always called
     * exactly once when the task completes.
     */
    public static void getPlayerId(Action<String> mcallback) {
        Logger.i("showLogin =");
        PlayGames.getPlayersClient(GlobalHelper.getmCurrentActivity()).getCurrentPlayer()
                .addOnCompleteListener(mTask -> {
                    if (mTask.isSuccessful()) {
                        AppLog.reportSysLog("PlayGamesLogin","success");
                        Logger.i("playerId: " + mTask.getResult().getPlayerId());
                        mcallback.onResult(mTask.getResult().getPlayerId());
                    } else {
                        AppLog.reportSysLog("PlayGamesLogin","getPlayersClient :" + mTask.getException().getMessage());
                        Log.i("Unity","111"+ "xxx: " + mTask.getException().getMessage()+ ","+mTask.toString());
                        mcallback.onResult("");
                    }
                });
    }

    /**
     * The timer, the sign-in failure and the player lookup all feed the wrapper. A slow login that
     * has already hit the 30000 ms timeout is dropped for the caller, but the wrapper still sends
     * its Succ or Fail event on every call.
     */
    public static void loginGames(Action<String> callback){
        AppLog.reportSysLog("PlayGamesLogin","Request");
        SendEvent("PlayGamesLogin","Request");
        // only the first result (login or timeout) reaches the caller
        AtomicBoolean flag = new AtomicBoolean(true);
        Action<String> wrapper = new Action<String>() {
            @Override
            public void onResult(String value) {
                // getAndSet returns true only for the first call, so at most one value reaches
                // callback.
                if(flag.getAndSet(false)){
                    callback.onResult(value);
                }
                if(!TextUtils.isEmpty(value)){
                    SendEvent("PlayGamesLogin","Succ");
                }else{
                    SendEvent("PlayGamesLogin","Fail");
                }
            }
        };
        GlobalHelper.waitForMillIs(new Runnable() {
            @Override
            public void run() {
                AppLog.reportSysLog("PlayGamesLogin","Timeout");
                SendEvent("PlayGamesLogin","Timeout");
                wrapper.onResult("");
            }
        },30000L);
        // An already authenticated user skips signIn() and goes straight to the player id lookup.
        checkSignIn(authenticated -> {
            if( authenticated ){
                getPlayerId(wrapper);
            }else{
                PlayGames.getGamesSignInClient(GlobalHelper.getmCurrentActivity()).signIn().addOnCompleteListener(signInTask -> {
                    if (signInTask.isSuccessful()) {
                        getPlayerId(wrapper);
                    } else {
                        AppLog.reportSysLog("PlayGamesLogin","getGamesSignInClient :" + signInTask.getException().getMessage());
                        wrapper.onResult("");
                    }
                });
            }
        });
    }

    /**
     * Reports false when the authentication check task fails, as well as when the user is not
     * signed in.
     */
    public static void checkSignIn(Action<Boolean> callback) {
        PlayGames.getGamesSignInClient(GlobalHelper.getmCurrentActivity()).isAuthenticated().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Log.i("Unity","xxx: " + task.getResult().isAuthenticated());
                callback.onResult(task.getResult().isAuthenticated());
            } else {
                Log.i("Unity","111"+ "xxx: " + task.getException().getMessage()+ ","+task.toString());
                callback.onResult(false);
            }
        });
    }

    private static void SendEvent(String key,String value){
        ChannelPlatManager.sendEvent(key,value,"fireabase");
    }

}
