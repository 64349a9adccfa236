package com.games.gp.sdks.logs;

import com.games.gp.sdks.user.common.PlaneBiz;

public class LogsNetHelper {
    private static LogsNetHelper _instance = null;

    public static LogsNetHelper getInstance() {
        if (_instance == null) {
            _instance = new LogsNetHelper();
        }
        return _instance;
    }

    public String addRechargeLog(String callback, String data) {
        return PlaneBiz.getInstance().addRechargeLog(callback, data);
    }
}
