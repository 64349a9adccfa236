/*
 * Builds endpoint URLs for alliance requests by joining three parts: the root from
 * UltrmanUrls.getAlianceRoot(), the controller prefix "ultalliance/", and a fixed action name.
 * Nothing is cached, so the root is read again on every call. If the root is R,
 * getCreateAllianceUrl returns R + "ultalliance/createAlliance".
 */
package com.obtalor.gamecenter.sdk.offline.utils;

import com.games.gp.sdks.user.ultrmanHero.UltrmanUrls;

public class AllianceUrls {

    //控制器前缀
    private static String Controller = "ultalliance/";

    /**
     * The controller prefix has a trailing slash, so the root must end where the prefix can follow
     * directly.
     */
    private static String getControlPath(){
        return UltrmanUrls.getAlianceRoot() + Controller;
    }

    /**
     * Appends the action name with no separator. A tag must not start with a slash.
     */
    private static String getPath(String tag){
        return getControlPath() + tag;
    }

    public static String getCreateAllianceUrl(){
        return getPath("createAlliance");
    }

    public static String getQueryAllianceInfoUrl(){
        return getPath("getAllianceInfo");
    }

    public static String getAllianceMembersUrl(){
        return getPath("getAllianceMembers");
    }

    public static String getIntentJoinAllianceUrl(){
        return getPath("applyJoinAlliance");
    }

    /**
     * Leads to getApplyInfo, which lists join applications. getIntentJoinAllianceUrl leads to
     * applyJoinAlliance instead.
     */
    public static String getIntentsJoinAllianceUrl(){
        return getPath("getApplyInfo");
    }

    /**
     * Accepting an applicant maps to the joinAlliance action.
     */
    public static String getAccessJoinAllianceUrl(){
        return getPath("joinAlliance");
    }

    public static String getRefuseJoinAllianceUrl(){
        return getPath("refuseJoinAlliance");
    }

    public static String getLeaveAllianceUrl(){
        return getPath("leaveAlliance");
    }

    public static String getUpgradeAllianceUrl(){
        return getPath("upgradeAlliance");
    }

    public static String getUpdateAllianceInfoUrl(){
        return getPath("updateAllianceInfo");
    }

    public static String getModifyAllianceInfoUrl(){
        return getPath("modifyAllianceInfo");
    }

    /**
     * Maps to enterGame. getUploadExitGameStatusUrl maps to exitGame.
     */
    public static String getUploadEnterGameUrlStatusUrl(){
        return getPath("enterGame");
    }

    public static String getUploadExitGameStatusUrl(){
        return getPath("exitGame");
    }

    public static String getAllianceDynamiInfoUrl(){
        return getPath("dynamicInfo");
    }

    public static String getChangeAlliancePositionUrl(){
        return getPath("changePosition");
    }

    public static String getIntentPresidentUrl(){ return getPath("applyPresident"); }

    public static String getIntentPresidentInfoUrl(){
        return getPath("getApplyPresident");
    }

    public static String getQueryUserAllianceIdUrl(){ return getPath("getAllianceId");}

    public static String getQueryAllianceRedPackInfoUrl(){
        return getPath("getAllianceRedPack");
    }

    public static String getUploadOpenAllianceRedPackUrl(){
        return getPath("openAllianceRedPack");
    }


    public static String getQueryRoleInfoUrl(){
        return getPath("getRoleInfo");
    }


    public static String getAllianceOnlineInfoUrl(){
        return getPath("getAllianceOnlineInfo");
    }
	
	    /**
	     * The like event is posted to the likeNum action.
	     */
	    public static String getLikeSomeoneEventUrl(){
        return getPath("likeNum");
    }

    public static String getAddAllianceSystemMessageUrl(){
        return getPath("addSystemInfo");
    }

    public static String getAllianceSystemMessagesUrl(){
        return getPath("getSystemInfo");
    }

    /**
     * Leads to getChatServer, which AllianceNet.queryChatServerId calls with no body.
     */
    public static String getQueryChatServerId(){
        return getPath("getChatServer");
    }


}
