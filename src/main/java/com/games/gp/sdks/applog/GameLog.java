/*
 * Log type 5 that carries an event group and an action. Both the cache data and the send data
 * store them under "event" and "action", and logs are posted to the events URL.
 */
package com.games.gp.sdks.applog;

import com.games.gp.sdks.net.configs.LogUrlConfig;

import org.json.JSONObject;

public class GameLog extends ILog {
	private String group;
	private String action;

	/**
	 * Used when reading the cache. group and action have no initializers, so the values
	 * parseFromJson sets during super(json) are kept. Adding initializers would wipe them.
	 */
	GameLog(JSONObject json) {
		super(json);
	}

	GameLog(String g, String a) {
		super(TYPE_GAME_LOG);
		group = g;
		action = a;
	}

	@Override
	void writeToJson(JSONObject json) {
		super.writeToJson(json);

		try {
			json.put("event", group);
			json.put("action", action);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	@Override
	void parseFromJson(JSONObject json) {
		super.parseFromJson(json);

		try {
			group = json.optString("event", "");
			// Missing fields become "".
			action = json.optString("action", "");
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	@Override
	String getUrl() {
		return LogUrlConfig.URL_EVENTS_LOG;
	}
}
