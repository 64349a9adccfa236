/*
 * Lazily created singleton that forwards each game-activity, payment-sum, version and H5-game
 * request to one CommonNet instance and returns its response text unchanged.
 */
package com.games.gp.sdks.user.common;

public class CommonBiz {
    /**
     * Public and built on first use by getNet, so a caller that sets it beforehand supplies the
     * network layer used by every method.
     */
    public CommonNet mPlaneNet = null;
    private static CommonBiz _instance;

    private CommonBiz() {
    }

    public static CommonBiz getInstance() {
        if (_instance == null) {
            _instance = new CommonBiz();
        }
        return _instance;
    }
//获得游戏中的活动参数
    public String getGameActivityParam(){
        return getNet().getGameActivityParam();
    }
//检查游戏中的活动参数是否正确
    public String checkGameActivityParam(String  ext){
        return getNet().checkGameActivityParam(ext);
    }

    private CommonNet getNet() {
        if (mPlaneNet == null) {
            mPlaneNet = new CommonNet();
        }
        return mPlaneNet;
    }

    public String  getPaySum(String start_ts,String end_ts) {
        return getNet().getPaySum(start_ts,end_ts);
    }

    public String versionCheck() {
        return getNet().versionCheck();
    }

    public String getH5GameConfig(int gameid){
        return getNet().getH5GameConfig(gameid);
    }
    public String uploadH5GameEvent(String  eventType,int eventValue,int   gameId,String ext){
        return getNet().uploadH5GameEvent(eventType,eventValue,gameId,ext);
    }
}
