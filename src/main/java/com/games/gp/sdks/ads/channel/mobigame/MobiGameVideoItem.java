/*
 * Holds one video ad: its remote video, image and link URLs, the local paths MobiGame fills in
 * once the files are on disk, and a retry counter. Parse reads video_link, image and issue_link
 * and takes the orientation from GlobalHelper.
 */
package com.games.gp.sdks.ads.channel.mobigame;

import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.JsonUtils;
import com.games.gp.sdks.utils.Logger;

import org.json.JSONObject;

public class MobiGameVideoItem {

	public int id;
	public boolean isVideoLandscape;
	public String videoUrl = "";
	public String imageUrl = "";
	public String linkPath = "";
	public String localVideoPath = "";
	public String localVideoImagePath = "";
	/** video加载次数，达到3次后就不再尝试 */
	int tryLoadTimes = 0;

	/**
	 * Joins the fields with no separator between entries, for logging.
	 */
	@Override
	public String toString() {
		StringBuffer build = new StringBuffer();
		build.append("videoUrl:" + videoUrl);
		build.append("imageUrl:" + imageUrl);
		build.append("linkPath:" + linkPath);
		build.append("localVideoPath:" + localVideoPath);
		build.append("localVideoImagePath:" + localVideoImagePath);

		return build.toString();
	}

	public static MobiGameVideoItem Parse(JSONObject json) {
		MobiGameVideoItem item = new MobiGameVideoItem();

		try {
			item.id = JsonUtils.GetInt(json, "id", 0);
			item.isVideoLandscape = GlobalHelper.ishorizontal;
			item.videoUrl = JsonUtils.GetString(json, "video_link", "");
			item.imageUrl = JsonUtils.GetString(json, "image", "");
			item.linkPath = JsonUtils.GetString(json, "issue_link", "");
			// Returns null when any of the three URLs is empty; an exception while reading also
			// gives null.
			if ("".equals(item.videoUrl) || "".equals(item.imageUrl)
					|| "".equals(item.linkPath)) {
				item = null;
			}

		} catch (Exception e) {
			item = null;
			Logger.printStackTrace(e);
		}
		return item;
	}
}
