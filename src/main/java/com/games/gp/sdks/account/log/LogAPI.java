/*
 * Static bridge that passes log setup, send requests and single record fields to the LogBiz
 * singleton. The setters cover death, consume, charge, page, click, snapshot and output records,
 * and each passes its value on unchanged. sendPageLogT is the only path that skips LogBiz. It
 * reads the shared Constants.arrLogInit table and posts the page data through LogsNetHelper on its
 * own thread.
 */
package com.games.gp.sdks.account.log;

import com.games.gp.sdks.logs.LogBiz;
import com.games.gp.sdks.logs.LogsNetHelper;
import com.games.gp.sdks.utils.Constants;
import com.games.gp.sdks.utils.Logger;

public class LogAPI {
	
	/**
	 * 初始化当次logType类型逻辑配置
	 * @param logType 逻辑类型
	 */
	public static void initLogT(int logType) {
		Logger.i("initLogT : logType = "+logType);
		// No exception is caught here, unlike in the send methods, so a failure in LogBiz reaches
		// the caller.
		LogBiz.getInstance().initLog(logType);
	}
	
	/**
	 * 发送日志
	 * @param logType 日志类型
	 */
	public static void sendLog(int logType) {
		Logger.i("sendLogT : logType = "+logType);
		// Exceptions from LogBiz are printed and swallowed, so a failed send never reaches the
		// caller.
		try {
			LogBiz.getInstance().sendLog(logType);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static void sendLogT(int logType, String callback) {
		Logger.i("sendLogT : logType = "+logType+"callback = "+callback);
		try {
			// Same as sendLog, except that the callback name is also passed to LogBiz.
			LogBiz.getInstance().sendLog(logType,callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void sendPageLogT(int logType, final String data, String callback) {
		Logger.i("sendLogT : logType = "+logType+"  data= + "+data+"  callback = "+callback);
		try {
			// While arrLogInit is null, page logs are dropped without any notice.
			if(Constants.arrLogInit==null){
				return;
			}
			final int type = logType;
			// arrLogInit is indexed from one, so logType 3 reads slot 2, and only a stored 1
			// allows sending. A logType of 0, or one past the end of the table, throws an index
			// error that the outer catch prints.
			if (Constants.arrLogInit[type - 1] == 1) {
				// The post runs on a new thread, so this method returns before the data is sent,
				// and a send error is only printed on that thread.
				new Thread(){
					public void run() {
						try {
							Logger.i("new page log ----> "+data);
							// The page data goes out through addRechargeLog, with an empty first
							// argument.
							LogsNetHelper.getInstance().addRechargeLog("", data);
						} catch (Exception e) {
							e.printStackTrace();
						}
					};
				}.start();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置基础数据
	 * @param score 分数
	 */
	public static void setDeathScore(int score) {
		// This and each setter below forward one value to a LogBiz setter, with no checks or
		// conversion. The LogBiz names do not always match: setDeathRoadName calls
		// setDeadRoadName.
		LogBiz.getInstance().setDeathScore(score);
	}
	
	/**
	 * 设置死亡日志bang
	 * @param distance 距离
	 */
	public static void setDeathDistance(int distance) {
		LogBiz.getInstance().setDeathDistance(distance);
	}
	/**
	 * 设置死亡日志bang
	 * @param deadRoadName 死亡路段
	 */
	public static void setDeathRoadName(int deadRoadName) {
		LogBiz.getInstance().setDeadRoadName(deadRoadName);
	}
	
	/**
	 * Death-record fields continue here; revive count, diamonds, result, star, coins, time and
	 * path are ints, while item costs, items and hero id are strings.
	 */
	public static void setDeathRevieveCount(int revieveCount) {
		LogBiz.getInstance().setDeathRevieveCount(revieveCount);
	}
	public static void setDeathItemCosts(String itemCosts) {
		LogBiz.getInstance().setDeathItemCosts(itemCosts);
	}
	public static void setDeathDiamondNum(int diamondNum) {
		LogBiz.getInstance().setDeathDiamondNum(diamondNum);
	}
	public static void setDeathResult(int result) {
		LogBiz.getInstance().setDeathResult(result);
	}
	public static void setDeathItems(String items) {
		LogBiz.getInstance().setDeathItems(items);
	}
	public static void setDeathGameStar(int gameStar) {
		LogBiz.getInstance().setDeathGameStar(gameStar);
	}
	public static void setDeathCoinCollection(int coinCollection) {
		LogBiz.getInstance().setDeathCoinCollection(coinCollection);
	}
	public static void setDeathGameTime(int gameTime) {
		LogBiz.getInstance().setDeathGameTime(gameTime);
	}
	public static void setDeathPath(int path) {
		LogBiz.getInstance().setDeathPath(path);
	}
	public static void setDeathHeroId(String heroId) {
		LogBiz.getInstance().setDeathHeroId(heroId);
	}
	/**
	 * Consume-record fields: item id, distance, max level, card and diamond counts and path as
	 * ints, hero id as a string.
	 */
	public static void setConsumeItemId(int itemId) {
		LogBiz.getInstance().setConsumeItemId(itemId);
	}
	public static void setConsumeDistance(int distance) {
		LogBiz.getInstance().setConsumeDistance(distance);
	}
	public static void setConsumeMaxLevel(int maxLevel) {
		LogBiz.getInstance().setConsumeMaxLevel(maxLevel);
	}
	public static void setConsumeCardNum(int cardNum) {
		LogBiz.getInstance().setConsumeCardNum(cardNum);
	}
	public static void setConsumeDiamondNum(int diamondNum) {
		LogBiz.getInstance().setConsumeDiamondNum(diamondNum);
	}
	public static void setConsumePath(int path) {
		LogBiz.getInstance().setConsumePath(path);
	}
	public static void setConsumeHeroId(String heroId) {
		LogBiz.getInstance().setConsumeHeroId(heroId);
	}
	/**
	 * Charge money is the only float in this API, and it reaches LogBiz unchanged.
	 */
	public static void setChargeMoney(float money) {
		LogBiz.getInstance().setChargeMoney(money);
	}
	public static void setChargeMaxLevel(int maxLevel) {
		LogBiz.getInstance().setChargeMaxLevel(maxLevel);
	}
	public static void setChargeId(int chargeId) {
		LogBiz.getInstance().setChargeId(chargeId);
	}
	public static void setChargeLevel(int level) {
		LogBiz.getInstance().setChargeLevel(level);
	}
	public static void setChargePath(int path) {
		LogBiz.getInstance().setChargePath(path);
	}
	public static void setChargeHeroId(String heroId) {
		LogBiz.getInstance().setChargeHeroId(heroId);
	}
	/**
	 * Charge, consume and death records each take two free-form string params, set separately.
	 */
	public static void setChargeParam(String param) {
		LogBiz.getInstance().setChargeParam(param);
	}
	public static void setChargeParam2(String param2) {
		LogBiz.getInstance().setChargeParam2(param2);
	}
	public static void setConsumeParam(String param) {
		LogBiz.getInstance().setConsumeParam(param);
	}
	public static void setConsumeParam2(String param2) {
		LogBiz.getInstance().setConsumeParam2(param2);
	}
	public static void setDeathParam(String param) {
		LogBiz.getInstance().setDeathParam(param);
	}
	public static void setDeathParam2(String param2) {
		LogBiz.getInstance().setDeathParam2(param2);
	}
	/**
	 * Page-record fields go to LogBiz; sendPageLogT does not use them, because it sends only its
	 * own data string.
	 */
	public static void setPageType(int type) {
		LogBiz.getInstance().setPageType(type);
	}
	public static void setPageFrom(String from) {
		LogBiz.getInstance().setPageFrom(from);
	}
	public static void setPageTo(String To) {
		LogBiz.getInstance().setPageTo(To);
	}
	public static void setPageRemark(String remark) {
		LogBiz.getInstance().setPageRemark(remark);
	}
	public static void setPageParam(String param) {
		LogBiz.getInstance().setPageParam(param);
	}
	public static void setPageParam2(String param2) {
		LogBiz.getInstance().setPageParam2(param2);
	}
	/**
	 * Click-record fields: hero id as a string, click id and page as ints.
	 */
	public static void setClickHeroId(String value) {
		LogBiz.getInstance().setClickHeroId(value);
	}
	public static void setClickId(int value) {
		LogBiz.getInstance().setClickId(value);
	}
	public static void setClickPage(int value) {
		LogBiz.getInstance().setClickPage(value);
	}
	/**
	 * Snapshot-record fields: hero, items and pet id as strings, level and type as ints.
	 */
	public static void setSnapHeroId(String value) {
		LogBiz.getInstance().setSnapHeroId(value);
	}
	public static void setSnapItems(String value) {
		LogBiz.getInstance().setSnapItems(value);
	}
	public static void setSnapLevel(int value) {
		LogBiz.getInstance().setSnapLevel(value);
	}
	public static void setSnapPetId(String value) {
		LogBiz.getInstance().setSnapPetId(value);
	}
	public static void setSnapType(int value) {
		LogBiz.getInstance().setSnapType(value);
	}
	/**
	 * Output-record fields: type and game mode as ints, items as a string.
	 */
	public static void setOutPutType(int value) {
		LogBiz.getInstance().setOutPutType(value);
	}
	public static void setOutPutGamemode(int value) {
		LogBiz.getInstance().setOutPutGamemode(value);
	}
	public static void setOutPutItems(String value) {
		LogBiz.getInstance().setOutPutItems(value);
	}

}
