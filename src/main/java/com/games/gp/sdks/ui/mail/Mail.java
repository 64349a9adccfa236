package com.games.gp.sdks.ui.mail;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Mail {
	public String id = "", title = "", content = "", value = "";
	public int type = 0, isRead = 0, isReward = 0;

	public Mail() {
	}

	public Mail(JSONObject json) {
		id = json.optString("id");
		title = json.optString("title");
		content = json.optString("content");
		value = json.optString("value");
		type = json.optInt("type");
		isRead = json.optInt("isRead");
		isReward = json.optInt("isReward");
	}

	public String toJson(List<Mail> mails) {
		JSONArray array = new JSONArray();
		try {
			for (Mail m : mails) {
				array.put(new JSONObject().put("id", m.id).put("title", m.title).put("content", m.content)
						.put("value", m.value).put("type", m.type).put("isRead", m.isRead).put("isReward", m.isReward));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return array.toString();
	}
}
