/*
 * Current user's ID, nickname, registration time and account flag, plus a nickname update.
 */
package com.games.gp.sdks.inf;

public interface IGameUser {
    String getUserId();

    String getNickName();

    boolean isUseAccount();

    long getRegTime();

    String updateUserInfo(String nickNameKey, String nickName);
}
