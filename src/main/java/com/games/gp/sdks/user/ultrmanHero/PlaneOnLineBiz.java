/*
 * Forwards each online operation to one PlanOnlineNet and returns its response string unchanged,
 * adding no caching, validation or parsing. The PlanOnlineNet is made in the constructor; getNet
 * creates a new one only if the public net field has since been set to null. The V2 methods,
 * pvpMulti and getPVPWarRewardList are exposed here, but within OnLineAPI only delMailTV2 of these
 * is used.
 */
package com.games.gp.sdks.user.ultrmanHero;

public class PlaneOnLineBiz {

    /**
     * This field is public, so other code can replace or clear it. Every call goes through getNet,
     * which recreates it when it is null.
     */
    public PlanOnlineNet net = null;

    public PlaneOnLineBiz() {
        net = new PlanOnlineNet();
    }

    private PlanOnlineNet getNet() {
        if (net == null) {
            net = new PlanOnlineNet();
        }
        return net;
    }

    

    public String getGameParam(String gamejson) {
        return getNet().getGameParam(gamejson);
    }

    public String gameArchive(String gameData) {
        return getNet().gameArchive(gameData);
    }
    public String getgameArchive(String archive_type) {
        return getNet().getgameArchive(archive_type);
    }
    public String resetgameArchive() {
        return getNet().resetgameArchive();
    }

    public String checkHeart() {
        return getNet().checkHeart();
    }

    

    public String getPvpUserList() {
        return getNet().getPvpUserList();
    }

    public String getPvpUserData(final String rival_id) {
        return getNet().getPvpUserData(rival_id);
    }
    
    public String addPvpScore(final String is_win,final String rival_score,final String max_count,final String my_score) {
        return getNet().addPvpScore(is_win, rival_score,max_count,my_score);
    }

    public String getPvpRank(String limit) {
        return getNet().getPvpRank(limit);
    }

    public String get3V3RandomByRange() {
        return getNet().get3V3RandomByRange();
    }
    
    public String save3V3Score(String is_win,String max_count) {
        return getNet().save3V3Score(is_win,max_count);
    }

    public String get3V3Top10() {
        return getNet().get3V3Top10();
    }

    /**
     * limit stays an int here; PlanOnlineNet.get3V3Rank turns it into a string, so 10 becomes
     * "10".
     */
    public String get3V3Rank(int limit) {
        return getNet().get3V3Rank(limit);
    }
    
    public String setAllRanks(String type,String value) {
        return getNet().setAllRanks(type,value);
    }
    /**
     * The parameter is named rank_type here but is sent to the server under the key type.
     */
    public String getAllRanks(String rank_type) {
        return getNet().getAllRanks(rank_type);
    }

    public String delMailList(String mail_ids) {
        return getNet().delMailList(mail_ids);
    }
    
    /**
     * Sends the config request carrying google_service and dynamic_check. SDKInterface reaches it
     * via OnLineAPI.getPacksList when its pack-list cache is empty.
     */
    public String getParamConfig() {
        return getNet().getParamConfig();
    }

    public String gameArchiveV2(String gameData, String ext) {
        return getNet().gameArchiveV2(gameData, ext);
    }
    public String getgameArchiveTV2(String archive_type, String ext) {
        return getNet().getgameArchiveTV2(archive_type, ext);
    }
    public String pvpMulti() {
        return getNet().pvpMulti();
    }
    public String addPvpScoreV2(String is_win, String rival_score, String max_count, String my_score, String ext) {
        return getNet().addPvpScoreV2(is_win, rival_score, max_count, my_score, ext);
    }
    public String save3V3ScoreV2(String is_win, String max_count, String ext) {
        return getNet().save3V3ScoreV2(is_win, max_count, ext);
    }
    public String getPVPWarRewardList(String type) {
        return getNet().getPVPWarRewardList(type);
    }
    public String setAllRanksV2(String type, String value, String ext) {
        return getNet().setAllRanksV2(type, value, ext);
    }
    public String delMailTV2(String mail_ids, String ext) {
        return getNet().delMailTV2(mail_ids, ext);
    }
}
