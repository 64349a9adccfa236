/*
 * Moves the game's online archive, PVP, 3v3 and ranking requests onto background threads. Each
 * public method starts a new Thread. That thread gets the shared IPVP instance through getPVP,
 * makes one blocking call on it, and passes the returned string to SingleAPI.sendMessageToUnity
 * with the caller's callback names. The methods return at once with no value, so results arrive
 * later, and overlapping calls may reply in any order. The IPVP instance lives in a static field
 * and is created by whichever worker thread first reaches getPVP.
 */
package com.obtalor.gamecenter.sdk.offline.utils;

import com.games.gp.sdks.user.ultrmanHero.SingleAPI;

public class PVPManager {
	/**
	 * Shared by every request thread. It stays null until the first getPVP call, and that same
	 * object is then reused for every later request.
	 */
	private static IPVP mPVPImpl = null;

	/**
	 * Creates a PVP307 on the first call and returns that same object afterwards. It is called
	 * from the worker threads, not from the thread that called the public method.
	 */
	private static IPVP getPVP() {
		if (mPVPImpl == null) {
			mPVPImpl = new PVP307();
		}
		return mPVPImpl;
	}

	/**
	 * 获得游戏配置
	 */
	public static void getGameParam(String gamejson, final String callbackName,
			final String methodName) {

		// gamejson is captured by the anonymous thread, so it must stay effectively final even
		// though it is not declared final. callbackName and methodName go to the three-argument
		// sendMessageToUnity, in that order, ahead of the data.
		new Thread() { // 在线相关

			@Override
			public void run() {
				if (getPVP() == null) {
					return;
				}
				String data = getPVP().getGameParamData(gamejson);
				SingleAPI.sendMessageToUnity(callbackName, methodName, data);
			}
		}.start();
	}

	/**
	 * 在线存档
	 */
	public static void gameArchiveT(final String gameData,
			final String callback) {
		// One callback name is used with the two-argument sendMessageToUnity. The V2 variants take
		// an object name and a callback name instead.
		new Thread() { // 在线存档

			@Override
			public void run() {
				if (getPVP() == null) {
					return;
				}
				String ret = getPVP().gameArchive(gameData);
				SingleAPI.sendMessageToUnity(callback, ret);
			}
		}.start();
	}

	/**
	 * 在线存档 V2
	 */
	public static void gameArchiveTV2(final String gameData,final String ext,
									  final String ObjectName, final String CallbackName) {
		// ext is passed through unchanged alongside the save data. The reply goes to the
		// ObjectName and CallbackName pair.
		new Thread() { // 在线存档

			@Override
			public void run() {
				if (getPVP() == null) {
					return;
				}
				String ret = getPVP().gameArchiveV2(gameData,ext);
				SingleAPI.sendMessageToUnity(ObjectName,CallbackName, ret);
			}
		}.start();
	}
	/**
	 * 获取在线存档 1 为自己的存档 2 敌人的存档
	 */
	public static void getgameArchiveT(final String archive_type,
			final String callback) {
		// archive_type is forwarded as it is. Nothing here checks that it is one of the documented
		// values.
		new Thread() { // 在线存档
			@Override
			public void run() {
				if (getPVP() == null) {
					return;
				}
				String ret = getPVP().getgameArchive(archive_type);
				SingleAPI.sendMessageToUnity(callback, ret);
			}
		}.start();
	}

	/**
	 * 获取在线存档 V2
	 */
	public static void getgameArchiveTV2(final String archive_type,final String ext,
										final String ObjectName, final String CallbackName) {
		new Thread() {
			@Override
			public void run() {
				if (getPVP() == null) {
					return;
				}
				String ret = getPVP().getgameArchiveTV2(archive_type,ext);
				SingleAPI.sendMessageToUnity(ObjectName,CallbackName, ret);
			}
		}.start();
	}

	/**
	 * No request data is taken. Only the reset result string is sent back to callback.
	 */
	public static void resetgameArchiveT(final String callback) {
		new Thread() { // 在线存档
			@Override
			public void run() {
				if (getPVP() == null) {
					return;
				}
				String ret = getPVP().resetgameArchive();
				SingleAPI.sendMessageToUnity(callback, ret);
			}
		}.start();
	}

	/**
	 * 获取在线对手的userlist
	 */
	public static void getPvpUserListT(final String callback) {
		new Thread() { // PVP对手列表
			@Override
			public void run() {
				if (getPVP() == null) {
					return;
				}
				String ret = getPVP().getPvpUserList();
				SingleAPI.sendMessageToUnity(callback, ret);
			}
		}.start();
	}

	/**
	 * 请求 PVPUser
	 */
	public static void getPvpUserDataT(final String rival_id,
			final String callback) {
		new Thread() {
			@Override
			public void run() {
				if (getPVP() == null) {
					return;
				}
				String ret = getPVP().getPvpUserData(rival_id);
				SingleAPI.sendMessageToUnity(callback, ret);
			}
		}.start();
	}

	/**
	 * 保存玩家PVP积分 或者存档
	 */
	public static void addPvpScoreT(final String is_win,
			final String rival_score, final String max_count,
			final String my_score, final String callback) {
		// All four score values stay strings. Nothing here parses them as numbers or validates
		// them before the call.
		new Thread() { // 拼杀积分计算

			@Override
			public void run() {
				if (getPVP() == null) {
					return;
				}
				String ret = getPVP().addPvpScore(is_win, rival_score,
						max_count, my_score);
				SingleAPI.sendMessageToUnity(callback, ret);
			}
		}.start();
	}

	/**
	 * 保存玩家PVP积分 或者存档 V2接口
	 */
	public static void addPvpScoreTV2(final String is_win,
							   final String rival_score, final String max_count,
							   final String my_score, final String ext, final String ObjectName, final String CallbackName) {
		// Works like addPvpScoreT with ext added, but replies to an object/callback pair instead
		// of a single callback name.
		new Thread() { // 拼杀积分计算

			@Override
			public void run() {
				if (getPVP() == null) {
					return;
				}
				String ret = getPVP().addPvpScoreV2(is_win, rival_score,
						max_count, my_score,ext);
				SingleAPI.sendMessageToUnity(ObjectName,CallbackName, ret);
			}
		}.start();
	}

	/**
	 * limit is a string here, while get3V3RankT takes an int. Each is forwarded with its own type.
	 */
	public static void getPvpRankT(final String limit, final String callback) {
		new Thread() { // 拼杀排行榜
			@Override
			public void run() {
				if (getPVP() == null) {
					return;
				}
				String ret = getPVP().getPvpRank(limit);
				SingleAPI.sendMessageToUnity(callback, ret);
			}
		}.start();

	}

	/**
	 * 3v3 get random
	 */
	public static void get3V3RandomByRangeT(final String callback) {
		new Thread() {
			@Override
			public void run() {
				if (getPVP() == null) {
					return;
				}
				String ret = getPVP().get3V3RandomByRange();
				SingleAPI.sendMessageToUnity(callback, ret);
			}
		}.start();
	}

	/**
	 * 3v3 param: is_win 0胜利 1失败 2平局
	 */
	public static void save3V3ScoreT(final String is_win,
			final String max_count, final String callback) {
		// is_win and max_count are passed as strings without any check of their values.
		new Thread() {
			@Override
			public void run() {
				if (getPVP() == null) {
					return;
				}
				String ret = getPVP().save3V3Score(is_win, max_count);
				SingleAPI.sendMessageToUnity(callback, ret);
			}
		}.start();

	}

	/**
	 * 3v3 param: is_win 0胜利 1失败 2平局
	 */
	public static void save3V3ScoreTV2(final String is_win,
			final String max_count,final String ext, final String ObjectName, final String CallbackName) {
		new Thread() {
			@Override
			public void run() {
				if (getPVP() == null) {
					return;
				}
				String ret = getPVP().save3V3ScoreV2(is_win, max_count, ext);
				SingleAPI.sendMessageToUnity(ObjectName,CallbackName, ret);
			}
		}.start();

	}

	/**
	 * 3v3 排行榜
	 */
	public static void get3V3Top10T(final String callback) {
		new Thread() {
			@Override
			public void run() {
				if (getPVP() == null) {
					return;
				}
				String ret = getPVP().get3V3Top10();
				SingleAPI.sendMessageToUnity(callback, ret);
			}
		}.start();
	}

	/**
	 * 获取第几名
	 */
	public static void get3V3RankT(final int limit, final String callback) {
		// Unlike the other entry points, limit arrives as an int and is forwarded to get3V3Rank as
		// an int.
		new Thread() {
			@Override
			public void run() {
				if (getPVP() == null) {
					return;
				}
				String ret = getPVP().get3V3Rank(limit);
				SingleAPI.sendMessageToUnity(callback, ret);
			}
		}.start();
	}

	/**
	 * 点击排行 type = 1个人战 type = 2 3V3战
	 */
	public static void getPVPWarRewardListT(final String type,
			final String callback) {
		new Thread() {
			@Override
			public void run() {
				if (getPVP() == null) {
					return;
				}
				String ret = getPVP().getPVPWarRewardList(type);
				SingleAPI.sendMessageToUnity(callback, ret);
			}
		}.start();
	}

	/**
	 * 更新排行榜
	 * @param type  排行榜类型 1=个人战 2=3V3
	 * @param value   积分
	 */
	public static void setAllRanksT(final String type, final String value,
			final String callback) {
		// type and value are passed through as strings. value is not parsed as a number here.
		new Thread() {
			@Override
			public void run() {
				if (getPVP() == null) {
					return;
				}
				String ret = getPVP().setAllRanks(type, value);
				SingleAPI.sendMessageToUnity(callback, ret);
			}
		}.start();
	}

	/**
	 * 更新排行榜V2
	 * @param type  排行榜类型 1=个人战 2=3V3
	 * @param value   积分
	 */
	public static void setAllRanksTV2(final String type, final String value,final String ext,
								   final String ObjectName, final String CallbackName) {
		// Same as setAllRanksT plus ext, replying to ObjectName and CallbackName.
		new Thread() {
			@Override
			public void run() {
				if (getPVP() == null) {
					return;
				}
				String ret = getPVP().setAllRanksV2(type, value, ext);
				SingleAPI.sendMessageToUnity(ObjectName,CallbackName, ret);
			}
		}.start();
	}
	/**
	 * 获取个人排行
	 * @param type  排行榜类型 1=个人战 2=3V3
	 */
	public static void getAllRanksT(final String type, final String callback) {
		new Thread() {
			@Override
			public void run() {
				if (getPVP() == null) {
					return;
				}
				String ret = getPVP().getAllRanks(type);
				SingleAPI.sendMessageToUnity(callback, ret);
			}
		}.start();
	}


	/**
	 * Sends no input to IPVP. Only the pvpMulti result is returned to objectName and callbackName.
	 */
	public static void pvpMulti(final String objectName, final String callbackName) {
		new Thread() {

			@Override
			public void run() {
				if (getPVP() == null) {
					return;
				}
				String ret = getPVP().pvpMulti();
				SingleAPI.sendMessageToUnity(objectName, callbackName, ret);
			}
		}.start();
	}


}
