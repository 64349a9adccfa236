package com.games.gp.sdks.ui.activity;

import org.json.JSONObject;

public class ActivityCenter {
	private String id, imageUrl;
	private int type;

	public ActivityCenter(JSONObject json) {
		id = json.optString("id");
		imageUrl = json.optString("image");
		type = json.optInt("type");
	}

	public String getId() {
		return id;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getType() {
		return type;
	}
}
