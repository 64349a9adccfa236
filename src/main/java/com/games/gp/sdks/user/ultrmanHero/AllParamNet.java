/*
 * Builds and posts the all-param request with two counters derived from dates: how many times it
 * has been called on the current calendar day, and a bucket for days since registration. Both
 * times come in seconds, from GlobalHelper.curTime and Cache.getRegTime, and are formatted as
 * yyyy-MM-dd in the default time zone.
 */
package com.games.gp.sdks.user.ultrmanHero;

import android.content.Context;
import android.content.SharedPreferences;

import com.games.gp.sdks.net.JoymHttp;
import com.games.gp.sdks.utils.GlobalHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class AllParamNet {
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    public String getAllParam() {
        try {
            JSONObject jsonparam = new JSONObject();
            jsonparam.put("day_count", getDayCount());/*获取登录天数*/
            jsonparam.put("reg_count", getRegCount());/*注册天数*/
            return JoymHttp.postString(UltrmanUrls.getUrlGetAllParam(), jsonparam);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private int getDayCount() {
        SharedPreferences spf = GlobalHelper.getmCurrentActivity().getSharedPreferences("day_count_file", Context.MODE_PRIVATE);
        String curTime = format.format(new Date(GlobalHelper.curTime * 1000L));
        final String login_time = spf.getString("login_time", "");

        int default_day_count = 1;
        SharedPreferences.Editor edit = spf.edit();
        // A changed date or first run restarts the count at 1; on the same day it is the stored
        // count plus 1, so the third request today sends 3.
        if ("".equals(login_time)||!curTime.equals(login_time)) {
            edit.putInt("day_count", default_day_count);
            edit.putString("login_time", curTime);
        }else{
        	 default_day_count = spf.getInt("day_count", 0)+ 1;
        	 edit.putInt("day_count", default_day_count);
		}
        edit.apply();
        return default_day_count;
    }

    private int getRegCount() {
        // Formatting and then reparsing drops the time of day, so the difference is in whole
        // calendar days.
        String regtime1 = format.format(new Date(Cache.getRegTime() * 1000L));
        String curTime1 = format.format(new Date(GlobalHelper.curTime * 1000L));
        long second_day = 0;
        try {
            second_day = (format.parse(curTime1).getTime() - format.parse(regtime1).getTime()) / (1000 * 60 * 60 * 24);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Buckets: 0 or negative days give 0, 1 to 3 days map to themselves, 4 to 7 give 4 and
        // more than 7 give 5; registration 10 days ago sends 5, and a parse failure leaves 0.
        if (second_day <= 0) {
            return 0;
        } else if (second_day == 1) {
            return 1;
        } else if (second_day == 2) {
            return 2;
        } else if (second_day == 3) {
            return 3;
        } else if (second_day > 3 && second_day <= 7) {
            return 4;
        } else {
            return 5;
        }
    }
}
