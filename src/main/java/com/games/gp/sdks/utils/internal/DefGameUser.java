package com.games.gp.sdks.utils.internal;

import com.games.gp.sdks.inf.IGameUser;

/**
 * Placeholder IGameUser with no signed-in user: empty strings, zero registration time and no
 * account use.
 */
public class DefGameUser implements IGameUser {
	@Override
	public String getUserId() {
		return "";
	}

	@Override
	public String getNickName() {
		return "";
	}

	@Override
	public String updateUserInfo(String phone, String rolename) {
		return "";
	}

	@Override
	public long getRegTime() {
		return 0;
	}

	@Override
	public boolean isUseAccount() {
		// Always false, whatever the state.
		return false;
	}
}
