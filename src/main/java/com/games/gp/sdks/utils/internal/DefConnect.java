/*
 * No-op IConnect: result callbacks are ignored and remote string lookups fall back to the caller's
 * default.
 */
package com.games.gp.sdks.utils.internal;

import com.games.gp.sdks.inf.IConnect;

public class DefConnect implements IConnect {
	@Override
	public void onLoginResult(boolean success) {

	}

	@Override
	public String getRemoteStringParam(String key, String defaultValue) {
		// The key is never consulted, so defaultValue comes back unchanged.
		return defaultValue;
	}

	@Override
	public void onRegResult(boolean success) {

	}

	@Override
	public void onGotPacksList(String packsInfo) {

	}
}
