/*
 * Shares the signed-in account statically; null makes CommGameUser fall back to the last stored
 * login record.
 */
package com.games.gp.sdks.user.common;

public class Cache {
	public static User curAccount = null;
}
