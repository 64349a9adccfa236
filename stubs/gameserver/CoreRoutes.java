// Part of the game-server stand-in: accounts, the SDK's start-up config and the log endpoints.
package gameserver;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

class CoreRoutes {
    /** Accounts by user name. */
    final Map<String, JSONObject> accounts = new HashMap<>();
    /** Accounts whose log-off was submitted. */
    final Set<String> loggedOff = ConcurrentHashMap.newKeySet();

    CoreRoutes(GameServer server) {
        server.on("user/quickReg", r -> {
            JSONObject account = newAccount();
            return new JSONObject(account.toString()).put("status", 1);
        });
        server.on("user/login", r -> {
            JSONObject account = accounts.get(r.str("username"));
            if (account == null) return new JSONObject().put("status", 0).put("msg", "no such user");
            if (loggedOff.contains(r.str("username"))) return ObtalorRoutes.loggedOff();
            return new JSONObject(account.toString()).put("status", 1).put("time", System.currentTimeMillis() / 1000);
        });
        // The log-off page's submission (its action Home/Web/accountCancellation), before it calls the SDK's
        // submitInfoSuc: the account it names (account_type 1), else the device's last login; the next login of that
        // account is answered 2006, logged off (the account centre's accounts: ObtalorRoutes).
        server.on("Web/accountCancellation", r -> {
            List<JSONObject> logins = server.received("user/login");
            String account = !r.str("account_id").isEmpty() ? r.str("account_id")
                    : logins.isEmpty() ? "" : logins.get(logins.size() - 1).optString("username");
            loggedOff.add(account);
            return GameServer.ok(new JSONObject().put("account_type", r.str("account_type")).put("account_id", account));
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
