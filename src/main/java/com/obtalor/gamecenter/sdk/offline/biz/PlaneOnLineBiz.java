/*
 * Forwards each online-game request (archive save, load and reset, heartbeat check, PvP lists,
 * data, scores and ranks, 3V3 rooms, scores and ranks, rank lists, mail deletion and parameter
 * config) to a PlanOnlineNet instance and returns its string result unchanged. Every method goes
 * through getNet, so a caller that clears the public net field still gets a fresh instance on the
 * next call.
 */
package com.obtalor.gamecenter.sdk.offline.biz;

import com.obtalor.gamecenter.sdk.offline.net.PlanOnlineNet;

public class PlaneOnLineBiz {

	/**
	 * Public and mutable; the constructor fills it, and getNet refills it whenever it has been set
	 * to null.
	 */
	public PlanOnlineNet net = null;

	public PlaneOnLineBiz() {
		net = new PlanOnlineNet();
	}

	/**
	 * Not synchronized, so two threads that both see null may each create an instance, and the
	 * later assignment is kept.
	 */
	private PlanOnlineNet getNet() {
		if (net == null) {
			net = new PlanOnlineNet();
		}
		return net;
	}

	/**
	 * 获取游戏参数，调用此方法不会返回结果
	 * 
	 * @param gamejson
	 */
	public void getGameParam(String gamejson) {
		// Returns nothing to the caller; whatever the net layer does with the reply stays there.
		getNet().getGameParam(gamejson);
	}

	/**
	 * 游戏存档
	 * 
	 * @param gameData
	 * @return
	 */
	public String gameArchive(String gameData) {
		return getNet().gameArchive(gameData);
	}

	/**
	 * 获得游戏存档
	 * 
	 * @param archive_type
	 * @return
	 */
	public String getgameArchive(String archive_type) {
		return getNet().getgameArchive(archive_type);
	}

	/**
	 * 重置游戏存档
	 * 
	 * @return
	 */
	public String resetgameArchive() {
		return getNet().resetgameArchive();
	}

	/**
	 * 验证心跳包回应
	 * 
	 * @return
	 */
	public String checkHeart() {
		return getNet().checkHeart();
	}

	/**
	 * 获取PVP 用户列表
	 * 
	 * @return
	 */
	public String getPvpUserList() {
		return getNet().getPvpUserList();
	}

	/**
	 * 获取对打数据
	 * 
	 * @return
	 */
	public String getPvpUserData(String rival_id) {
		return getNet().getPvpUserData(rival_id);
	}

	/**
	 * 写入Pvp 分数
	 * 
	 * @return
	 */
	public String addPvpScore(String is_win, String rival_score, String max_count,
			String my_score) {

		return getNet().addPvpScore(is_win, rival_score, max_count, my_score);
	}

	/**
	 * 获取PVP排行
	 * 
	 * @return
	 */
	public String getPvpRank(String limit) {
		return getNet().getPvpRank(limit);
	}

	/**
	 * 获取三人随机房间表
	 * 
	 * @return
	 */
	public String get3V3RandomByRange() {
		return getNet().get3V3RandomByRange();

	}

	/**
	 * 写入3V3分数
	 * 
	 * @param is_win
	 * @param max_count
	 * @return
	 */
	public String save3V3Score(String is_win, String max_count) {
		return getNet().save3V3Score(is_win, max_count);
	}

	public String get3V3Top10() {
		return getNet().get3V3Top10();
	}

	/**
	 * Unlike getPvpRank, the limit here is an int and is passed through as is.
	 */
	public String get3V3Rank(int limit) {
		return getNet().get3V3Rank(limit);

	}

	public String setAllRanks(String type, String value) {
		return getNet().setAllRanks(type, value);
	}

	public String getAllRanks(String rank_type) {
		return getNet().getAllRanks(rank_type);
	}

	public String delMailList(String mail_ids) {
		return getNet().delMailList(mail_ids);
	}

	public String getParamConfig() {
		return getNet().getParamConfig();
	}

}
