/*
 * Adds the forge shop user's guid and a fixed server id of 1 to the given JSON object, plus
 * username and aid when a platform user name is set.
 */
package com.games.gp.sdks.forgeshop;

import android.text.TextUtils;

import com.games.gp.sdks.forgeshop.account.AccUserLoginData;
import com.games.gp.sdks.inf.IParam;

import org.json.JSONObject;

public class ForgeShopParam implements IParam {

	@Override
	public void fillParam(JSONObject extJO) {
		try {
			 
			extJO.put("guid", AccUserLoginData.Instance().getGuid());
			extJO.put("server_id", "1");
			// Both fields get the same platform user name.
			if(!TextUtils.isEmpty(AccUserLoginData.Instance().getPlatUserName())) {
				extJO.put("username", AccUserLoginData.Instance().getPlatUserName());
				extJO.put("aid", AccUserLoginData.Instance().getPlatUserName());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
