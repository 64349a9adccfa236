/*
 * Callbacks for login, registration and pack-list results, plus the remote string lookup that
 * GPHttp uses.
 */
package com.games.gp.sdks;

public interface IConnect
{
	void onLoginResult(boolean ret);
	void onRegResult(boolean ret);
	void onGotPacksList(String files);
    String getRemoteStringParam(String key, String defaultValue);
}
