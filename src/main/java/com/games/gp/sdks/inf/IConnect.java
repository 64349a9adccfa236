/*
 * Account-system callbacks for login, registration and gift-pack data, plus a remote string lookup
 * that takes a default.
 */
package com.games.gp.sdks.inf;

public interface IConnect {
    void onLoginResult(boolean loginSuccess);  //是否使用自己的账号体系：账号体系验证成功
    String getRemoteStringParam(String key, String defaultVal);
    void onRegResult(boolean regSuccess); //是否使用自己的账号体系：账号体系注册成功
    void onGotPacksList(String data);//礼包购买后FB返回数据
}
