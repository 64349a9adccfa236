/*
 * Adapts the account module to IGameUser: id, nickname and registration time are read from the
 * object returned by AccUserLoginData.Instance(), profile updates go through AccountNet, and
 * isUseAccount always reports true.
 */
package com.games.gp.sdks.commonlogin.account;

import com.games.gp.sdks.inf.IGameUser;

public class CommonLoginGameUser implements IGameUser {
    @Override
    public String getUserId() {
        return AccUserLoginData.Instance().getGuid();
    }

    @Override
    public String getNickName() {
        return AccUserLoginData.Instance().getMnickname();
    }

    @Override
    public String updateUserInfo(String phone,String nickname) {
        return AccountNet.updateUserInfo(phone,nickname);
    }

    @Override
    public long getRegTime() {
        return AccUserLoginData.Instance().getMregtime();
    }

    @Override
    public boolean isUseAccount() {
        return true;
    }
}
