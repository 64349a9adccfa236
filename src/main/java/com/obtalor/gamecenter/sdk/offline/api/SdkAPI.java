package com.obtalor.gamecenter.sdk.offline.api;

import android.app.Activity;
import android.content.Context;

import com.games.gp.sdks.GameInitHelper;
import com.games.gp.sdks.user.ultrmanHero.OnLineAPI;
import com.games.gp.sdks.user.ultrmanHero.SDKInterface;
import com.games.gp.sdks.user.ultrmanHero.UserData;
import com.games.gp.sdks.user.ultrmanHero.UserMgr;
import com.games.gp.sdks.utils.GlobalHelper;

public class SdkAPI {
	private static final OnLineAPI api = new OnLineAPI();

	public static Context getContext() {
		return GlobalHelper.getmCurrentActivity();
	}

	public static void initAPIT(Activity context, int appId, String callback) {
		GameInitHelper.doInit(context);
		SDKInterface.initAPIT(context, appId, callback);
	}

	public static String getUid() {
		return SDKInterface.getUid();
	}

	public static void showKefu() {
		SDKInterface.showKefu();
	}

	public static void getAdPage() {
		SDKInterface.getAdPage();
	}

	public static void doRestart(int timeDelay) {
		SDKInterface.doRestart(timeDelay);
	}

	public static String getAccount() {
		UserData user = UserMgr.getCurrentLoginUser();
		return user == null ? "" : user.toJson().toString();
	}

	public static void gameArchiveT(String gameData, String callback) {
		api.gameArchiveT(gameData, callback);
	}

	public static void getPvpUserListT(String callback) {
		api.getPvpUserListT(callback);
	}
}
