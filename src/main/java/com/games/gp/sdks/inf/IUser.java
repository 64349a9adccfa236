/*
 * Contract for the backend business platform. doInit, which its note says runs at game start,
 * receives the SDKCallbackInf the platform can use to reach the game. The force methods let a
 * platform override the server-side choices for ordering, login, parameter control and pay checks.
 * The remaining methods fetch URLs, notices, parameters, CD keys, mail, activity pages and rank
 * data, mostly returned as Strings.
 */
package com.games.gp.sdks.inf;

public interface IUser {

    /**
     * 初始化业务平台，游戏启动时调用
     */
    void doInit(SDKCallbackInf callbackInf);

    /**
     * 强制使用sdk付费
     *
     * @return true:强制走sdk付费， false：由平台和后台配置决定
     */
    boolean forceOrder();

    /**
     * 平台内游戏登录
     *
     * @return true：使用平台登录， false：由平台和后台配置决定
     */
    boolean forceLogin();

    /**
     * 平台内参数控制
     *
     * @return true：使用平台参数控制， false：由平台和后台配置决定
     */
    boolean forceParamConfig();

    /**
     * 强制开启付费二次验证
     *
     * @return true：强制开启付费二次验证， false：由平台和后台配置决定
     */
    boolean forcePayCheck();

    /**
     * 获取付费二次验证的url
     */
    String getPayCheckUrl();

    /**
     * 判断SDK是否又使用，如：PIRATE,LBL
     */
    boolean userLogin();

    String getOrderUrl();

    String getCheckMonthStatsUrl();

    String getAdUrl();

    String getNotice(String type);

    String getHotResConfig(String notUse);

    String getParamConfig();

    String getCDKey(String type, boolean checkUse);

    String getMailList();

    String delMail(String mailJsonlist);

    /**
     * Its result comes through the Boolean action, not a return value.
     */
    void showMailDialog(Action<Boolean> action);

    void getAllParam();

    boolean getActivityPage();

    /**
     * 跳转运营界面
     */
    void activityPage(String pageName, String type);

    void getAdPage();

    String uploadRankScore(int score);

    int getNeverReadMailNum();

    String uploadUserRankData();

    String getRanksData();
}
