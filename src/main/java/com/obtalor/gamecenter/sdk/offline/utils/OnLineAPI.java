/*
 * Implements SDKInterface by passing most calls on to one PlaneOnLineBiz, which is created on
 * first use. Its result strings come back unchanged. getCDKey and updateUserInfo go to the
 * PlaneBiz singleton instead, and getAllParam starts AllParamBiz with the current activity.
 * Arguments are forwarded in the order they were received.
 */
package com.obtalor.gamecenter.sdk.offline.utils;

import com.games.gp.sdks.user.common.AllParamBiz;
import com.games.gp.sdks.user.common.PlaneBiz;
import com.games.gp.sdks.utils.GlobalHelper;

public class OnLineAPI extends SDKInterface {

	/**
	 * Stays null until the first call that needs it.
	 */
	private PlaneOnLineBiz mPlaneOnlineBiz = null;

	/**
	 * Creates the instance on first call and reuses it for the life of this object, so any state
	 * it holds is shared by every delegated method.
	 */
	private PlaneOnLineBiz getPlaneOnLineBiz() {
		if (mPlaneOnlineBiz == null)
			mPlaneOnlineBiz = new PlaneOnLineBiz();

		return mPlaneOnlineBiz;
	}

	@Override
	public String getPacksList() {
		return getPlaneOnLineBiz().getParamConfig();
	}

	@Override
	public String getGameParamData(String gamejson) {
		return getPlaneOnLineBiz().getGameParam(gamejson);
	}

	@Override
	protected String gameArchive(String gameData) {
		return getPlaneOnLineBiz().gameArchive(gameData);
	}

	@Override
	protected String getgameArchive(String archive_type) {
		return getPlaneOnLineBiz().getgameArchive(archive_type);
	}

	@Override
	protected String resetgameArchive() {
		return getPlaneOnLineBiz().resetgameArchive();
	}

	@Override
	protected String checkHeart() {
		return getPlaneOnLineBiz().checkHeart();
	}

	@Override
	protected String getPvpUserList() {
		return getPlaneOnLineBiz().getPvpUserList();
	}

	@Override
	protected String getPvpUserData(String rival_id) {
		return getPlaneOnLineBiz().getPvpUserData(rival_id);
	}

	/**
	 * The four strings are forwarded in the same order. Callers must keep is_win, rival_score,
	 * max_count, my_score in that order.
	 */
	@Override
	protected String addPvpScore(String is_win, String rival_score,
			String max_count, String my_score) {
		return getPlaneOnLineBiz().addPvpScore(is_win, rival_score, max_count,
				my_score);
	}

	@Override
	protected String getPvpRank(String limit) {
		return getPlaneOnLineBiz().getPvpRank(limit);
	}

	@Override
	public void getPvpRankT(String limit, String callback) {

	}

	@Override
	protected String get3V3RandomByRange() {
		return getPlaneOnLineBiz().get3V3RandomByRange();

	}

	@Override
	protected String save3V3Score(String is_win, String max_count) {
		return getPlaneOnLineBiz().save3V3Score(is_win, max_count);

	}

	@Override
	protected String get3V3Top10() {
		return getPlaneOnLineBiz().get3V3Top10();

	}

	@Override
	protected String get3V3Rank(int limit) {
		return getPlaneOnLineBiz().get3V3Rank(limit);

	}

	@Override
	protected String setAllRanks(String type, String value) {
		return getPlaneOnLineBiz().setAllRanks(type, value);

	}

	@Override
	protected String getAllRanks(String type) {
		return getPlaneOnLineBiz().getAllRanks(type);

	}

	@Override
	protected String delMailList(String mail_ids) {
		return getPlaneOnLineBiz().delMailList(mail_ids);

	}

	@Override
	public String delMailTV2(String mail_ids, String ext) {
		return getPlaneOnLineBiz().delMailTV2(mail_ids, ext);
	}

	/**
	 * Uses the shared PlaneBiz instance, not the PlaneOnLineBiz field.
	 */
	@Override
	public String getCDKey(String cdkey) {
		return PlaneBiz.getInstance().getCDKey(cdkey);

	}

	/**
	 * Forwards to PlaneBiz.updateUser, so nickname and phone number are handled outside
	 * PlaneOnLineBiz.
	 */
	@Override
	protected String updateUserInfo(String nickname, String phoneNumber) {
		return PlaneBiz.getInstance().updateUser(nickname, phoneNumber);
	}

	/**
	 * Returns nothing. The work runs inside AllParamBiz, which is obtained with the current
	 * activity and passed an empty string.
	 */
	@Override
	public void getAllParam() {
		AllParamBiz.getInstance(GlobalHelper.getmCurrentActivity())
				.getAllParam("");
	}
}
