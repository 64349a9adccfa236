/*
 * Two-method result callback: onFail or OnSuccess receives the operation's result object.
 */
package com.games.gp.sdks.user.ultrmanHero;

public interface IRetCallback {
    void onFail(Object object);
    void OnSuccess(Object object);
}
