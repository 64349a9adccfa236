/*
 * Builds and sends the startup-parameter request: the token plus two counters computed from stored
 * and current time. Both counters read GlobalHelper.curTime as seconds and format it as yyyy-MM-dd
 * in the device's default time zone.
 */
package com.games.gp.sdks.user.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.games.gp.sdks.net.GPHttp;
import com.games.gp.sdks.utils.GlobalHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class AllParamNet {

    private SimpleDateFormat format;

    public AllParamNet() {
        format = new SimpleDateFormat("yyyy-MM-dd");
    }

    /**
     * Returns the raw response text, or "" when building or posting fails.
     */
    public String getAllParam(String token) {
        try {
            JSONObject params = new JSONObject();
            params.put("token", token);
            params.put("day_count", String.valueOf(getDayCount()));
            params.put("reg_count", String.valueOf(getRegCount()));
            return GPHttp.postString(CommonUrls.getUrlGetAllParam(), "data", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Counts calls made on the same calendar day: the first call of a day stores the date and
     * returns 1, and the third call that day returns 3; every call writes, so counting happens as
     * a side effect of each request.
     */
    private int getDayCount() {
        SharedPreferences spf = GlobalHelper.getmCurrentActivity().getSharedPreferences("day_count_file", Context.MODE_PRIVATE);
        String curTime = format.format(new Date(GlobalHelper.curTime * 1000));
        String loginTime = spf.getString("login_time", "");
        boolean isTodayLogin;
        if ("".equals(loginTime)) {
            isTodayLogin = false;
        } else if (curTime.equals(loginTime)) {
            isTodayLogin = true;
        } else {
            isTodayLogin = false;
        }
        int dayCount = 1;
        SharedPreferences.Editor edit = spf.edit();
        if (isTodayLogin) {
            dayCount = spf.getInt("day_count", 0) + 1;
            edit.putInt("day_count", dayCount);
        } else {
            edit.putInt("day_count", 1);
            edit.putString("login_time", curTime);
        }
        edit.apply();
        return dayCount;
    }

    /**
     * Buckets whole calendar days since registration: 0 or less gives 0, 1 to 3 map to themselves,
     * 4 to 7 give 4 and more give 5; e.g. registering five days ago gives 4.
     */
    private int getRegCount() {
        long regTime = UserAPI.getRegTime();
        String beginDateStr = format.format(new Date(regTime * 1000));

        String endDateStr = format.format(new Date(GlobalHelper.curTime * 1000));
        long day = 0;
        try {
            // Both dates are cut to day strings and parsed back, so the time within a day does not
            // count; a parse failure leaves day at 0.
            day = (format.parse(endDateStr).getTime() - format.parse(beginDateStr).getTime()) / (24 * 60 * 60 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (day <= 0)
            return 0;
        else if (day == 1)
            return 1;
        else if (day == 2)
            return 2;
        else if (day == 3)
            return 3;
        else if (day > 3 && day <= 7)
            return 4;
        else
            return 5;
    }
}
