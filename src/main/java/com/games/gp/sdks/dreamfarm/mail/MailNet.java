/*
 * Posts mail requests through GPHttp to AccountUrlConfig URLs and returns the response body;
 * fetching sends an empty JSON object, and receiving sends the given ids.
 */
package com.games.gp.sdks.dreamfarm.mail;

import com.games.gp.sdks.dreamfarm.account.AccountUrlConfig;
import com.games.gp.sdks.net.GPHttp;

import org.json.JSONObject;

public class MailNet {
	public static String getMail() {

		JSONObject curObj = new JSONObject();
		try {
			return GPHttp.postString(AccountUrlConfig.getUrl_MailGet(), "", curObj);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String ReceiveMail(String mailIds) {

		JSONObject curObj = new JSONObject();
		try {
			curObj.put("mail_ids", mailIds);
			return GPHttp.postString(AccountUrlConfig.getUrl_MailReceive(), "", curObj);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Errors are printed and turned into an empty string.
		return "";
	}

}
