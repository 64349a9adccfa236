/*
 * Rebuilds a cached log from JSON by its "logType". Only type 5 is known, and anything else
 * returns null, so sendCachedLogs and removeTimeoutLog skip it.
 */
package com.games.gp.sdks.applog;

import org.json.JSONObject;

public class LogHelper {

	static ILog parse(JSONObject json) {
		if (json == null) {
			return null;
		}
		int type = json.optInt("logType", 0);
		switch (type) {
			case ILog.TYPE_GAME_LOG:
				return new GameLog(json);
		}
		return null;
	}
}
