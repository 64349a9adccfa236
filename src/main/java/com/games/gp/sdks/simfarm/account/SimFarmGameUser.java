/*
 * Answers user queries from whichever store the guest flag selects: AccGuestLoginData for a guest,
 * AccUserLoginData otherwise. The flag is read at call time, so a login or quitGameLogin switches
 * every getter at once.
 */
package com.games.gp.sdks.simfarm.account;

import com.games.gp.sdks.inf.IGameUser;
import com.games.gp.sdks.simfarm.guest.AccGuestLoginData;

public class SimFarmGameUser implements IGameUser {
    @Override
    public String getUserId() {
        return AccGuestLoginData.Instance().getGuestLogin() ? AccGuestLoginData.Instance().getGuid()
                : AccUserLoginData.Instance().getGuid();
    }

    @Override
    public String getNickName() {
        return AccGuestLoginData.Instance().getGuestLogin() ? AccGuestLoginData.Instance().getMnickname()
                : AccUserLoginData.Instance().getMnickname();
    }

    @Override
    public String updateUserInfo(String phone, String nickname) {
        // Ignores both arguments and returns "".
        return "";
    }

    @Override
    public long getRegTime() {
        return AccGuestLoginData.Instance().getGuestLogin() ? AccGuestLoginData.Instance().getMregtime()
                : AccUserLoginData.Instance().getMregtime();
    }

    @Override
    public boolean isUseAccount() {
        // Returns true regardless of the guest flag.
        return true;
    }
}
