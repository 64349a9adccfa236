/*
 * Wraps each rank and PVP server call: every method packs its arguments into a JSONObject, looks
 * up the endpoint from CommonUrls, posts it through GPHttp and returns the response text. The PVP
 * archive, rank, rival, near-user, common-data and filter calls use postL. The general rank calls
 * setRanks, getRanks, getR100 and getNearRank use postString with an empty second argument. Any
 * exception while building or sending is logged and turns into an empty string, so an empty result
 * covers both a failure and an empty reply. The class holds no state, so calls may come in any
 * order.
 */
package com.games.gp.sdks.user.rank.net;

import com.games.gp.sdks.net.GPHttp;
import com.games.gp.sdks.user.common.CommonUrls;
import com.games.gp.sdks.utils.Logger;

import org.json.JSONObject;

public class CommonRankNet {

	/**
	 * 存储PVP对战结果
	 *
	 * @param jsonData 数据
	 * @return 结果
	 */
	public String setPvpArchive(String jsonData) {
		try {
			JSONObject json = new JSONObject();
			// The archive text goes in as a single string value under "data"; it is not parsed
			// into nested JSON.
			json.put("data", jsonData);
			String url = CommonUrls.getURL_COMMON_PVP_RANK_setArchive();
			return GPHttp.postL(url, json);
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		// Reached only after an exception; every method in this class ends with the same
		// empty-string fallback.
		return "";
	}
	
	/**
	 * 获取PVP存档
	 *
	 * @param rank_type 对应排行区分数据
	 * @return 结果
	 */
	public String getPvpArchive(String rank_type) {
		try {
			JSONObject json = new JSONObject();
			json.put("type", rank_type);
			String url = CommonUrls.getURL_COMMON_PVP_RANK_getArchive();
			return GPHttp.postL(url, json);
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return "";
	}

	/**
	 * 排行榜
	 *
	 * @param rank_type 分组
	 * @param startR    开始排名
	 * @param endR      结束排名
	 * @return 结果
	 */
	public String getPvpRank(String rank_type, int startR, int endR, boolean getOldRank) {
		try {
			JSONObject json = new JSONObject();
			// Negative ranks are clamped to 0 and sent as strings, so startR -5 and endR 20 put
			// "0" and "20" in the body.
			json.put("startR", "" + Math.max(0, startR));
			json.put("endR", "" +  Math.max(0, endR));
			json.put("type", rank_type);
			// The boolean travels as the string "1" or "0" under "old".
			json.put("old", (getOldRank ? 1 : 0) + "");
			String url = CommonUrls.getURL_COMMON_PVP_RANK_getRank();
			return GPHttp.postL(url, json);
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return "";
	}

	/**
	 * 积分修改
	 *
	 * @param rank_type 分组
	 * @param value     修改值
	 * @return 结果
	 */
	public String setPvpRank(String rank_type, float value) {
		try {
			JSONObject json = new JSONObject();
			// The float becomes text through string concatenation, so 12.5f is sent as "12.5" and
			// 3f as "3.0".
			json.put("value", "" + value);
			json.put("type", rank_type);
			String url = CommonUrls.getURL_COMMON_PVP_RANK_setRank();
			return GPHttp.postL(url, json);
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return "";
	}

	/**
	 * 对手信息
	 *
	 * @param rank_type 分组
	 * @param fuid      对手信息
	 * @return 结果
	 */
	public String getPvpRival(String rank_type, String fuid) {
		try {
			JSONObject json = new JSONObject();
			json.put("fuid", fuid);
			json.put("type", rank_type);
			String url = CommonUrls.getURL_COMMON_PVP_RANK_getPvpRival();
			return GPHttp.postL(url, json);
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return "";
	}

	/**
	 * 附近的对手
	 *
	 * @param rank_type 分组
	 * @param value     分数
	 * @return 结果
	 */
	public String getNearUsers(String rank_type, float value) {
		try {
			JSONObject json = new JSONObject();
			json.put("value", "" + value);
			json.put("type", rank_type);
			String url = CommonUrls.getURL_COMMON_PVP_RANK_getNearUsers();
			return GPHttp.postL(url, json);
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return "";
	}

	/**
	 * 设置排行榜数据,上传用户个人信息
	 *
	 * @param rank_type 排行榜type
	 * @param score     主排序分数
	 * @param score_ext 次级
	 * @param user_info json(userid等)
	 * @return 结果
	 */
	public String setRanks(String rank_type, float score, float score_ext, String user_info, String black_ext_rules) {
		try {
			JSONObject json = new JSONObject();
			json.put("rank_type", rank_type);
			// Both scores go as strings, and user_info goes as a plain string under "info", next
			// to the blacklist rules.
			json.put("black_ext_rules", black_ext_rules);
			json.put("score", "" + score);
			json.put("score_ext", "" + score_ext);
			json.put("info", user_info);
			String url = CommonUrls.getURL_COMMON_RANK_setRanks();
			return GPHttp.postString(url, "", json);
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return "";
	}

	/**
	 * 获取排行榜数据
	 *
	 * @param rank_type 排行榜type
	 * @param limit     数量
	 * @return 排行榜数据
	 */
	public String getRanks(String rank_type, int limit, String black_ext_rules) {
		try {
			JSONObject json = new JSONObject();
			json.put("rank_type", rank_type);
			json.put("black_ext_rules", black_ext_rules);
			// limit is sent as text, so 50 becomes "50".
			json.put("limit", "" + limit);
			String url = CommonUrls.getURL_COMMON_RANK_getRanks();
			return GPHttp.postString(url, "",json);
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return "";
	}

	public String getR100(String rank_type) {
		try {
			JSONObject json = new JSONObject();
			json.put("rank_type", rank_type);
			String url = CommonUrls.getURL_COMMON_RANK_getR100();
			return GPHttp.postString(url, "",json);
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return "";
	}
	
	/**
	 * 获取通用数据
	 *
	 * @param action action
	 * @param param  参数
	 * @return 结果
	 */
	public String getCommonData(String action, String param) {
		try {
			JSONObject json = new JSONObject();
			json.put("action", action);
			json.put("param", param);
			// action and param pass through unchanged as string values to the PVP common interface
			// URL.
			String url = CommonUrls.getURL_COMMON_PVP_RANK_commonInterface();
			return GPHttp.postL(url, json);
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return "";
	}

	public String checkCommonFilter(String type, String param) {
		try {
			JSONObject json = new JSONObject();
			json.put("type", type);
			json.put("param", param);
			String url = CommonUrls.getURL_COMMON_PVP_Filter();
			return GPHttp.postL(url, json);
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return "";
	}


	/**
	 * 获取附近排行榜数据
	 *
	 * @param rank_type  排行榜type
	 * @param count     数量
	 * @return 排行榜数据
	 */
	public String getNearRank(String rank_type, int count) {
		try {
			JSONObject json = new JSONObject();
			json.put("rank_type", rank_type);
			// Unlike the other numeric fields in this class, count is put as a JSON number rather
			// than a string.
			json.put("count", count);
			String url = CommonUrls.getURL_COMMON_RANK_getNearRank();
			return GPHttp.postString(url, "",json);
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
		return "";
	}

}
