/*
 * Adapts the abstract SDKInterface operations to the online game backend. Each override delegates
 * to one lazily created PlaneOnLineBiz, which forwards to PlanOnlineNet for the HTTP request, and
 * returns the response string unchanged. The threaded *T wrappers in SDKInterface call these
 * overrides off the calling thread and pass the result to Unity. Three overrides use other objects
 * instead: CD-key lookup goes to the PlaneBiz singleton, profile updates go to AccountBiz, and the
 * all-parameter fetch goes to AllParamBiz.
 */
package com.games.gp.sdks.user.ultrmanHero;

public class OnLineAPI extends SDKInterface {
    
    /**
     * Created on first use by getPlaneOnLineBiz and kept for the life of this instance, so every
     * online call made through this object shares one PlaneOnLineBiz.
     */
    private PlaneOnLineBiz mPlaneOnlineBiz = null;

    private PlaneOnLineBiz getPlaneOnLineBiz() {
        if(mPlaneOnlineBiz == null){
            mPlaneOnlineBiz = new PlaneOnLineBiz();
        }
        return mPlaneOnlineBiz;
    }

    @Override
    public String getPacksList() {
        return getPlaneOnLineBiz().getParamConfig();
    }
    
    @Override
    public String getGameParamData(String gamejson) {
        return getPlaneOnLineBiz().getGameParam(gamejson);
    }

    

    @Override
    protected String gameArchive(String gameData) {
        return getPlaneOnLineBiz().gameArchive(gameData);
    }

    @Override
    protected String getgameArchive(String archive_type) {
        return getPlaneOnLineBiz().getgameArchive(archive_type);
    }

    @Override
    protected String resetgameArchive() {
        return getPlaneOnLineBiz().resetgameArchive();
    }

    @Override
    protected String checkHeart() {
        return getPlaneOnLineBiz().checkHeart();
    }

    @Override
    protected String getPvpUserList() {
        return getPlaneOnLineBiz().getPvpUserList();
    }

    @Override
    protected String getPvpUserData(final String rival_id) {
        return getPlaneOnLineBiz().getPvpUserData(rival_id);
    }

    @Override
    protected String addPvpScore(final String is_win,final String rival_score,final String max_count,final String my_score) {
        return getPlaneOnLineBiz().addPvpScore(is_win,rival_score,max_count,my_score);
    }
    @Override
    protected String getPvpRank(String limit) {
        return getPlaneOnLineBiz().getPvpRank(limit);
    }

    @Override
    protected String get3V3RandomByRange() {
        return getPlaneOnLineBiz().get3V3RandomByRange();
    }

    @Override
    protected String save3V3Score(String is_win,String max_count) {
        return getPlaneOnLineBiz().save3V3Score(is_win,max_count);
    }

    @Override
    protected String get3V3Top10() {
        return getPlaneOnLineBiz().get3V3Top10();
    }

    @Override
    protected String get3V3Rank(int limit) {
        return getPlaneOnLineBiz().get3V3Rank(limit);
    }

    @Override
    protected String setAllRanks(String type, String value) {
        return getPlaneOnLineBiz().setAllRanks(type,value);
    }

    @Override
    protected String getAllRanks(String type) {
        return getPlaneOnLineBiz().getAllRanks(type);
    }

    @Override
    protected String delMailList(String mail_ids) {
        return getPlaneOnLineBiz().delMailList(mail_ids);
    }

    /**
     * Uses the V2 mail-deletion endpoint, which also sends ext; delMailList above uses the older
     * endpoint without it.
     */
    @Override
    public String delMailTV2(String mail_ids, String ext) {
        return getPlaneOnLineBiz().delMailTV2(mail_ids, ext);
    }


    @Override
    public String getCDKey(String cdkey) {
        return PlaneBiz.getInstance().getCDKey(cdkey);
    }

    @Override
    protected String updateUserInfo(String nickname, String phoneNumber) {
        return AccountBiz.getInstance().updateUser(nickname,phoneNumber);
    }

    @Override
    public void getAllParam() {
        AllParamBiz.getInstance().getAllParam();
    }

}
