/*
 * Holds one image ad: the URLs and text read from server JSON, plus load-state flags that
 * MobiGame's image chain updates. Parse maps img, icon and download_link to imageUrl, logoUrl and
 * value.
 */
package com.games.gp.sdks.ads.channel.mobigame;

import com.games.gp.sdks.utils.JsonUtils;

import org.json.JSONObject;

public class MobiGameAdItem {
	public int id;
	public String imageUrl;
	public String logoUrl;
	public String value;
	public String title;
	public String description;
	public boolean isImageLoaded;
	/**
	 * MobiGame clears this flag after a download fails while online, which takes the ad out of
	 * further attempts.
	 */
	public boolean needTryLoadImage = true;
	public boolean isGameToShow;

	/**
	 * 读取json
	 */
	public static MobiGameAdItem Parse(JSONObject json) {
		if (json == null) {
			return null;
		}
		MobiGameAdItem item = new MobiGameAdItem();
		item.id = JsonUtils.GetInt(json, "id", 0);
		item.title = JsonUtils.GetString(json, "title", "");
		item.imageUrl = JsonUtils.GetString(json, "img", "");
		item.logoUrl = JsonUtils.GetString(json, "icon", "");
		item.value = JsonUtils.GetString(json, "download_link", "");
		item.description = JsonUtils.GetString(json, "description", "");

		return item;
	}
}
