/*
 * Exposes the shared AccUserLoginData to IGameUser callers. The user id is the persisted guid,
 * nickname and registration time come from the last successful login, and account use is reported
 * as true.
 */
package com.games.gp.sdks.forgeshop.account;

import com.games.gp.sdks.inf.IGameUser;

/**
 * 用户实现类 {@link com.games.gp.sdks.inf.IGameUser}接口
 */
public class ForgeShopGameUser implements IGameUser {
    @Override
    public String getUserId() {
        return AccUserLoginData.Instance().getGuid();
    }

    @Override
    public String getNickName() {
        return AccUserLoginData.Instance().getMnickname();
    }

    @Override
    public String updateUserInfo(String phone, String nickname) {
        return "";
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
