// Part of the game-server stand-in: accounts, the SDK's start-up config and the log endpoints.
package gameserver;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CoreRoutes {
    /** Accounts by user name. */
    final Map<String, JSONObject> accounts = new HashMap<>();

    CoreRoutes(GameServer server) {
        server.on("user/quickReg", r -> new JSONObject(newAccount().toString()).put("status", 1));
        server.on("user/login", r -> {
            JSONObject account = accounts.get(r.str("username"));
            if (account == null) return new JSONObject().put("status", 0).put("msg", "no such user");
            JSONObject off = loggedOff(server, r.str("username"));
            if (off != null) return off;
            return new JSONObject(account.toString()).put("status", 1).put("time", System.currentTimeMillis() / 1000);
        });
        // The log-off page's submission (its action Home/Web/accountCancellation), before it calls the SDK's
        // submitInfoSuc: the account it names (account_type 1), else the device's last login, kept in the request as
        // its account_id; the next login of that account is answered 2006, logged off (loggedOff).
        server.on("Web/accountCancellation", r -> {
            if (r.str("account_id").isEmpty()) {
                List<JSONObject> logins = server.received("user/login");
                r.body.put("account_id", logins.isEmpty() ? "" : logins.get(logins.size() - 1).optString("username"));
            }
            return GameServer.ok(new JSONObject().put("account_type", r.str("account_type")).put("account_id", r.str("account_id")));
        });
        server.on("paramconfigv2/gt", r -> Params.config(r, Params.param(r)));
        server.on("uidAssignTime/get", r -> GameServer.ok(new JSONObject().put("time", System.currentTimeMillis() / 1000)));
        for (String log : new String[]{"log/heart", "log/sdkPaylog", "log/uploadErrorLog",
                "bigbear/addRechargeLog"}) {
            server.on(log, r -> new JSONObject().put("status", 1));
        }
    }

    /** The answer to a login of an account whose log-off the log-off page submitted (2006, logged off), else null. */
    static JSONObject loggedOff(GameServer server, String account) throws Exception {
        for (JSONObject off : server.received("Web/accountCancellation")) {
            if (off.optString("account_id").equals(account)) return new JSONObject().put("status", 2006).put("msg", "account logged off");
        }
        return null;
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
