/*
 * Supplies the game user to the IGameUser interface: the user id and nickname are read from the
 * AccUserLoginData singleton on every call, while the other three methods return fixed values.
 */
package com.obtalor.sdk.game.atmhero;

import com.games.gp.sdks.inf.IGameUser;
import com.obtalor.sdk.game.atmhero.account.AccUserLoginData;

public class AtmHeroGameUser implements IGameUser {

    @Override
    public String getUserId() {
        return AccUserLoginData.Instance().getGuid();
    }

    @Override
    public String getNickName() {
        return AccUserLoginData.Instance().getPlatUserName();
    }

    @Override
    public String updateUserInfo(String phoneNum, String uname) {
        return "";
    }

    @Override
    public long getRegTime() {
        return 1L;
    }

    @Override
    public boolean isUseAccount() {
        return true;
    }
}
