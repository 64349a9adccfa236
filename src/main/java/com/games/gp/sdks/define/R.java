package com.games.gp.sdks.define;

public final class R {

	private R() {
	}
}
