/*
 * Builds the server URLs for alliance actions: each public getter passes a fixed action name to
 * getPath, which appends it to the controller segment under the root from
 * URLConfig.getAlianceRoot(). Nothing is cached. The root is read again on every call, so each URL
 * reflects whatever that method returns at that moment.
 */
package com.obtalor.gamecenter.sdk.offline.config;

/**
 * 游戏联盟URL
 */
public class AllianceUrls {

    /**
     * Every public URL goes through this value, and it is static and not final, so assigning it
     * anywhere changes them all. The trailing slash lets an action name be appended directly as
     * the next path segment.
     */
    private static String Controller = "ultalliance/";

    private static String getControlPath() {
        // No separator is inserted between the root and the controller, so the root's own ending
        // decides how the two join. A root R yields R + "ultalliance/".
        return URLConfig.getAlianceRoot() + Controller;
    }

    private static String getPath(String tag) {
        // Plain concatenation with no encoding or checks. For example, getPath("createAlliance")
        // gives the root followed by "ultalliance/createAlliance".
        return getControlPath() + tag;
    }

    // 1.创建游戏联盟
    public static String getCreateAllianceUrl() {
        return getPath("createAlliance");
    }

    // 2.查询游戏联盟信息
    public static String getQueryAllianceInfoUrl() {
        return getPath("getAllianceInfo");
    }

    // 3.获取游戏联盟成员列表
    public static String getAllianceMembersUrl() {
        return getPath("getAllianceMembers");
    }

    // 4.申请加入联盟
    public static String getIntentJoinAllianceUrl() {
        return getPath("applyJoinAlliance");
    }

    // 5.查询申请加入联盟的列表
    public static String getIntentsJoinAllianceUrl() {
        return getPath("getApplyInfo");
    }

    // 6.同意玩家加入联盟
    public static String getAccessJoinAllianceUrl() {
        return getPath("joinAlliance");
    }

    // 7.拒绝玩家加入联盟
    public static String getRefuseJoinAllianceUrl() {
        return getPath("refuseJoinAlliance");
    }

    // 8.离开联盟
    public static String getLeaveAllianceUrl() {
        return getPath("leaveAlliance");
    }

    // 9.升级联盟等级
    public static String getUpgradeAllianceUrl() {
        return getPath("upgradeAlliance");
    }

    // 10.修改联盟信息
    public static String getUpdateAllianceInfoUrl() {
        // Items 10 and 11 carry the same label but map to different actions, "updateAllianceInfo"
        // and "modifyAllianceInfo", so pick the action the server side expects.
        return getPath("updateAllianceInfo");
    }

    // 11.修改联盟信息
    public static String getModifyAllianceInfoUrl() {
        return getPath("modifyAllianceInfo");
    }

    // 12.上报玩家进入游戏状态
    public static String getUploadEnterGameUrlStatusUrl() {
        return getPath("enterGame");
    }

    // 13.上报玩家退出游戏状态
    public static String getUploadExitGameStatusUrl() {
        return getPath("exitGame");
    }

    // 14.联盟动态
    public static String getAllianceDynamiInfoUrl() {
        return getPath("dynamicInfo");
    }

    // 15.修改盟员职位
    public static String getChangeAlliancePositionUrl() {
        return getPath("changePosition");
    }

    // 16.申请盟主
    public static String getIntentPresidentUrl() {
        return getPath("applyPresident");
    }

    // 17.盟主申请列表
    public static String getIntentPresidentInfoUrl() {
        return getPath("getApplyPresident");
    }
    
    // 18.用户查询联盟ID
    public static String getQueryUserAllianceIdUrl() {
        return getPath("getAllianceId");
    }
    
    // 19.查询联盟红包信息
    public static String getQueryAllianceRedPackInfoUrl() {
        return getPath("getAllianceRedPack");
    }
    
    // 20.联盟成员拆开红包
    public static String getUploadOpenAllianceRedPackUrl() {
        return getPath("openAllianceRedPack");
    }
    
    
    // 21.获取游戏角色信息
    public static String getQueryRoleInfoUrl() {
        return getPath("getRoleInfo");
    }
    // 22.获取联盟成员在线信息
    public static String getAllianceOnlineInfoUrl() {
        return getPath("getAllianceOnlineInfo");
    }
    // 23.点赞
    public static String getLikeSomeoneEventUrl() {
    	return getPath("likeNum");
    }
    // 24.广播消息
    public static String getAddAllianceSystemMessageUrl() {
    	return getPath("addSystemInfo");
    }

    // 25.获取广播
    public static String getAllianceSystemMessagesUrl() {
    	return getPath("getSystemInfo");
    }
    
    // 26.获取聊天服务器ID
    public static String getQueryChatServerId() {
    	// Returns a URL like the other getters, even though its name lacks the Url suffix.
    	return getPath("getChatServer");
    }


}
