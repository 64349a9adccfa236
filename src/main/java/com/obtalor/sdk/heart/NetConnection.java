/*
 * Posts one heartbeat with the session, day and lifetime play times, then records the day value as
 * last_game_time.
 */
package com.obtalor.sdk.heart;

import android.content.Context;

import com.games.gp.sdks.net.GPHttp;
import com.games.gp.sdks.net.configs.LogUrlConfig;

import org.json.JSONObject;

public class NetConnection {


    private final static long  MILLIS_ONE_MINUTE = 1000 ;

    /**
     * Each millisecond figure is divided by MILLIS_ONE_MINUTE, which is 1000, using integer
     * division, so 125500 ms becomes 125. timeMillis is not sent. The method returns the response
     * string from GPHttp.
     */
    static String heart(Context context, long timeMillis, long curGameMillis, long curDayMillis, long totalGameRunningTime){

        long curTimeMins = curGameMillis / MILLIS_ONE_MINUTE;
        long dayTotalMins = curDayMillis / MILLIS_ONE_MINUTE;
        long totalTimesMins = totalGameRunningTime / MILLIS_ONE_MINUTE;

        JSONObject params = new JSONObject();
        try {
            params.put("ct", curTimeMins);
            params.put("dt", dayTotalMins);
            params.put("tt", totalTimesMins);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String data =  GPHttp.postString(LogUrlConfig.URL_HEART, "", params);

        try {
            // This is stored after the post, whatever the post returned.
            GameTimeChecker.setLastGameTime(context, dayTotalMins);
        }catch (Exception e){
            e.printStackTrace();
        }

        return data;
    }
}
