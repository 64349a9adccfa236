/*
 * Packs page, id and the optional extra params inherited from BaseLog into a JSON record tagged
 * logid 7, and queues it in LogCache under the same id 7.
 */
package com.obtalor.gamecenter.sdk.offline.log;

import com.games.gp.sdks.logs.LogCache;

import org.json.JSONObject;

public class ClickLog extends BaseLog {

	@Override
	public void sendLog(String callback) {
		try {
			JSONObject clickJson = new JSONObject();
			clickJson.put("logid", 7);
			clickJson.put("page", page);
			clickJson.put("id", id);
			
			if(!"".equals(param)){
				clickJson.put("param", param);
			}
			
			if(!"".equals(param2)){
				clickJson.put("param2", param2);
			}
			
			LogCache.addCache(7, clickJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
