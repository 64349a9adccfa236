package com.games.gp.sdks.login.dialog;

/**
 * Result of the email login dialog: success flag, user id and raw reply.
 */
public interface GLoginCallBack3 {
    /**
     * 登陆结果回调
     * @param isLoginSuccess 登陆成功 或失败
     * @param userCode  用户唯一标识信息
     * @param result 登陆结果json
     */
    void onResult(boolean isLoginSuccess, String userCode, String result);
}
