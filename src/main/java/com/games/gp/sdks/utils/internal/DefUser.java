/*
 * Inert IUser: every void method does nothing, every boolean is false, the mail count is zero, and
 * each string query returns either null or an empty string.
 */
package com.games.gp.sdks.utils.internal;

import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.inf.IUser;
import com.games.gp.sdks.inf.SDKCallbackInf;

public class DefUser implements IUser {
	/**
	 * cb is never invoked, so nothing that waits on init completion is triggered.
	 */
	@Override
	public void doInit(SDKCallbackInf cb) {

	}

	@Override
	public String getCDKey(String inputkey, boolean isGlobalCallback) {
		return "";
	}

	@Override
	public void getAdPage() {

	}

	/**
	 * Rank, mail, config and URL getters return null rather than an empty string, so callers must
	 * null-check before use.
	 */
	@Override
	public String getRanksData() {
		return null;
	}

	@Override
	public String uploadRankScore(int score) {
		return null;
	}

	@Override
	public String uploadUserRankData() {
		return null;
	}

	/**
	 * The ok action is never called, so no dialog result reaches the caller.
	 */
	@Override
	public void showMailDialog(Action<Boolean> ok) {

	}

	@Override
	public int getNeverReadMailNum() {
		return 0;
	}

	@Override
	public String getMailList() {
		return null;
	}

	@Override
	public String delMail(String idstrs) {
		return null;
	}

	@Override
	public boolean userLogin() {
		return false;
	}

	@Override
	public String getParamConfig() {
		return null;
	}

	@Override
	public boolean forceLogin() {
		return false;
	}

	@Override
	public boolean forceParamConfig() {
		return false;
	}

	@Override
	public String getAdUrl() {
		return null;
	}

	@Override
	public boolean forcePayCheck() {
		return false;
	}

	@Override
	public String getPayCheckUrl() {
		return null;
	}

	@Override
	public boolean forceOrder() {
		return false;
	}

	@Override
	public String getOrderUrl() {
		return null;
	}

	@Override
	public String getCheckMonthStatsUrl() {
		return null;
	}

	@Override
	public boolean getActivityPage() {

		return false;
	}

	@Override
	public void activityPage(String useraccount, String usernick) {

	}

	@Override
	public void getAllParam() {

	}
	
	/**
	 * Unlike the null-returning getters, the notice, CD key and hot-resource lookups return an
	 * empty string and ignore their arguments.
	 */
	@Override
	public String getNotice(String type) {
		return  "";
	}

	@Override
	public String getHotResConfig(String resVersion) {
		return "";
	}
}
