/*
 * Client for alliance features of a game server. Each public method packs its arguments into a
 * request body, posts it with JoymHttp.postString to the endpoint from the matching AllianceUrls
 * getter, and returns the response text. Any exception while building or sending the request is
 * logged through Logger and turned into an empty string, so callers get "" on failure. The class
 * has no fields, so calls share no state and need no order. The three query-by helpers go through
 * queryAlliance, which copies a string map into the JSON body.
 */
package com.games.gp.sdks.user.ultrmanHero.alliance;

import com.games.gp.sdks.net.JoymHttp;
import com.games.gp.sdks.utils.Logger;
import com.obtalor.gamecenter.sdk.offline.utils.AllianceUrls;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Each method builds a fresh JSONObject, so concurrent calls on one instance never share a request
 * body.
 */
public class AllianceNet {
    /** 创建联盟
     * @param name 联盟名称
     * @param icon 联盟图标
     * @param fighting 战力下限限制
      * @return 请求成功后的返回
     */
    public String createAlliance(String name, String icon, int fighting) {
        // Body keys are name, icon and fighting. fighting is put as an int, so it is sent as a
        // JSON number.
        JSONObject params = new JSONObject();
        try {
            params.put("name", name);
            params.put("icon", icon);
            params.put("fighting", fighting);
            return JoymHttp.postString(AllianceUrls.getCreateAllianceUrl(), params);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "";
    }
    /** 获取所有联盟信息
     * @return 请求成功后的返回
     */
    public String getAllAlliance() {
        // type=all with no other key asks queryAlliance for every alliance; all values here are
        // strings because the map is String to String.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "all");
        return queryAlliance(params);
    }
    /** 根据联盟名称获取联盟信息
     * @param allianceName 要查询的联盟名称
     * @return 请求成功后的返回
     */
    public String queryAllianceByName(String allianceName) {
        // type=name is paired with a name key. With a null allianceName, org.json's put removes
        // the key, so only type is sent.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "name");
        params.put("name", allianceName);
        return queryAlliance(params);
    }
    /** 根据联盟ID获取联盟信息
     * @param allianceId 要查询的联盟id
     * @return 请求成功后的返回
     */
    public String queryAllianceById(int allianceId) {
        // The id is turned into a string, for example 42 becomes "42". getAllianceUsers, by
        // contrast, sends allianceId as a JSON number.
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "id");
        params.put("allianceId", "" + allianceId);
        return queryAlliance(params);
    }
    /**
     * Every map entry becomes a top-level string field of the body. A null map sends an empty JSON
     * object.
     */
    public String queryAlliance(HashMap<String, String> querys) {
        JSONObject params = new JSONObject();
        try {
            if (null != querys) {
                Iterator<String> iterator = querys.keySet().iterator();
                while (iterator.hasNext()) {
                    String search_k = iterator.next();
                    String search_v = querys.get(search_k);
                    params.put(search_k, search_v);
                }
            }
            return JoymHttp.postString(AllianceUrls.getQueryAllianceInfoUrl(), params);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "";
    }
    /** 获取某个联盟的所有成员
     * @param allianceId 联盟id
     * @return 请求成功后的返回
     */
    public String getAllianceUsers(int allianceId) {
        // allianceId is sent as a JSON number here and in each single-id request below.
        JSONObject params = new JSONObject();
        try {
            params.put("allianceId", allianceId);
            return JoymHttp.postString(AllianceUrls.getAllianceMembersUrl(), params);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "";
    }
    /**意图加入联盟
     * @param AllianceId 联盟id
     * @param level 当前角色的等级
     * @param fighting 当前角色的战力
     * @return 请求成功后的返回
     */
    public String intentJoinAlliance(int AllianceId, int level, int fighting) {
        // The requesting role's level and fighting are sent as numbers alongside allianceId.
        JSONObject params = new JSONObject();
        try {
            params.put("allianceId", AllianceId);
            params.put("level", level);
            params.put("fighting", fighting);
            return JoymHttp.postString(AllianceUrls.getIntentJoinAllianceUrl(), params);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "";
    }
    /**获取意图加入联盟玩家
     * @param allianceId 联盟id
     * @return 请求成功后的返回
     */
    public String getIntentJoinAllianceDatas(int allianceId) {
        // Only allianceId is sent; the list of applicants comes back in the response text.
        JSONObject params = new JSONObject();
        try {
            params.put("allianceId", allianceId);
            return JoymHttp.postString(AllianceUrls.getIntentsJoinAllianceUrl(), params);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "";
    }
    /**同意加入联盟
     * @param allianceId 联盟id
     * @param uid 选中加入联盟的玩家uid
     * @param fight 加入玩家的战力
     * @return 请求成功后的返回
     */
    public String accessJoinAlliance(int allianceId, String uid, int fight) {
        // The chosen player goes under join_uid, and fight is sent under the key fighting, the
        // same key intentJoinAlliance uses.
        JSONObject params = new JSONObject();
        try {
            params.put("allianceId", allianceId);
            params.put("join_uid", uid);
            params.put("fighting", fight);
            return JoymHttp.postString(AllianceUrls.getAccessJoinAllianceUrl(), params);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "";
    }
    /**拒绝加入联盟
     * @param allianceId 联盟id
     * @param uid 选中拒绝加入联盟的引用户uid
     * @return 请求成功后的返回
     */
    public String refuseJoinAlliance(int allianceId, String uid) {
        // Uses the same join_uid key as accessJoinAlliance but sends no fighting value.
        JSONObject params = new JSONObject();
        try {
            params.put("allianceId", allianceId);
            params.put("join_uid", uid);
            return JoymHttp.postString(AllianceUrls.getRefuseJoinAllianceUrl(), params);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "";
    }
    /**联盟成员和联盟会长离开或被踢出联盟
     * @param allianceId 联盟id
     * @param uid 选中离开的用自己或者会长踢出的角色用户
     * @return 请求成功后的返回
     */
    public String leaveAlliance(int allianceId, String uid) {
        // Unlike the join calls, the uid is sent under target_id rather than join_uid.
        JSONObject params = new JSONObject();
        try {
            params.put("allianceId", allianceId);
            params.put("target_id", uid);
            return JoymHttp.postString(AllianceUrls.getLeaveAllianceUrl(), params);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "";
    }
    /**会长升级联盟
     * @param allianceId 联盟id
     * @param level 当前联盟的等级
     * @return 请求成功后的返回
     */
    public String upgradeAlliance(int allianceId, int level) {
        // The level is sent exactly as passed; this method adds nothing to it.
        JSONObject params = new JSONObject();
        try {
            params.put("allianceId", allianceId);
            params.put("level", level);
            return JoymHttp.postString(AllianceUrls.getUpgradeAllianceUrl(), params);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "";
    }
    /**更新联盟综合信息
     * @param allianceId 联盟id
     * @param type 更新类型
     * @param num 更新的数值
     * @return 请求成功后的返回
     */
    public String updateAllianceInfo(int allianceId, String type, int num) {
        // num is sent as a JSON number, whereas modifyAllianceInfo sends its value as a string
        // under data.
        JSONObject params = new JSONObject();
        try {
            params.put("allianceId", allianceId);
            params.put("type", type);
            params.put("num", num);
            return JoymHttp.postString(AllianceUrls.getUpdateAllianceInfoUrl(), params);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "";
    }
    /**修改联盟信息
     * @param allianceId 联盟id
     * @param type 修改类型
     * @param data 内容
     * @return 请求成功后的返回
     */
    public String modifyAllianceInfo(int allianceId, String type, String data) {
        // Same shape as updateAllianceInfo, but the value goes under data as a string.
        JSONObject params = new JSONObject();
        try {
            params.put("allianceId", allianceId);
            params.put("type", type);
            params.put("data", data);
            return JoymHttp.postString(AllianceUrls.getModifyAllianceInfoUrl(), params);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "";
    }
    /**上传进入游戏状态
     * @param allianceId 联盟id
     * @return 请求成功后的返回
     */
    public String uploadEnterGameStatus(int allianceId) {
        // The enter and exit status calls differ only in endpoint; both send just allianceId.
        JSONObject params = new JSONObject();
        try {
            params.put("allianceId", allianceId);
            return JoymHttp.postString(AllianceUrls.getUploadEnterGameUrlStatusUrl(), params);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "";
    }
    /**上传退出游戏状态
     * @param allianceId 联盟id
     * @return 请求成功后的返回
     */
    public String uploadExitGameStaus(int allianceId) {
        // Counterpart of uploadEnterGameStatus that posts the same body to the exit-status
        // endpoint.
        JSONObject params = new JSONObject();
        try {
            params.put("allianceId", allianceId);
            return JoymHttp.postString(AllianceUrls.getUploadExitGameStatusUrl(), params);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "";
    }
    /**获取联盟动态
     * @param allianceId 联盟id
     * @return 请求成功后的返回
     */
    public String getAllianceDynamicInfo(int allianceId) {
        JSONObject params = new JSONObject();
        try {
            params.put("allianceId", allianceId);
            return JoymHttp.postString(AllianceUrls.getAllianceDynamiInfoUrl(), params);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "";
    }
    /**改变联盟职位
     * @param allianceId 联盟id
     * @param type 职位变更类型
     * @param target_id 更改职位目标用户id
     * @return 请求成功后的返回
     */
    public String changeAlliancePosition(int allianceId, int type, String target_id) {
        // type is an int but is sent as a string (2 becomes "2"), while allianceId stays numeric.
        JSONObject params = new JSONObject();
        try {
            params.put("allianceId", allianceId);
            params.put("type", "" + type);
            params.put("target_id", target_id);
            return JoymHttp.postString(AllianceUrls.getChangeAlliancePositionUrl(), params);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "";
    }
    /**意图会长
     * @param allianceId 联盟id
     * @return 请求成功后的返回
     */
    public String intentAlliancePresident(int allianceId) {
        // Only allianceId goes in the body; no user id is added here.
        JSONObject params = new JSONObject();
        try {
            params.put("allianceId", allianceId);
            return JoymHttp.postString(AllianceUrls.getIntentPresidentUrl(), params);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "";
    }
    /**获取意图会长用户列表
     * @param allianceId 联盟id
     * @return 请求成功后的返回
     */
    public String getIntentAlliancePresidentInfo(int allianceId) {
        JSONObject params = new JSONObject();
        try {
            params.put("allianceId", allianceId);
            return JoymHttp.postString(AllianceUrls.getIntentPresidentInfoUrl(), params);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "";
    }
    /**查询当前用户所在联盟的id
     * @return 请求成功后的返回
     */
    public String queryUserAllianceId() {
        // Sends an empty JSON object rather than null, unlike queryChatServerId.
        JSONObject params = new JSONObject();
        try {
            return JoymHttp.postString(AllianceUrls.getQueryUserAllianceIdUrl(), params);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "";
    }
    /**查询联盟红包信息
     * @param allianceId 联盟id
     * @return 请求成功后的返回
     */
    public String queryAllianceRedPackInfo(int allianceId) {
        JSONObject params = new JSONObject();
        try {
            params.put("allianceId", allianceId);
            return JoymHttp.postString(AllianceUrls.getQueryAllianceRedPackInfoUrl(), params);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "";
    }
    /**上传打开联盟红包
     * @param allianceId 联盟id
     * @param target_id 红包发布人的id
     * @param time 红包发布时间
     * @return 请求成功后的返回
     */
    public String uploadOpenAllianceRedPack(int allianceId, String target_id, String time) {
        // time is passed through as a string with no formatting, together with the sender's
        // target_id.
        JSONObject params = new JSONObject();
        try {
            params.put("allianceId", allianceId);
            params.put("target_id", target_id);
            params.put("time", time);
            return JoymHttp.postString(AllianceUrls.getUploadOpenAllianceRedPackUrl(), params);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "";
    }
    /**根据用户id查询用户信息
     * @param target_id 用户id
     * @return 请求成功后的返回
     */
    public String queryRoleInfo(String target_id) {
        // Only target_id is sent; this lookup carries no allianceId.
        JSONObject params = new JSONObject();
        try {
            params.put("target_id", target_id);
            return JoymHttp.postString(AllianceUrls.getQueryRoleInfoUrl(), params);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "";
    }
    /**获取联盟在线信息
     * @param allianceId 联盟id
     * @return 请求成功后的返回
     */
    public String getAllianceOnlineInfo(int allianceId) {
        JSONObject params = new JSONObject();
        try {
            params.put("allianceId", allianceId);
            return JoymHttp.postString(AllianceUrls.getAllianceOnlineInfoUrl(), params);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "";
    }
    /**点赞某个人的事件
     * @param target_id 点赞的目标id
     * @return 请求成功后的返回
     */
    public String uploadLikeSomeoneEvent(String target_id) {
        // Only target_id is sent, with no alliance context.
        JSONObject params = new JSONObject();
        try {
            params.put("target_id", target_id);
            return JoymHttp.postString(AllianceUrls.getLikeSomeoneEventUrl(), params);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "";
    }
    /**添加联盟系统信息
     * @param allianceId 联盟id
     * @param message 要发送的系统信息
     * @return 请求成功后的返回
     */
    public String addAllianceSystemMessage(int allianceId, String message) {
        // message is posted as given; no length or emptiness check is made.
        JSONObject params = new JSONObject();
        try {
            params.put("allianceId", allianceId);
            params.put("message", message);
            return JoymHttp.postString(AllianceUrls.getAddAllianceSystemMessageUrl(), params);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "";
    }
    /**获取联盟系统系信息
     * @param allianceId 联盟id
     * @return 请求成功后的返回
     */
    public String getAllianceSystemMessages(int allianceId) {
        // Only allianceId is sent; the messages come back in the response text.
        JSONObject params = new JSONObject();
        try {
            params.put("allianceId", allianceId);
            return JoymHttp.postString(AllianceUrls.getAllianceSystemMessagesUrl(), params);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "";
    }
    public String queryChatServerId() {
        try {
            // The only request in this class that passes null instead of a JSONObject, so whatever
            // JoymHttp.postString does with null decides the body.
            return JoymHttp.postString(AllianceUrls.getQueryChatServerId(), null);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "";
    }
}
