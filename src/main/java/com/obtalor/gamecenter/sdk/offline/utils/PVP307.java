package com.obtalor.gamecenter.sdk.offline.utils;

import com.games.gp.sdks.user.ultrmanHero.PlaneOnLineBiz;

public class PVP307 extends PlaneOnLineBiz implements IPVP {

	@Override
	public String getGameParamData(String gamejson) {
		return getGameParam(gamejson);
	}
}
