/*
 * Wraps each alliance server operation as an HTTP post that completes before the method returns. A
 * method packs its arguments into a JSONObject under the server's field names, takes the endpoint
 * from AllianceUrls, and returns the reply body from JoymHttp.postString unparsed. The methods
 * share no state, so they can be called in any order. Every method catches any exception, logs it
 * through the SDK Log helper and returns an empty string, so an empty result can mean either a
 * failure or an empty reply. The three lookup variants build a String map carrying a type key and
 * funnel it through queryAlliance.
 */
package com.obtalor.gamecenter.sdk.offline.net;

import com.games.gp.sdks.account.JoymHttp;
import com.obtalor.gamecenter.sdk.offline.config.AllianceUrls;
import com.obtalor.gamecenter.sdk.offline.utils.Log;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class AllianceNet extends BaseNet {

	/**
	 * 功能：创建联盟<br>
	 * 参数：<br>
	 * name: 名称；icon: 联盟图标；fighting: 进入联盟的战力
	 */
	public String createAlliance(String allianceName, String allianceIconName, int allianceFightLimitMin) {
		JSONObject params = new JSONObject();
		try {
			// The server field names differ from the parameters: allianceName goes as name,
			// allianceIconName as icon, and allianceFightLimitMin as fighting.
			params.put("name", allianceName);
			params.put("icon", allianceIconName);
			params.put("fighting", allianceFightLimitMin);
			return JoymHttp.postString(AllianceUrls.getCreateAllianceUrl(), params);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return "";
	}

	/**
	 * 功能：获取所有联盟<br>
	 * 
	 * @see #queryAlliance
	 */
	public String getAllAlliance() {
		HashMap<String, String> map = new HashMap<String, String>();
		// Only the type key is sent, so the request carries no filter.
		map.put("type", "all");
		return queryAlliance(map);
	}

	/**
	 * 功能：通过联盟名称找到联盟<br>
	 * 
	 * @see #queryAlliance
	 */
	public String queryAllianceByName(String allianceName) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", "name");
		map.put("name", allianceName);
		return queryAlliance(map);
	}

	/**
	 * 功能：通过联盟id获取联盟<br>
	 * 
	 * @see #queryAlliance
	 */
	public String queryAllianceById(int allianceId) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", "id");
		// Concatenation turns the id into a string because the map holds strings. Here allianceId
		// is therefore sent as a JSON string, so 15 becomes "15", while the other methods send it
		// as a number.
		map.put("allianceId", "" + allianceId);
		return queryAlliance(map);
	}

	/**
	 * 功能：通过各种方式(id, name, all(获取所有联盟))获取联盟信息<br>
	 * 参数说明：map 中的键值对原样作为请求参数，type 可为：<br>
	 * 1) id : 按联盟的ID查询(allianceId)<br>
	 * 2) name : 按联盟名称查询(name)<br>
	 * 3) all : 所有联盟<br>
	 */
	public String queryAlliance(HashMap<String, String> map) {
		JSONObject params = new JSONObject();
		try {
			// A null map is accepted and results in a post with an empty parameter object.
			if (map != null) {
				// Every map entry is copied unchanged, so any extra keys a caller adds also reach
				// the server. HashMap iteration order does not matter because JSON object keys are
				// unordered.
				Iterator<String> it = map.keySet().iterator();
				while (it.hasNext()) {
					String key = it.next();
					String val = map.get(key);
					params.put(key, val);
				}
			}
			return JoymHttp.postString(AllianceUrls.getQueryAllianceInfoUrl(), params);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return "";
	}

	/**
	 * 功能：获取联盟成员<br>
	 * 参数说明：allianceId：联盟id
	 */
	public String getAllianceUsers(int allianceId) {
		JSONObject params = new JSONObject();
		try {
			// Member list, dynamic info, online info, red pack info and system messages all use
			// this same request shape carrying only the id, and differ only in URL.
			params.put("allianceId", allianceId);
			return JoymHttp.postString(AllianceUrls.getAllianceMembersUrl(), params);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return "";
	}

	/**
	 * 功能：意向入盟
	 * 参数说明:<br>
	 * allianceId: 联盟id<br>
	 * userLevel：用户等级<br>
	 * userFight: 用户战力<br>
	 */
	public String intentJoinAlliance(int allianceId, int userLevel, int userFight) {
		JSONObject params = new JSONObject();
		try {
			params.put("allianceId", allianceId);
			// userLevel and userFight are sent under level and fighting.
			params.put("level", userLevel);
			params.put("fighting", userFight);
			return JoymHttp.postString(AllianceUrls.getIntentJoinAllianceUrl(), params);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return "";
	}

	/**
	 * 功能：获取入盟意向信息<br>
	 */
	public String getIntentJoinAllianceDatas(int allianceId) {
		JSONObject params = new JSONObject();
		try {
			params.put("allianceId", allianceId);
			return JoymHttp.postString(AllianceUrls.getIntentsJoinAllianceUrl(), params);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return "";
	}

	/**
	 * 功能：同意入盟<br>
	 * 参数说明：<br>
	 * 1） allianceId: 联盟id<br>
	 * 2） accesserUid: 同意入盟的玩家的uid<br>
	 * 3) accesserFight: 同意入盟玩家的战力<br>
	 */
	public String accessJoinAlliance(int allianceId, String accesserUid, int accesserFight) {
		JSONObject params = new JSONObject();
		try {
			params.put("allianceId", allianceId);
			// The applicant's uid goes under join_uid, the same key refuseJoinAlliance uses, so
			// accepting and refusing identify the player the same way.
			params.put("join_uid", accesserUid);
			params.put("fighting", accesserFight);
			return JoymHttp.postString(AllianceUrls.getAccessJoinAllianceUrl(), params);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return "";
	}

	/**
	 * 功能：拒绝入盟
	 */
	public String refuseJoinAlliance(int allianceId, String refuseUid) {
		JSONObject params = new JSONObject();
		try {
			params.put("allianceId", allianceId);
			params.put("join_uid", refuseUid);
			return JoymHttp.postString(AllianceUrls.getRefuseJoinAllianceUrl(), params);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return "";
	}

	/**
	 * 功能：退出联盟<br>
	 * 参数说明：<br>
	 * 1) allianceId: 联盟id<br>
	 * 2) accesserUid：退出玩家的uid<br>
	 */
	public String leaveAlliance(int allianceId, String accesserUid) {
		JSONObject params = new JSONObject();
		try {
			params.put("allianceId", allianceId);
			// The leaving player's uid is sent as target_id, not as join_uid.
			params.put("target_id", accesserUid);
			return JoymHttp.postString(AllianceUrls.getLeaveAllianceUrl(), params);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return "";
	}

	/**
	 * 功能：升级联盟<br>
	 * 参数说明：<br>
	 * allianceId：联盟id<br>
	 * currentAllianceLevel: 当前要升级到的联盟的等级<br>
	 */
	public String upgradeAlliance(int allianceId, int currentAllianceLevel) {
		JSONObject params = new JSONObject();
		try {
			params.put("allianceId", allianceId);
			// The level sent is the target level under the same level key that intentJoinAlliance
			// uses for a player's level.
			params.put("level", currentAllianceLevel);
			return JoymHttp.postString(AllianceUrls.getUpgradeAllianceUrl(), params);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return "";
	}

	/**
	 * 功能：更新联盟信息:<br>
	 * 参数说明:<br>
	 * allianceId: 联盟id<br>
	 * updateType: 更新类型<br>
	 * updateNum : 要增加对应的值的数量
	 */
	public String updateAllianceInfo(int allianceId, String updateType, int updateNum) {
		JSONObject params = new JSONObject();
		try {
			params.put("allianceId", allianceId);
			// updateType is passed through as free text under type, with the amount under num.
			params.put("type", updateType);
			params.put("num", updateNum);
			return JoymHttp.postString(AllianceUrls.getUpdateAllianceInfoUrl(), params);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return "";
	}

	/**
	 * 功能：修改联盟信息<br>
	 * 参数说明：<br>
	 * allianceId: 联盟id<br>
	 * modifyType : 修改类型<br>
	 * modifyContent : 修改的内容
	 */
	public String modifyAllianceInfo(int allianceId, String modifyType, String modifyContent) {
		JSONObject params = new JSONObject();
		try {
			params.put("allianceId", allianceId);
			params.put("type", modifyType);
			// The new content is sent under data, paired with modifyType under type.
			params.put("data", modifyContent);
			return JoymHttp.postString(AllianceUrls.getModifyAllianceInfoUrl(), params);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return "";
	}

	/**
	 * 功能：上传进入游戏状态
	 */
	public String uploadEnterGameStatus(int allianceId) {
		JSONObject params = new JSONObject();
		try {
			params.put("allianceId", allianceId);
			// Entering and exiting send the identical id-only body; only the endpoint tells the
			// two states apart.
			return JoymHttp.postString(AllianceUrls.getUploadEnterGameUrlStatusUrl(), params);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return "";
	}

	/**
	 * 功能：上传退出游戏状态
	 */
	public String uploadExitGameStaus(int allianceId) {
		JSONObject params = new JSONObject();
		try {
			params.put("allianceId", allianceId);
			return JoymHttp.postString(AllianceUrls.getUploadExitGameStatusUrl(), params);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return "";
	}

	/**
	 * 功能：获取军团动态信息
	 */
	public String getAllianceDynamicInfo(int allianceId) {
		JSONObject params = new JSONObject();
		try {
			params.put("allianceId", allianceId);
			return JoymHttp.postString(AllianceUrls.getAllianceDynamiInfoUrl(), params);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return "";
	}

	/**
	 * 功能：改变用户职位等级<br>
	 * 参数说明：<br>
	 * type: 职位转换类型<br>
	 * targetUserId: 即将要改变职位的用户的uid
	 */
	public String changeAlliancePosition(int allianceId, int type, String targetUserId) {
		JSONObject params = new JSONObject();
		try {
			params.put("allianceId", allianceId);
			// type is sent as a string while allianceId stays a number, so a type of 2 is sent as
			// "2".
			params.put("type", "" + type);
			params.put("target_id", targetUserId);
			return JoymHttp.postString(AllianceUrls.getChangeAlliancePositionUrl(), params);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return "";
	}

	/**
	 * 功能：转让团长
	 */
	public String intentAlliancePresident(int allianceId) {
		JSONObject params = new JSONObject();
		try {
			// Only the alliance id is sent; no recipient uid is passed with the transfer.
			params.put("allianceId", allianceId);
			return JoymHttp.postString(AllianceUrls.getIntentPresidentUrl(), params);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return "";
	}

	/**
	 * 功能：获取转让团长信息
	 */
	public String getIntentAlliancePresidentInfo(int allianceId) {
		JSONObject params = new JSONObject();
		try {
			params.put("allianceId", allianceId);
			return JoymHttp.postString(AllianceUrls.getIntentPresidentInfoUrl(), params);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return "";
	}

	// 查询用户是否有联盟，有的话返回联盟id
	public String queryUserAllianceId() {
		JSONObject params = new JSONObject();
		try {
			// No arguments are sent, and the request posts an empty JSON object.
			return JoymHttp.postString(AllianceUrls.getQueryUserAllianceIdUrl(), params);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return "";
	}

	// 查询联盟红包信息
	public String queryAllianceRedPackInfo(int allianceId) {
		JSONObject params = new JSONObject();
		try {
			params.put("allianceId", allianceId);
			return JoymHttp.postString(AllianceUrls.getQueryAllianceRedPackInfoUrl(), params);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return "";
	}

	// 领取联盟红包
	public String uploadOpenAllianceRedPack(int allianceId, String redPackOwnerUID, String redPackPublishTime) {
		JSONObject params = new JSONObject();
		try {
			params.put("allianceId", allianceId);
			// The red pack is identified by its owner's uid and its publish time, and both are
			// passed through as the given strings.
			params.put("target_id", redPackOwnerUID);
			params.put("time", redPackPublishTime);
			return JoymHttp.postString(AllianceUrls.getUploadOpenAllianceRedPackUrl(), params);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return "";
	}

	/**
	 * 功能：查询目标uid的玩家信息
	 */
	public String queryRoleInfo(String roleId) {
		JSONObject params = new JSONObject();
		try {
			// roleId is sent under target_id.
			params.put("target_id", roleId);
			return JoymHttp.postString(AllianceUrls.getQueryRoleInfoUrl(), params);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return "";
	}

	/**
	 * 功能：查询目标军团的在线情况
	 */
	public String getAllianceOnlineInfo(int allianceId) {
		JSONObject params = new JSONObject();
		try {
			params.put("allianceId", allianceId);
			return JoymHttp.postString(AllianceUrls.getAllianceOnlineInfoUrl(), params);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return "";
	}

	/**
	 * 功能：军团点赞活动<br>
	 * 说明：给目标用户点赞<br>
	 */
	public String uploadLikeSomeoneEvent(String targetUserId) {
		JSONObject params = new JSONObject();
		try {
			// Only the target uid is sent; no alliance id accompanies it.
			params.put("target_id", targetUserId);
			return JoymHttp.postString(AllianceUrls.getLikeSomeoneEventUrl(), params);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return "";
	}

	/**
	 * 功能：添加联盟系统信息
	 */
	public String addAllianceSystemMessage(int allianceId, String message) {
		JSONObject params = new JSONObject();
		try {
			params.put("allianceId", allianceId);
			// The message text is forwarded exactly as given.
			params.put("message", message);
			return JoymHttp.postString(AllianceUrls.getAddAllianceSystemMessageUrl(), params);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return "";
	}

	/**
	 * 功能：获取联盟的系统信息
	 */
	public String getAllianceSystemMessages(int allianceId) {
		JSONObject params = new JSONObject();
		try {
			params.put("allianceId", allianceId);
			return JoymHttp.postString(AllianceUrls.getAllianceSystemMessagesUrl(), params);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return "";
	}

	/**
	 * 功能：获取当前服务器的聊天区服id
	 */
	public String queryChatServerId() {
		try {
			// Unlike the other requests, this one passes null instead of a parameter object.
			return JoymHttp.postString(AllianceUrls.getQueryChatServerId(), null);
		} catch (Exception e) {
			Log.printStackTrace(e);
		}
		return "";
	}
}
