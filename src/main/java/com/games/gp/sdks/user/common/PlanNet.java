/*
 * Sends each SDK request to the server and returns the String that GPHttp gives back. Every method
 * builds a JSONObject of parameters, or passes null when there are none, takes the address from
 * CommonUrls and posts through GPHttp, mostly postString with an empty second argument;
 * getPacksList uses postL instead and adds Google service and update fields. Exceptions are caught
 * and logged rather than thrown, so a failure comes back as a fallback value: null in getMailList,
 * delMails, uploadRankScore, getRanksData and uploadUserRankData, the empty string everywhere
 * else.
 */
package com.games.gp.sdks.user.common;

import com.games.gp.sdks.ChannelPlatManager;
import com.games.gp.sdks.inf.IGoogle;
import com.games.gp.sdks.net.GPHttp;
import com.games.gp.sdks.update.UnityUpdateUtil;
import com.games.gp.sdks.utils.Logger;

import org.json.JSONObject;

public class PlanNet {
    /**
     * google_service is 1 only when a Google channel object exists and reports the service, and 0
     * when it is absent or reports none; dynamic_check is always the string 1.
     */
    public String getPacksList() {
        try {
            JSONObject packParams = new JSONObject();

            IGoogle google = ChannelPlatManager.getGoogle();

            // A missing channel object is treated like a device without the service instead of
            // failing the request.
            if (google == null) {
                packParams.put("google_service", 0);
            } else {
                packParams.put("google_service", google.isHaveGoogleService() ? 1 : 0);
            }

            packParams.put("dynamic_check", "1");

            // UnityUpdateUtil adds its own update fields to the same object before the post, so
            // anything it writes under an existing key replaces the value set above.
            UnityUpdateUtil.getInstance().fillUpdateParams(packParams);
            return GPHttp.postL(CommonUrls.getUrlGetPacksList(), packParams);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "";
    }

    /**
     * The code is sent exactly as given; with a null cdkey, Android's JSONObject.put removes the
     * key instead of throwing, so the request goes out without it.
     */
    public String getCDKey(String cdkey) {
        try {
            JSONObject json = new JSONObject();
            json.put("cdkey", cdkey);
            return GPHttp.postString(CommonUrls.getUrlGetCdkeyGoods(), "", json);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return "";
    }

    public String getMailList() {
        try {
            JSONObject json = new JSONObject();
            // An empty object is sent here, whereas getRanksData, uploadUserRankData and the two
            // arena reads pass null.
            return GPHttp.postString(CommonUrls.getUrlGetMailList(), "", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * mailIds goes out as a single string field; its format is not checked here.
     */
    public String delMails(String mailIds) {
        try {
            JSONObject json = new JSONObject();
            json.put("mailIds", mailIds);
            return GPHttp.postString(CommonUrls.getUrlDelMail(), "", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public String uploadRankScore(int score) {
        try {
            JSONObject json = new JSONObject();
            // The score is sent as its decimal text, e.g. 1500 becomes "1500", not as a JSON
            // number.
            json.put("score", ""+score);
            return GPHttp.postString(CommonUrls.getUrlUploadRankScore(), "", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getRanksData() {
        try {
            return GPHttp.postString(CommonUrls.getUrlGetRankData(), "", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String uploadUserRankData() {
        try {
            return GPHttp.postString(CommonUrls.getUrlUploadUserRankInfo(), "", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getArenaList() {
        try {
            return GPHttp.postString(CommonUrls.getURL_GET_ARENA_List(), "", null);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getArenaRival() {
        try {
            return GPHttp.postString(CommonUrls.getURL_GET_ARENA_Rival(), "", null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * my_srore is written under the key my_score; all four values go out as strings exactly as
     * passed.
     */
    public String submitArenaResult(String rival_uid, String is_win, String my_srore, String rival_score) {
        try {
            JSONObject param = new JSONObject();
            param.put("rival_uid", rival_uid);
            param.put("is_win", is_win);
            param.put("my_score", my_srore);
            param.put("rival_score", rival_score);
            return GPHttp.postString(CommonUrls.getURL_SUB_ARENA_Result(), "", param);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getNotice(String type) {
        try {
            JSONObject param = new JSONObject();
            param.put("type", type);
            return GPHttp.postString(CommonUrls.getNotice(), "", param);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getHotResConfig(String resVersion) {
        try {
            JSONObject param = new JSONObject();
            param.put("resVersion", resVersion);
            return GPHttp.postString(CommonUrls.getHotResConfig(), "", param);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getGameActivityParam() {
        try {
            JSONObject param = new JSONObject();
            return GPHttp.postString(CommonUrls.getGameActivity(), "", param);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String checkGameActivityParam(String ext) {
        try {
            JSONObject param = new JSONObject();
            // This key, like the two in getPaySum, is a plain field name.
            param.put("ext", ext);
            return GPHttp.postString(CommonUrls.checkGameActivity(), "", param);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Both bounds are passed through as strings, with no parsing and no check that start comes
     * before end.
     */
    public String getPaySum(String startTime, String endTime) {
        try {
            JSONObject param = new JSONObject();
            param.put("start_ts", startTime);
            param.put("end_ts", endTime);
            return GPHttp.postString(CommonUrls.getPayInfo(), "", param);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String versionCheck() {
        try {
            JSONObject param = new JSONObject();
            return GPHttp.postString(CommonUrls.getversioncheck(), "", param);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds a request carrying only the nickname field.
     */
    public String updateUser(String nickname, String phoneNumber){
        try {
            JSONObject param = new JSONObject();
            param.put("nickname", nickname);
            return GPHttp.postString(CommonUrls.getUrlUpdateUser(), "", param);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
