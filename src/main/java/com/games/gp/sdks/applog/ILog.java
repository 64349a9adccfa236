/*
 * Base for cached logs, holding an id, a creation time in seconds and a type. toWriteData stores
 * those three fields plus the subclass fields for the cache, while getSendData returns only the
 * subclass fields. Subclasses provide getUrl, writeToJson and parseFromJson.
 */
package com.games.gp.sdks.applog;

import org.json.JSONObject;

abstract class ILog {
	static final int TYPE_GAME_LOG = 5;

	private long logId;
	private long localTime;
	private int logType;


	ILog(JSONObject json) {
		logId = json.optLong("logId", 0);
		// The default of -1 makes addCache and removeCache skip this log.
		logType = json.optInt("logType", -1);
		localTime = json.optLong("localTime", 0);

		// Called from the constructor, so it runs before the subclass constructor body.
		parseFromJson(json);
	}

	ILog(int type) {
		// Each new log takes the next persisted id.
		logId = IDCreator.get();
		localTime = System.currentTimeMillis() / 1000;
		logType = type;
	}

	long getLocalTime() {
		return localTime;
	}

	long getLogId() {
		return logId;
	}

	int getLogType() {
		return logType;
	}

	String getUrl() {
		// An empty URL makes the send methods return without posting.
		return "";
	}


	/**
	 * 用于写入到日志
	 *
	 * @return json字串
	 */
	final JSONObject toWriteData() {
		JSONObject json = new JSONObject();
		try {
			json.put("logId", logId);
			json.put("logType", logType);
			json.put("localTime", localTime);
			writeToJson(json);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return json;
	}

	/**
	 * 用于执行发送，非缓存写入
	 *
	 * @return 给服务器的数据
	 */
	final JSONObject getSendData() {
		JSONObject json = new JSONObject();
		writeToJson(json);
		return json;
	}


	void writeToJson(JSONObject json) {
	}

	void parseFromJson(JSONObject json) {
	}


}
