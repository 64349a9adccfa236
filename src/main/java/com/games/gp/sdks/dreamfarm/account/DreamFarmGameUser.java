/*
 * Answers game-user queries by choosing, on each call, between the guest store and the account
 * store: when the stored login status says guest, id, nickname and registration time come from
 * AccGuestLoginData, otherwise from AccUserLoginData.
 */
package com.games.gp.sdks.dreamfarm.account;

import com.games.gp.sdks.dreamfarm.guest.AccGuestLoginData;
import com.games.gp.sdks.inf.IGameUser;

public class DreamFarmGameUser implements IGameUser {

	@Override
	public String getUserId() {
		return AccGuestLoginData.Instance().getGuestLogin()?AccGuestLoginData.Instance().getGuid():AccUserLoginData.Instance().getGuid();
	}

	@Override
	public String getNickName() {
		return AccGuestLoginData.Instance().getGuestLogin()?AccGuestLoginData.Instance().getMnickname():AccUserLoginData.Instance().getMnickname();
	}

	@Override
	public String updateUserInfo(String mobile, String nickname) {
		// Ignores both arguments and always reports an empty string.
		return "";
	}

	@Override
	public long getRegTime() {
		return AccGuestLoginData.Instance().getGuestLogin()?AccGuestLoginData.Instance().getMregtime():AccUserLoginData.Instance().getMregtime();
	}

	@Override
	public boolean isUseAccount() {
		return true;
	}

}
