/*
 * Builds JSON request bodies for alliance operations, posts each one through JoymHttp.postString
 * to the endpoint that AllianceUrls supplies, and returns the reply text as it comes. Every method
 * starts from a new JSONObject and keeps no fields, so calls share no state and can come in any
 * order. If building or posting a request throws, the method logs the stack trace and returns an
 * empty string. The three lookup helpers all go through queryAlliance and differ only in the
 * "type" key and the extra key they add.
 */
package com.obtalor.gamecenter.sdk.offline.utils;

import com.games.gp.sdks.net.JoymHttp;
import com.games.gp.sdks.utils.Logger;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class AllianceNet {

    /**
     * Sends the name, the icon name and the minimum fighting value under the key "fighting". For
     * example, ("Wolves", "icon_3", 5000) becomes
     * {"name":"Wolves","icon":"icon_3","fighting":5000}.
     */
    public String createAlliance(String allianceName,String allianceIconName,int allianceFightLimitMin){

        JSONObject params = new JSONObject();
        try {

            params.put("name",allianceName);
            params.put("icon",allianceIconName);
            params.put("fighting",allianceFightLimitMin);

            // The reply string is handed back to the caller unparsed, so the caller must read any
            // result code from it.
            return JoymHttp.postString(AllianceUrls.getCreateAllianceUrl(),params);



        }catch (Exception e){
            Logger.printStackTrace(e);
        }


        // Reached only when an exception was caught above.
        return "";
    }

    /**
     * Asks for every alliance by sending type "all" with no other filter key.
     */
    public String getAllAlliance(){
        HashMap<String,String> map = new HashMap<>();
        map.put("type","all");
        return queryAlliance(map);
    }

    /**
     * Name lookup sends type "name" plus the name. With a null name the org.json put drops the
     * key, so only the type reaches the server.
     */
    public String queryAllianceByName(String allianceName){
        HashMap<String,String> map = new HashMap<>();
        map.put("type","name");
        map.put("name",allianceName);

        return queryAlliance(map);
    }

    /**
     * The id is turned into a string here, so 42 is sent as "42", not as a JSON number as in the
     * other methods.
     */
    public String queryAllianceById(int allianceId){
        HashMap<String,String> map = new HashMap<>();
        map.put("type","id");
        map.put("allianceId","" + allianceId);

        return queryAlliance(map);
    }

    /**
     * Copies every entry of the map into the JSON body as a string value. A null map posts an
     * empty object. HashMap iteration order is not fixed, so the key order in the body may differ
     * between calls.
     */
    public String queryAlliance(HashMap<String,String> map){

        JSONObject params = new JSONObject();
        try {

            if(map != null){
                Iterator<String> iterator = map.keySet().iterator();

                while (iterator.hasNext()){
                    String name = iterator.next();
                    String value = map.get(name);

                    params.put(name,value);
                }
            }

            // Every lookup mode posts to the same getAllianceInfo endpoint, and the server tells
            // the modes apart by the "type" key.
            return JoymHttp.postString(AllianceUrls.getQueryAllianceInfoUrl(),params);

        }catch (Exception e){
            Logger.printStackTrace(e);
        }

        return "";
    }




    /**
     * Fetches the member list of one alliance by its id.
     */
    public String getAllianceUsers(int allianceId){
        JSONObject params = new JSONObject();
        try {

            params.put("allianceId",allianceId);

            return JoymHttp.postString(AllianceUrls.getAllianceMembersUrl(),params);



        }catch (Exception e){
            Logger.printStackTrace(e);
        }

        return "";
    }

    /**
     * A join application carries the applicant's level and fighting value as numbers, alongside
     * the alliance id.
     */
    public String intentJoinAlliance(int allianceId,int userLevel,int userFight){
        JSONObject params = new JSONObject();
        try {

            params.put("allianceId",allianceId);
            params.put("level",userLevel);
            params.put("fighting",userFight);

            return JoymHttp.postString(AllianceUrls.getIntentJoinAllianceUrl(),params);



        }catch (Exception e){
            Logger.printStackTrace(e);
        }


        return "";
    }

    /**
     * Reads the pending join applications for the alliance from the getApplyInfo endpoint.
     */
    public String getIntentJoinAllianceDatas(int allianceId){
        JSONObject params = new JSONObject();
        try {

            params.put("allianceId",allianceId);

            return JoymHttp.postString(AllianceUrls.getIntentsJoinAllianceUrl(),params);



        }catch (Exception e){
            Logger.printStackTrace(e);
        }


        return "";
    }

    /**
     * Accepting an applicant uses the key "join_uid", the same key that refuseJoinAlliance uses,
     * plus the fighting value.
     */
    public String accessJoinAlliance(int allianceId,String accesserUid,int accesserFight){
        JSONObject params = new JSONObject();
        try {

            params.put("allianceId",allianceId);
            params.put("join_uid",accesserUid);
            params.put("fighting",accesserFight);

            return JoymHttp.postString(AllianceUrls.getAccessJoinAllianceUrl(),params);



        }catch (Exception e){
            Logger.printStackTrace(e);
        }


        return "";

    }



    /**
     * Rejects one applicant, who is named by "join_uid".
     */
    public String refuseJoinAlliance(int allianceId,String refuseUid){
        JSONObject params = new JSONObject();
        try {

            params.put("allianceId",allianceId);
            params.put("join_uid",refuseUid);

            return JoymHttp.postString(AllianceUrls.getRefuseJoinAllianceUrl(),params);



        }catch (Exception e){
            Logger.printStackTrace(e);
        }


        return "";

    }


    /**
     * The uid passed in is sent as "target_id", so the same call can name any member, not only the
     * caller.
     */
    public String leaveAlliance(int allianceId,String accesserUid){
        JSONObject params = new JSONObject();
        try {

            params.put("allianceId",allianceId);
            params.put("target_id",accesserUid);

            return JoymHttp.postString(AllianceUrls.getLeaveAllianceUrl(),params);



        }catch (Exception e){
            Logger.printStackTrace(e);
        }


        return "";

    }


    /**
     * Sends the level the caller holds as current, not a target level.
     */
    public String upgradeAlliance(int allianceId,int currentAllianceLevel){
        JSONObject params = new JSONObject();
        try {

            params.put("allianceId",allianceId);
            params.put("level",currentAllianceLevel);

            return JoymHttp.postString(AllianceUrls.getUpgradeAllianceUrl(),params);



        }catch (Exception e){
            Logger.printStackTrace(e);
        }


        return "";

    }


    /**
     * Sends a numeric change under "num". modifyAllianceInfo is the variant that sends text under
     * "data".
     */
    public String updateAllianceInfo(int allianceId,String updateType,int updateNum){
        JSONObject params = new JSONObject();
        try {

            params.put("allianceId",allianceId);
            params.put("type",updateType);
            params.put("num",updateNum);

            return JoymHttp.postString(AllianceUrls.getUpdateAllianceInfoUrl(),params);



        }catch (Exception e){
            Logger.printStackTrace(e);
        }


        return "";

    }


    /**
     * Sends string content under "data", with "type" choosing what is changed.
     */
    public String modifyAllianceInfo(int allianceId,String modifyType,String modifyContent){
        JSONObject params = new JSONObject();
        try {

            params.put("allianceId",allianceId);
            params.put("type",modifyType);
            params.put("data",modifyContent);

            return JoymHttp.postString(AllianceUrls.getModifyAllianceInfoUrl(),params);



        }catch (Exception e){
            Logger.printStackTrace(e);
        }


        return "";

    }



    /**
     * Reports entry into the game for the given alliance. Only the alliance id is sent.
     */
    public String uploadEnterGameStatus(int allianceId){
        JSONObject params = new JSONObject();
        try {

            params.put("allianceId",allianceId);

            return JoymHttp.postString(AllianceUrls.getUploadEnterGameUrlStatusUrl(),params);



        }catch (Exception e){
            Logger.printStackTrace(e);
        }


        return "";

    }


    /**
     * Counterpart of uploadEnterGameStatus, posted to the exitGame endpoint.
     */
    public String uploadExitGameStaus(int allianceId){
        JSONObject params = new JSONObject();
        try {

            params.put("allianceId",allianceId);

            return JoymHttp.postString(AllianceUrls.getUploadExitGameStatusUrl(),params);


        }catch (Exception e){
            Logger.printStackTrace(e);
        }


        return "";

    }

    /**
     * Fetches recent alliance activity from the dynamicInfo endpoint.
     */
    public String getAllianceDynamicInfo(int allianceId){
        JSONObject params = new JSONObject();
        try {

            params.put("allianceId",allianceId);

            return JoymHttp.postString(AllianceUrls.getAllianceDynamiInfoUrl(),params);



        }catch (Exception e){
            Logger.printStackTrace(e);
        }


        return "";

    }


    /**
     * The position type is turned into a string, so 2 goes out as "2", together with the target
     * user id.
     */
    public String changeAlliancePosition(int allianceId,int type,String targetUserId){
        JSONObject params = new JSONObject();
        try {

            params.put("allianceId",allianceId);
            params.put("type","" + type);
            params.put("target_id",targetUserId);

            return JoymHttp.postString(AllianceUrls.getChangeAlliancePositionUrl(),params);



        }catch (Exception e){
            Logger.printStackTrace(e);
        }


        return "";

    }


    /**
     * Submits a president application for the alliance.
     */
    public String intentAlliancePresident(int allianceId){
        JSONObject params = new JSONObject();
        try {

            params.put("allianceId",allianceId);

            return JoymHttp.postString(AllianceUrls.getIntentPresidentUrl(),params);



        }catch (Exception e){
            Logger.printStackTrace(e);
        }


        return "";

    }

    /**
     * Reads the current president applications for the alliance.
     */
    public String getIntentAlliancePresidentInfo(int allianceId){
        JSONObject params = new JSONObject();
        try {

            params.put("allianceId",allianceId);

            return JoymHttp.postString(AllianceUrls.getIntentPresidentInfoUrl(),params);



        }catch (Exception e){
            Logger.printStackTrace(e);
        }


        return "";

    }

    /**
     * Posts an empty JSON object, because this request carries no parameters.
     */
    public String queryUserAllianceId(){
        JSONObject params = new JSONObject();
        try {


            return JoymHttp.postString(AllianceUrls.getQueryUserAllianceIdUrl(),params);



        }catch (Exception e){
            Logger.printStackTrace(e);
        }


        return "";

    }




    /**
     * Fetches the alliance's red pack data by alliance id.
     */
    public String queryAllianceRedPackInfo(int allianceId){
        JSONObject params = new JSONObject();
        try {

            params.put("allianceId",allianceId);

            return JoymHttp.postString(AllianceUrls.getQueryAllianceRedPackInfoUrl(),params);



        }catch (Exception e){
            Logger.printStackTrace(e);
        }


        return "";

    }


    /**
     * A red pack is identified by its owner uid ("target_id") and its publish time string. Both
     * are passed as given.
     */
    public String uploadOpenAllianceRedPack(int allianceId,String redPackOwnerUID,String redPackPublishTime){
        JSONObject params = new JSONObject();
        try {

            params.put("allianceId",allianceId);
            params.put("target_id",redPackOwnerUID);
            params.put("time",redPackPublishTime);

            return JoymHttp.postString(AllianceUrls.getUploadOpenAllianceRedPackUrl(),params);



        }catch (Exception e){
            Logger.printStackTrace(e);
        }


        return "";

    }


    /**
     * Looks up a role by id only. No alliance id is sent.
     */
    public String queryRoleInfo(String roleId){
        JSONObject params = new JSONObject();
        try {

            params.put("target_id",roleId);

            return JoymHttp.postString(AllianceUrls.getQueryRoleInfoUrl(),params);



        }catch (Exception e){
            Logger.printStackTrace(e);
        }


        return "";

    }



    /**
     * Fetches the alliance's online information.
     */
    public String getAllianceOnlineInfo(int allianceId){
        JSONObject params = new JSONObject();
        try {

            params.put("allianceId",allianceId);

            return JoymHttp.postString(AllianceUrls.getAllianceOnlineInfoUrl(),params);



        }catch (Exception e){
            Logger.printStackTrace(e);
        }


        return "";

    }
	
	
	    /**
	     * Sends only the target user id to the likeNum endpoint.
	     */
	    public String uploadLikeSomeoneEvent(String targetUserId){
        JSONObject params = new JSONObject();
        try {

            params.put("target_id",targetUserId);

            return JoymHttp.postString(AllianceUrls.getLikeSomeoneEventUrl(),params);



        }catch (Exception e){
            Logger.printStackTrace(e);
        }


        return "";

    }



    /**
     * Appends a system message to the given alliance.
     */
    public String addAllianceSystemMessage(int allianceId,String message){
        JSONObject params = new JSONObject();
        try {

            params.put("allianceId",allianceId);
            params.put("message",message);

            return JoymHttp.postString(AllianceUrls.getAddAllianceSystemMessageUrl(),params);



        }catch (Exception e){
            Logger.printStackTrace(e);
        }


        return "";

    }

    /**
     * Reads back the system messages stored for the alliance.
     */
    public String getAllianceSystemMessages(int allianceId){
        JSONObject params = new JSONObject();
        try {

            params.put("allianceId",allianceId);

            return JoymHttp.postString(AllianceUrls.getAllianceSystemMessagesUrl(),params);



        }catch (Exception e){
            Logger.printStackTrace(e);
        }


        return "";

    }

    /**
     * Unlike queryUserAllianceId, this method passes null as the body instead of an empty
     * JSONObject.
     */
    public String queryChatServerId(){

        try {



            return JoymHttp.postString(AllianceUrls.getQueryChatServerId(),null);



        }catch (Exception e){
            Logger.printStackTrace(e);
        }


        return "";

    }


}
