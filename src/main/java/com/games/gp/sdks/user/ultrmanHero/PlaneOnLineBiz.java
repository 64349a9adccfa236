package com.games.gp.sdks.user.ultrmanHero;

/**
 * Passes each online call straight to PlanOnlineNet.
 */
public class PlaneOnLineBiz {

    public PlanOnlineNet net = null;

    public PlaneOnLineBiz() {
        net = new PlanOnlineNet();
    }

    private PlanOnlineNet getNet() {
        // net is public and can be set to null from outside, so it is rebuilt on demand.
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

    public String get3V3Rank(int limit) {
        return getNet().get3V3Rank(limit);
    }
    
    public String setAllRanks(String type,String value) {
        return getNet().setAllRanks(type,value);
    }
    /**
     * The parameter is passed to the network layer's type argument and sent as "type".
     */
    public String getAllRanks(String rank_type) {
        return getNet().getAllRanks(rank_type);
    }

    public String delMailList(String mail_ids) {
        return getNet().delMailList(mail_ids);
    }
    
    public String getParamConfig() {
        return getNet().getParamConfig();
    }
}
