// Part of the game-server stand-in: accounts, the SDK's start-up config and the log endpoints.
package gameserver;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

class CoreRoutes {
    /** Accounts by user name. */
    final Map<String, JSONObject> accounts = new HashMap<>();

    CoreRoutes(GameServer server) {
        server.on("user/quickReg", r -> {
            JSONObject account = newAccount();
            return new JSONObject(account.toString()).put("status", 1);
        });
        server.on("user/login", r -> {
            JSONObject account = accounts.get(r.str("username"));
            if (account == null) return new JSONObject().put("status", 0).put("msg", "no such user");
            return new JSONObject(account.toString()).put("status", 1).put("time", System.currentTimeMillis() / 1000);
        });
        server.on("paramconfigv2/gt", r -> Params.config(r, Params.param(r)));
        server.on("uidAssignTime/get", r -> GameServer.ok(new JSONObject().put("time", System.currentTimeMillis() / 1000)));
        for (String log : new String[]{"log/heart", "log/sdkPaylog", "log/uploadErrorLog",
                "bigbear/addRechargeLog"}) {
            server.on(log, r -> new JSONObject().put("status", 1));
        }
    }

    synchronized JSONObject newAccount() throws Exception {
        int n = accounts.size() + 1;
        JSONObject account = new JSONObject()
                .put("uid", String.valueOf(100000 + n))
                .put("username", "guest" + n)
                .put("nickname", "Player" + n)
                .put("regTime", System.currentTimeMillis() / 1000);
        accounts.put(account.getString("username"), account);
        return account;
    }
}
