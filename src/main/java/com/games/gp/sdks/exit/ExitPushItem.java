package com.games.gp.sdks.exit;

import org.json.JSONObject;

public class ExitPushItem {
	public int id;
	public String imgUrl;
	public String linkUrl;

	public static ExitPushItem Parse(int id, JSONObject json) {
		if (json == null) {
			return null;
		}
		ExitPushItem item = new ExitPushItem();
		item.id = id;
		item.imgUrl = json.optString("img");
		item.linkUrl = json.optString("link");
		return item;
	}
}
