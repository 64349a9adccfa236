/*
 * Packs the hero, items, type, level and pet fields inherited from BaseLog into a JSON record
 * tagged logid 6 and queues it in LogCache under id 6.
 */
package com.obtalor.gamecenter.sdk.offline.log;

import com.games.gp.sdks.logs.LogCache;

import org.json.JSONObject;

public class SnapLog extends BaseLog {

	@Override
	public void sendLog(String callback) {
		try {
			JSONObject clickJson = new JSONObject();
			clickJson.put("logid", 6);
			clickJson.put("HeroID", heroId);
			clickJson.put("items", items);
			clickJson.put("type", type);
			clickJson.put("level", level);
			clickJson.put("petId", petId);

			// Each extra is left out only when it equals the empty string exactly.
			if(!"".equals(param)){
				clickJson.put("param", param);
			}
			
			if(!"".equals(param2)){
				clickJson.put("param2", param2);
			}
			
			LogCache.addCache(6, clickJson);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
