/*
 * Posts userdata as the check_data field to the monitor-check URL through GPHttp.postString and
 * returns the reply, or an empty string if building or posting throws.
 */
package com.games.gp.sdks.simfarm.monitor;

import com.games.gp.sdks.net.GPHttp;
import com.games.gp.sdks.simfarm.account.AccountUrlConfig;

import org.json.JSONObject;

public class MonitoeNet {
    public static String check(String userdata) {
        JSONObject params = new JSONObject();
        try {
            params.put("check_data", userdata);
            return GPHttp.postString(AccountUrlConfig.getUrl_MonitorCheck(), "", params);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
