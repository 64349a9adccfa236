/*
 * Declares user-account operations: initialization with a login callback, host selection, login,
 * identity getters, mail, ranking, ad and parameter-config requests. Most operations return a
 * boolean or String directly. checkHost and showMailDialog report through an Action callback
 * instead, and doInit reports through an SDKCallbackInf.
 */
package com.games.gp.sdks;

import com.games.gp.sdks.inf.SDKCallbackInf;

public interface IUser {

	void doInit(SDKCallbackInf loginCallback);
	
	void setHost(String host);
	
	boolean forceLogin();

	boolean userLogin();

	boolean getActivityPage();

	String getNickName();
	
	String getUserId();

	String getUUID();
	
	String getCDKey(String cdKey, boolean clearFlag);

	String updateUserInfo(String extrParams, String strfunc);
	
	long getRegTime();
	
	void checkHost(Action<Boolean> callback);

	void showMailDialog(Action<Boolean> callback);
	
	int getNeverReadMailNum();

	String getMailList();

	String delMail(String mailId);

	String getParamConfig();
	
	void getAdPage();
	String getAdUrl();
	
	boolean forceParamConfig();

	boolean forcePayCheck();
	
	String getPayCheckUrl();

	void activityPage(String activityId, String activityCode);

	String uploadRankScore(int newScore);

	String getRanksData();
	String uploadUserRankData();
}
