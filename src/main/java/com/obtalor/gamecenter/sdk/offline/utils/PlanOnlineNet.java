/*
 * Makes the blocking HTTP requests for online archives, PVP, 3v3, rankings and mail. Each method
 * puts its arguments into a JSONObject under fixed field names, posts it to an endpoint from
 * UltrmanUrls, and returns the response string as is. The V2 methods and pvpMulti post to static
 * UltrmanUrls fields through JoymHttp.postL. The rest use JoymHttp.postString, mostly with
 * UltrmanUrls getter methods. Exceptions are caught inside each method, the stack trace is
 * printed, and an empty string is returned instead. The exceptions are delMailList, which returns
 * null, and getParamConfig, which sends no request. No state is kept between calls.
 */
package com.obtalor.gamecenter.sdk.offline.utils;

import com.games.gp.sdks.net.JoymHttp;
import com.games.gp.sdks.utils.Logger;

import org.json.JSONObject;

/**
 * 发送请求并处理请求返回结果
 */

public class PlanOnlineNet {

	/**
	 * The whole game JSON string is sent as the value of one user_data field rather than merged
	 * into the body. Failures are logged through Logger.printStackTrace, unlike the other methods,
	 * and then an empty string is returned.
	 */
	public String getGameParam(String gamejson) {
		JSONObject params = new JSONObject();
		try {
			// JSONObject.put declares a checked JSONException, so building the body has to be
			// inside the try as well.
			params.put("user_data", gamejson);
			return JoymHttp.postString(UltrmanUrls.getGetGameOnlineParms(),
					params);
		} catch (Exception e) {
			Logger.printStackTrace(e);
			return "";
		}
	}

	/**
	 * 在线存档
	 */
	public String gameArchive(String gameData) {
		try {
			JSONObject params = new JSONObject();
			params.put("data", gameData);
			return JoymHttp.postString(UltrmanUrls.getUrl_uploadOnlineArchive(), params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 取在线存档 1 为自己的存档 2 敌人的存档
	 */
	public String getgameArchive(String archive_type) {
		try {
			JSONObject params = new JSONObject();
			params.put("archive_type", archive_type);
			return JoymHttp.postString(
					UltrmanUrls.getUrlDownloadOnlineArchive(), params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Passes null instead of a body object, as the other field-less requests using postString do.
	 */
	public String resetgameArchive() {// 删除存档
		try {
			return JoymHttp
					.postString(UltrmanUrls.getUrlResetOnlineArchive(), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 在线心跳
	 */
	public String checkHeart() {
		try {

			// Passes an empty JSONObject rather than null, unlike resetgameArchive and
			// getPvpUserList.
			JSONObject params = new JSONObject();
			return JoymHttp.postString(UltrmanUrls.getUrlOnlineHeartbeat(),
					params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public String delMailList(String mail_ids) {
		try {
			JSONObject params = new JSONObject();
			params.put("mail_ids", mail_ids);
			return JoymHttp.postString(UltrmanUrls.getUrlOnlineDelMailList(),
					params);

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns null on failure, not the empty string the other methods return, so callers must
		// check for null before using the result.
		return null;
	}

	/**
	 * 获取在线对手的userlist
	 */
	public String getPvpUserList() {
		try {
			return JoymHttp.postString(UltrmanUrls.getUrlGetOnlinePvpUserlist(),
					null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 请求 PVPUser
	 */
	public String getPvpUserData(String rival_id) {
		try {
			JSONObject params = new JSONObject();
			params.put("rival_id", rival_id);
			return JoymHttp.postString(UltrmanUrls.getUrlGetOnlinePvpUserdata(),
					params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 保存玩家PVP积分
	 */
	public String addPvpScore(String is_win, String rival_score,
			String max_count, String my_score) {
		try {
			JSONObject params = new JSONObject();
			params.put("is_win", is_win);
			params.put("rival_score", rival_score);
			params.put("max_count", max_count);
			params.put("my_score", my_score);
			return JoymHttp.postString(UltrmanUrls.getUrlAddOnlinePvpScore(),
					params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";

	}

	/**
	 * 获取PVP排行
	 */
	public String getPvpRank(String limit) {
		try {
			JSONObject params = new JSONObject();
			params.put("limit", limit);
			return JoymHttp.postString(UltrmanUrls.getUrlGetOnlinePvpRank(),
					params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public String get3V3RandomByRange() {
		try {
			return JoymHttp.postString(
					UltrmanUrls.getURL_3V3_ONLINE_RandomByRange(), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public String save3V3Score(String is_win, String max_count) {
		try {
			JSONObject params = new JSONObject();
			params.put("is_win", is_win);
			params.put("max_count", max_count);
			return JoymHttp
					.postString(UltrmanUrls.getUrl3v3OnlineSaveScore(), params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 3v3排行榜
	 */
	public String get3V3Top10() {
		try {
			return JoymHttp.postString(UltrmanUrls.getUrl3v3OnlineTop10(), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 获取第几名
	 */
	public String get3V3Rank(int limit) {
		try {
			JSONObject params = new JSONObject();
			// limit + "" turns the int into its decimal text, so 10 is sent as "10" and every
			// field in the body stays a string.
			params.put("limit", limit + "");
			return JoymHttp.postString(UltrmanUrls.getUrl3v3OnlineRank(),
					params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 更新排行榜
	 */
	public String setAllRanks(String type, String value) {
		try {
			JSONObject params = new JSONObject();
			params.put("type", type);
			params.put("value", value);
			return JoymHttp.postString(UltrmanUrls.getURL_ONLINE_setAllRanks(),
					params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 获取个人排行
	 */
	public String getAllRanks(String type) {
		try {
			JSONObject params = new JSONObject();
			params.put("type", type);
			return JoymHttp.postString(UltrmanUrls.getURL_ONLINE_getAllRanks(),
					params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Sends no request and always returns an empty string.
	 */
	public String getParamConfig() {
		return "";
	}

	/**
	 * 取回个人战排行榜
	 */
	public String getPvpRankT(String limit) {
		try {
			JSONObject params = new JSONObject();
			params.put("limit", limit);
			// The body is the same as in getPvpRank, but it goes to the URL_GET_ONLINE_PVP_RANK1
			// endpoint. On failure an empty string is returned from inside the catch.
			return JoymHttp.postString(UltrmanUrls.URL_GET_ONLINE_PVP_RANK1(),
					params);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 上传存档
	 */
	public String gameArchiveV2(String gameData, String ext) {
		// Starts as an empty string, so a failed request falls through and returns "".
		String response = "";
		try {
			JSONObject params = new JSONObject();
			params.put("data", gameData);
			// With org.json, putting a null ext removes the key instead of storing null, so the
			// field is simply missing from the body.
			params.put("ext", ext);
			response = JoymHttp.postL(
					UltrmanUrls.URL__UPLOAD_ONLINE_ARCHIVE_V2, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * 下载存档 1 为自己的存档 2 敌人的存档
	 */
	public String getgameArchiveTV2(String archive_type, String ext) {
		try {
			JSONObject params = new JSONObject();
			params.put("archive_type", archive_type);
			params.put("ext", ext);
			return JoymHttp.postL(UltrmanUrls.URL_DOWNLOAD_ONLINE_ARCHIVE_V2,
					params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public String pvpMulti() {
		try {
			JSONObject params = new JSONObject();
			// An empty body object is posted through postL, since this request carries no fields.
			return JoymHttp.postL(UltrmanUrls.URL_GET_PVP_MULTI, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 保存玩家PVP积分 V2
	 */
	public String addPvpScoreV2(String is_win, String rival_score,
			String max_count, String my_score, String ext) {
		try {
			JSONObject params = new JSONObject();
			params.put("is_win", is_win);
			params.put("rival_score", rival_score);
			params.put("max_count", max_count);
			params.put("my_score", my_score);
			params.put("ext", ext);
			return JoymHttp.postL(
					UltrmanUrls.URL_ADD_ONLINE_PVP_SCORE_V2, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 保存3V3积分
	 */
	public String save3V3ScoreV2(String is_win, String max_count, String ext) {
		try {
			JSONObject params = new JSONObject();
			params.put("is_win", is_win);
			params.put("max_count", max_count);
			params.put("ext", ext);
			return JoymHttp.postL(
					UltrmanUrls.URL_3V3_ONLINE_SAVE_SCORE_V2, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public String getPVPWarRewardList(String type) {
		try {
			JSONObject params = new JSONObject();
			params.put("type", type);
			// Unlike the other static-field endpoints, this one is posted with postString instead
			// of postL.
			return JoymHttp.postString(
					UltrmanUrls.URL_ONLINE_getPVPWarRewardList, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 更新排行榜
	 */
	public String setAllRanksV2(String type, String value, String ext) {
		try {
			JSONObject params = new JSONObject();
			params.put("type", type);
			params.put("value", value);
			params.put("ext", ext);
			return JoymHttp.postL(
					UltrmanUrls.URL_ONLINE_setAllRanks_V2, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 删除邮件
	 */
	public String delMailTV2(String mail_ids, String ext) {
		try {
			JSONObject params = new JSONObject();
			params.put("mail_ids", mail_ids);
			params.put("ext", ext);
			// Failure here returns an empty string, whereas delMailList returns null.
			return JoymHttp.postL(
					UltrmanUrls.URL_ONLINE_DEL_MAIL_LIST_V2, params);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

}
