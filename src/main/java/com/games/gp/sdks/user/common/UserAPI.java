/*
 * Static entry points for registering, logging in, and reading or clearing the stored last-login
 * account, each building a fresh UserBiz when storage or the network is needed. getUid and
 * getRegTime read the in-memory current account first and fall back to the stored last-login
 * record.
 */
package com.games.gp.sdks.user.common;

import android.content.Context;

import com.games.gp.sdks.utils.GlobalHelper;

public class UserAPI {
	/**
	 * 通过快速注册（第一次进入游戏）
	 */
	public static User quickReg(Context context) {
		UserBiz biz = new UserBiz(context);
		return biz.quickReg();
	}

	/**
	 * 通过登录
	 */
	public static User login(Context context, String username) {
		UserBiz biz = new UserBiz(context);
		return biz.login(username);
	}

	/**
	 * 获取最近一次登录时候的Account
	 */
	public static User getLastLoginRecord(Context context) {
		UserBiz biz = new UserBiz(context);
		return biz.getLastLoginRecord();
	}

	public static String getUid() {
		User account = getLastLoginUser();
		if (account != null) {
			return account.uid;
		}
		return "";
	}

	public static long getRegTime() {
		User account = getLastLoginUser();
		if (account != null) {
			return account.regTime;
		}
		return 0;
	}

	/**
	 * Prefers Cache.curAccount; otherwise loads the stored record using the current activity as
	 * context. Any exception yields null, so callers get "" or 0.
	 */
	private static User getLastLoginUser() {
		try {
			User account = Cache.curAccount;
			if (account == null) {
				account = new UserBiz(GlobalHelper.getmCurrentActivity())
						.getLastLoginRecord();
			}
			return account;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

    public static void clearLastLoginRecord() {
        UserBiz biz = new UserBiz(GlobalHelper.getmCurrentActivity());
        biz.clearLastLoginRecord();
    }
}
