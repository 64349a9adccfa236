/*
 * Exposes the current player to the SDK's IGameUser interface by choosing between guest and
 * account records. Each getter checks AccGuestLoginData's persisted login flag and reads the guest
 * record when it is set, otherwise the account record.
 */
package com.games.gp.sdks.game.theroad.account;

import com.games.gp.sdks.game.theroad.guest.AccGuestLoginData;
import com.games.gp.sdks.inf.IGameUser;

public class TheroadGameUser implements IGameUser {

    @Override
    public String getUserId() {
        return AccGuestLoginData.Instance().getGuestLogin() ?
                AccGuestLoginData.Instance().getGuid() :
                AccUserLoginData.Instance().getGuid();
    }

    @Override
    public String getNickName() {
        return AccGuestLoginData.Instance().getGuestLogin() ?
                AccGuestLoginData.Instance().getMnickname() :
                AccUserLoginData.Instance().getMnickname();
    }

    @Override
    public String updateUserInfo(String phone, String nickname) {
        String ret = AccountNet.updateNickName(nickname);
        return ret;
    }

    @Override
    public long getRegTime() {
        return AccGuestLoginData.Instance().getGuestLogin() ?
                AccGuestLoginData.Instance().getMregtime() :
                AccUserLoginData.Instance().getMregtime();
    }

    @Override
    public boolean isUseAccount() {
        return true;
    }

}
