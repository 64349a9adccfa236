/*
 * IGameUser backed by SDKInterface for the id and nickname and by Cache for the registration time;
 * updates are a no-op.
 */
package com.games.gp.sdks.user.ultrmanHero;

import com.games.gp.sdks.inf.IGameUser;

/**
 * 实现网络游戏业务
 */
public class UltrmanGameUser implements IGameUser {

	@Override
	public String getUserId() {
		return SDKInterface.getUid();
	}

	@Override
	public String getNickName() {
		return SDKInterface.getNickNameT();
	}

	@Override
	public String updateUserInfo(String phone, String nickname) {
		return "";
	}

	@Override
	public long getRegTime() {
		return Cache.getRegTime();
	}

	@Override
	public boolean isUseAccount() {
		return false;
	}

}
