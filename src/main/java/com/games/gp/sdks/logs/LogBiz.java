package com.games.gp.sdks.logs;

import com.obtalor.gamecenter.sdk.offline.log.ClickLog;
import com.obtalor.gamecenter.sdk.offline.log.SnapLog;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Stages the fields of one log per type (1 death, 2 consume, 3 charge, 8 page) until sendLog
 * queues it in LogCache; initLog starts the type's log afresh.
 */
public class LogBiz {
    private static LogBiz _instance = null;
    private final HashMap<Integer, JSONObject> logs = new HashMap<>();
    private ClickLog click = new ClickLog();
    private SnapLog snap = new SnapLog();

    public static LogBiz getInstance() {
        if (_instance == null) {
            _instance = new LogBiz();
        }
        return _instance;
    }

    public void initLog(int logType) {
        logs.put(logType, new JSONObject());
        if (logType == 6) snap = new SnapLog();
        if (logType == 7) click = new ClickLog();
    }

    public void sendLog(int logType) {
        sendLog(logType, "");
    }

    public void sendLog(int logType, String callback) {
        if (logType == 6 || logType == 7) {
            (logType == 6 ? snap : click).sendLog(callback);
            return;
        }
        put(logType, "logid", logType);
        LogCache.addCache(logType, logs.remove(logType));
    }

    private void put(int logType, String key, Object value) {
        if (!logs.containsKey(logType)) {
            initLog(logType);
        }
        try {
            logs.get(logType).put(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDeathScore(int v) { put(1, "score", v); }
    public void setDeathDistance(int v) { put(1, "distance", v); }
    public void setDeadRoadName(int v) { put(1, "roadName", v); }
    public void setDeathRevieveCount(int v) { put(1, "revieveCount", v); }
    public void setDeathItemCosts(String v) { put(1, "itemCosts", v); }
    public void setDeathDiamondNum(int v) { put(1, "diamondNum", v); }
    public void setDeathResult(int v) { put(1, "result", v); }
    public void setDeathItems(String v) { put(1, "items", v); }
    public void setDeathGameStar(int v) { put(1, "gameStar", v); }
    public void setDeathCoinCollection(int v) { put(1, "coinCollection", v); }
    public void setDeathGameTime(int v) { put(1, "gameTime", v); }
    public void setDeathPath(int v) { put(1, "path", v); }
    public void setDeathHeroId(String v) { put(1, "heroId", v); }
    public void setDeathParam(String v) { put(1, "param", v); }
    public void setDeathParam2(String v) { put(1, "param2", v); }
    public void setConsumeItemId(int v) { put(2, "itemId", v); }
    public void setConsumeDistance(int v) { put(2, "distance", v); }
    public void setConsumeMaxLevel(int v) { put(2, "maxLevel", v); }
    public void setConsumeCardNum(int v) { put(2, "cardNum", v); }
    public void setConsumeDiamondNum(int v) { put(2, "diamondNum", v); }
    public void setConsumePath(int v) { put(2, "path", v); }
    public void setConsumeHeroId(String v) { put(2, "heroId", v); }
    public void setConsumeParam(String v) { put(2, "param", v); }
    public void setConsumeParam2(String v) { put(2, "param2", v); }
    public void setChargeMoney(float v) { put(3, "money", v); }
    public void setChargeMaxLevel(int v) { put(3, "maxLevel", v); }
    public void setChargeId(int v) { put(3, "chargeId", v); }
    public void setChargeLevel(int v) { put(3, "level", v); }
    public void setChargePath(int v) { put(3, "path", v); }
    public void setChargeHeroId(String v) { put(3, "heroId", v); }
    public void setChargeParam(String v) { put(3, "param", v); }
    public void setChargeParam2(String v) { put(3, "param2", v); }
    public void setPageType(int v) { put(8, "type", v); }
    public void setPageFrom(String v) { put(8, "from", v); }
    public void setPageTo(String v) { put(8, "to", v); }
    public void setPageRemark(String v) { put(8, "remark", v); }
    public void setPageParam(String v) { put(8, "param", v); }
    public void setPageParam2(String v) { put(8, "param2", v); }
    public void setClickHeroId(String v) { click.heroId = v; }
    public void setClickId(int v) { click.id = v; }
    public void setClickPage(int v) { click.page = v; }
    public void setSnapHeroId(String v) { snap.heroId = v; }
    public void setSnapItems(String v) { snap.items = v; }
    public void setSnapLevel(int v) { snap.level = v; }
    public void setSnapPetId(String v) { snap.petId = v; }
    public void setSnapType(int v) { snap.type = v; }
    public void setOutPutType(int v) { put(5, "type", v); }
    public void setOutPutGamemode(int v) { put(5, "gamemode", v); }
    public void setOutPutItems(String v) { put(5, "items", v); }
}
