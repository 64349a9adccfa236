/*
 * Singleton entry for account updates: updateUser forwards the nickname to AccountNet and returns
 * the server's reply text, or an empty string when the post fails.
 */
package com.games.gp.sdks.user.ultrmanHero;

public class AccountBiz {
    private static AccountBiz _instance = new AccountBiz();
    private AccountNet accountNet = new AccountNet();
    public static AccountBiz getInstance() {
        if (_instance == null) {
            _instance = new AccountBiz();
        }
        return _instance;
    }
    private AccountBiz() {
    }
    /**
     * 更新用户信息
     *
     * @param nickname    昵称
     * @param phone_model 手机型号
     */
    public String updateUser(String nickname, String phone_model) {
        return accountNet.updateUser(nickname);
    }
}
