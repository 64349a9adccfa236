// Part of the game-server stand-in: the game plug-ins' own servers (dreamfarm, simfarm, theroad, commonlogin, forgeshop),
// one store per game host: guest and account logins, archives, mails, currencies and codes. A request that carries no
// user is the one of the last login on its host (the session). The server answers one request at a time.
package gameserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class GamesRoutes {
    /** Players by uid; per host (and theroad server): players by login ("guest:uid" or the user name). */
    final Map<String, JSONObject> players = new HashMap<>();
    final Map<String, Map<String, JSONObject>> logins = new HashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, String> uploads = new HashMap<>();

    GamesRoutes(GameServer server) {
        // dreamfarm, simfarm: the user under data.user, the account under data.account
        server.on("v1/user/loginGp", r -> {
            JSONObject user = login(r, r.str("username"), "");
            JSONObject data = new JSONObject().put("user", user.put("server_id", "1"));
            if (!r.str("username").isEmpty()) data.put("account", new JSONObject().put("username", r.str("username")));
            return GameServer.ok(data);
        });
        server.on("v1/user/heartBeat", r -> heart(r));
        // no purchase goes through these game servers (the SDK pays through the pay routes): the total is 0
        server.on("v1/user/getPayInfo", r -> session(r, p -> GameServer.ok(new JSONObject().put("start_ts", r.str("start_ts"))
                .put("end_ts", r.str("end_ts")).put("total", 0))));
        server.on("v1/user/accountTransferCodeCreate", r -> session(r, p -> {
            String code = "T" + (1000 + codes.size()) + p.getString("uid");
            codes.put(code, p.getString("uid"));
            return GameServer.ok(new JSONObject().put("code", code).put("ext", r.str("ext")));
        }));
        server.on("v1/archive/upload", r -> session(r, p -> GameServer.ok(save(p, r.str("data")))));
        server.on("v1/archive/get", r -> session(r, p -> GameServer.ok(archives(p, r.str("archive_type")))));
        server.on("v1/archive/getAll", r -> session(r, p -> GameServer.ok(archives(p, ""))));
        server.on("v1/mail/getAll", r -> session(r, p -> GameServer.ok(p.getJSONArray("mails"))));
        server.on("v1/mail/receive", r -> session(r, p -> GameServer.ok(receive(p, r.str("mail_ids")))));
        server.on("v1/monitor/check", r -> session(r, p -> GameServer.ok(new JSONObject().put("black", 0))));
        server.on("v1/activity/getActivity", r -> session(r, p -> GameServer.ok(new JSONArray())));
        server.on("v1/activity/check", r -> session(r, p -> GameServer.ok(new JSONObject().put("ext", r.str("ext")))));
        // theroad: the platform login, then the server login with the user under data
        server.on("user/login1", r -> GameServer.ok(new JSONObject().put("username", r.str("username"))));
        server.on("user/login2", r -> GameServer.ok(login(r, r.str("username"), "/" + r.str("server_id"))));
        server.on("user/heart", r -> heart(r));
        server.on("user/updateNickname", r -> session(r, p -> GameServer.ok(new JSONObject().put("nickname", p.put("nickname", r.str("nickname")).getString("nickname")))));
        server.on("arc/set", r -> session(r, p -> GameServer.ok(save(p, r.str("data")))));
        server.on("arc/getMy", r -> session(r, p -> new JSONObject().put("status", 1).put("info", archives(p, r.str("archive_type")))));
        server.on("arc/getRival", r -> session(r, p -> {
            JSONObject users = new JSONObject();
            for (String id : r.str("rival_id").split(",")) {
                if (players.containsKey(id)) users.put(id, new JSONObject().put("info", archives(players.get(id), r.str("archive_type"))));
            }
            return new JSONObject().put("status", 1).put("users", users);
        }));
        server.on("mail/get", r -> session(r, p -> GameServer.ok(p.getJSONArray("mails"))));
        server.on("mail/rm", r -> session(r, p -> GameServer.ok(receive(p, r.str("mailIds")))));
        // commonlogin, forgeshop: the user at the top level
        server.on("commonaccountcenter/accountLogin", r -> top(login(r, r.str("username"), ""), r));
        server.on("accountcenter/accountLoginV2", r -> top(login(r, r.str("username"), ""), r));
        server.on("accountBindTrans", r -> {
            JSONObject p = players.get(r.str("uid_source"));
            if (p == null || r.str("uid_target").isEmpty()) return new JSONObject().put("status", 0).put("msg", "no such user");
            logins.computeIfAbsent(r.host, h -> new HashMap<>()).put(r.str("uid_target"), p);
            sessions.put(r.host, p.getString("uid"));
            return top(user(p, 0, 0).put("username", r.str("uid_target")).put("is_bind", 1), r);
        });
        server.on("archive/commonArcSet", r -> session(r, p -> {
            JSONObject arcs = new JSONObject(r.str("arcs"));
            for (Iterator<String> it = arcs.keys(); it.hasNext(); ) {
                String type = it.next();
                save(p, new JSONObject().put("type", type).put("content", arcs.get(type)).toString());
            }
            return GameServer.ok(archives(p, ""));
        }));
        server.on("archive/commonArcGetAll", r -> session(r, p -> GameServer.ok(archives(p, r.str("types")))));
        server.on("archive/currencyInc", r -> session(r, p -> currency(p, r, 1)));
        server.on("archive/currencyDec", r -> session(r, p -> currency(p, r, -1)));
        server.on("archive/currencyGetAll", r -> session(r, p -> GameServer.ok(p.getJSONObject("currency"))));
        // the SDK's upload of the game's saved prefs (archive.ArchiveAPI)
        server.on("game/uploadArchive", r -> {
            uploads.put(r.str("package_name"), r.str("file"));
            return GameServer.ok(null);
        });
    }

    interface Action {
        Object run(JSONObject player) throws Exception;
    }

    /** The player of the host's last login, or status 0. */
    Object session(GameServer.Request r, Action action) throws Exception {
        JSONObject p = players.get(sessions.get(r.host));
        if (p == null) return new JSONObject().put("status", 0).put("msg", "not logged in");
        return action.run(p);
    }

    /**
     * A login by user name, or as a guest (no name): a guest that sends its guest_uid gets its player back; an account
     * that is new takes over the player of the guest it sends (guest_bind 1) or of the old uid it sends (is_bind 1).
     */
    JSONObject login(GameServer.Request r, String username, String scope) throws Exception {
        Map<String, JSONObject> known = logins.computeIfAbsent(r.host + scope, h -> new HashMap<>());
        JSONObject p = known.get(username.isEmpty() ? "guest:" + r.str("guest_uid") : username);
        int reg = 0, bind = 0, isBind = 0;
        if (p == null && !username.isEmpty() && known.containsKey("guest:" + r.str("guest_uid"))) {
            p = known.remove("guest:" + r.str("guest_uid"));
            bind = 1;
        } else if (p == null && !r.str("old_uid").isEmpty()) {
            p = player(r.str("old_uid"));
            isBind = 1;
        } else if (p == null) {
            p = player(String.valueOf(200001 + players.size()));
            reg = 1;
        }
        known.put(username.isEmpty() ? "guest:" + p.getString("uid") : username, p);
        sessions.put(r.host, p.getString("uid"));
        return isBind == 1 ? user(p, reg, bind).put("is_bind", 1) : user(p, reg, bind);
    }

    JSONObject player(String uid) throws Exception {
        JSONObject mail = new JSONObject().put("id", "1").put("title", "Welcome").put("content", "A gift for you").put("reward", "gold:100");
        JSONObject p = new JSONObject().put("uid", uid).put("nickname", "Player" + uid).put("regTime", System.currentTimeMillis() / 1000)
                .put("archives", new JSONObject()).put("mails", new JSONArray().put(mail)).put("currency", new JSONObject());
        players.put(uid, p);
        return p;
    }

    static JSONObject user(JSONObject p, int reg, int bind) throws Exception {
        return new JSONObject().put("uid", p.getString("uid")).put("nickname", p.getString("nickname"))
                .put("regTime", p.getLong("regTime")).put("guest_bind", bind).put("_real_reg_", reg);
    }

    static JSONObject top(JSONObject user, GameServer.Request r) throws Exception {
        return user.put("status", 1).put("username", user.optString("username", r.str("username"))).put("ext", r.str("ext"));
    }

    Object heart(GameServer.Request r) throws Exception {
        return session(r, p -> GameServer.ok(new JSONObject().put("uid", p.getString("uid")).put("time", System.currentTimeMillis() / 1000)));
    }

    /** An archive {"type":T,"content":C} (other data is type "1") kept as {"d":C,"v":time}. */
    static JSONObject save(JSONObject p, String data) throws Exception {
        JSONObject a = data.trim().startsWith("{") ? new JSONObject(data) : new JSONObject().put("type", "1").put("content", data);
        long v = System.currentTimeMillis();
        p.getJSONObject("archives").put(a.optString("type", "1"), new JSONObject().put("d", a.opt("content")).put("v", v));
        return new JSONObject().put("type", a.optString("type", "1")).put("v", v);
    }

    /** The archives of the comma-separated types, or all. */
    static JSONObject archives(JSONObject p, String types) throws Exception {
        JSONObject all = p.getJSONObject("archives");
        if (types.isEmpty()) return all;
        JSONObject some = new JSONObject();
        for (String t : types.split(",")) if (all.has(t.trim())) some.put(t.trim(), all.get(t.trim()));
        return some;
    }

    /** Removes the mails of the comma-separated ids; answers the ones received. */
    static JSONArray receive(JSONObject p, String ids) throws Exception {
        JSONArray mails = p.getJSONArray("mails"), kept = new JSONArray(), got = new JSONArray();
        for (int i = 0; i < mails.length(); i++) {
            boolean asked = ("," + ids + ",").contains("," + mails.getJSONObject(i).getString("id") + ",");
            (asked ? got : kept).put(mails.getJSONObject(i));
        }
        p.put("mails", kept);
        return got;
    }

    static JSONObject currency(JSONObject p, GameServer.Request r, int sign) throws Exception {
        JSONObject all = p.getJSONObject("currency");
        String type = r.str("currency_type");
        long left = all.optLong(type) + sign * r.body.optLong("num");
        if (left < 0) return new JSONObject().put("status", 0).put("msg", "not enough");
        all.put(type, left);
        return GameServer.ok(new JSONObject().put("currency_type", type).put("num", left));
    }
}
