/*
 * Fills an outgoing JSON parameter object from the AccUserLoginData singleton. It writes guid and
 * server_id, and writes the platform user id under both username and aid only when that id is set.
 */
package com.obtalor.sdk.game.atmhero;

import android.text.TextUtils;

import com.games.gp.sdks.inf.IParam;
import com.obtalor.sdk.game.atmhero.account.AccUserLoginData;

import org.json.JSONObject;

public class AtmHeroParam implements IParam {
	@Override
	public void fillParam(JSONObject param) {
        try {
        			param.put("guid", AccUserLoginData.Instance().getGuid());
					param.put("server_id", AccUserLoginData.Instance().getServerID());
					// TextUtils.isEmpty is true for both null and "", so in either case neither
					// username nor aid is written.
					if(!TextUtils.isEmpty(AccUserLoginData.Instance().getPlatUserId())){
						param.put("username", AccUserLoginData.Instance().getPlatUserId());
						param.put("aid", AccUserLoginData.Instance().getPlatUserId());
					}

        } catch (Exception e) {
            e.printStackTrace();
        }
	}
}
