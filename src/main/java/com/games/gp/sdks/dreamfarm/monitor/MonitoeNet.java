/*
 * Posts the given user data as check_data to the monitor check URL and returns the response text,
 * or an empty string if building or posting fails.
 */
package com.games.gp.sdks.dreamfarm.monitor;

import com.games.gp.sdks.dreamfarm.account.AccountUrlConfig;
import com.games.gp.sdks.net.GPHttp;

import org.json.JSONObject;

public class MonitoeNet {
	public static String check(String userdata) {

		JSONObject curObj = new JSONObject();
		try {
			curObj.put("check_data", userdata);
			return GPHttp.postString(AccountUrlConfig.getUrl_MonitorCheck(), "", curObj);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
