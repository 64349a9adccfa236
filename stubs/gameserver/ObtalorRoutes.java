// Part of the game-server stand-in: the ultrman and obtalor game endpoints (accounts, archives, PvP, 3v3, ranks,
// boss war, sessions, red packets, props, colour diamonds, peak, sensitive words). Requests carry no user id, so
// each one counts for the player who logged in last on this server.
package gameserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ObtalorRoutes {
    final Map<String, JSONObject> users = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Map<String, Long>> boards = new HashMap<>();
    final Map<String, String> archives = new HashMap<>();
    final Map<String, List<JSONObject>> lists = new HashMap<>();
    final Set<String> used = new HashSet<>();
    String uid = "", rival = "";
    int sessions;

    ObtalorRoutes(GameServer s) {
        // ultrman: guest login per package, pack list, game params, nickname, archives, heart
        s.on("v2/user.lg2", r -> GameServer.ok(new JSONObject().put("user", login("guest:" + r.str("package_name")))));
        // the game's online parameters (pack list "param", game params, module configs)
        s.on("paramConfig2/get", r -> Params.config(r, Params.param(r)));
        s.on("v1/ck", r -> GameServer.ok(Params.param(r)));
        s.on("v1/user.nkUpt", r -> GameServer.ok(user().put("nickname", r.str("nickname"))));
        s.on("user/updateUserNew", r -> GameServer.ok(user().put("nickname", r.str("nickname"))));
        for (String p : new String[]{"v2/ar.st", "archive/st", "ultapp/stAr"}) {
            s.on(p, r -> GameServer.ok(new JSONObject().put("archive_time", now()).put("size", put(archives, uid, r.str("data")).length())));
        }
        // the archive type: atmhero's ArchiveAPI.get sends it as "types"
        for (String p : new String[]{"v2/ar.gt", "archive/gt", "ultapp/gtAr"}) {
            s.on(p, r -> GameServer.ok(new JSONObject().put("data", archives.getOrDefault(
                    "2".equals(r.str(p.equals("ultapp/gtAr") ? "types" : "archive_type")) ? rival : uid, ""))));
        }
        s.on("ultandroid/resetUserArchives", r -> GameServer.ok(new JSONObject().put("removed", archives.remove(uid) != null)));
        s.on("v1/user.ht", r -> GameServer.ok(new JSONObject().put("online", users.size())));
        // PvP, 3v3, all-server ranks, rewards
        s.on("v2/p1.lstNear", r -> GameServer.ok(ranks("pvp", 10)));
        s.on("pvpmulti/rank", r -> GameServer.ok(ranks("pvp", 10)));
        s.on("v2/p1.rival", r -> GameServer.ok(player(rival = r.str("rival_id"), "pvp")));
        s.on("v2/p3.rival", r -> GameServer.ok(player(rival = other(), "3v3")));
        for (String p : new String[]{"v2/p1.scInc", "ultandroid/pvp1AddScore2"}) {
            s.on(p, r -> GameServer.ok(new JSONObject().put("score", set("pvp", num(r, "my_score")))));
        }
        for (String p : new String[]{"v2/p3.wnAdd", "ultandroid/pvp3AddWins2"}) {
            s.on(p, r -> GameServer.ok(new JSONObject().put("wins", add("3v3", "1".equals(r.str("is_win")) ? 1 : 0))));
        }
        s.on("v2/p1.lstRnk", r -> GameServer.ok(ranks("pvp", num(r, "limit"))));
        s.on("v2/p3.lstRnk", r -> GameServer.ok(ranks("3v3", num(r, "limit"))));
        s.on("v2/p3.lastTop10", r -> GameServer.ok(ranks("3v3", 10)));
        for (String p : new String[]{"v2/rnks.st", "ultandroid/setAllRanks2"}) {
            s.on(p, r -> GameServer.ok(new JSONObject().put("value", set("rank" + r.str("type"), num(r, "value")))));
        }
        s.on("v2/rnks.gt", r -> GameServer.ok(ranks("rank" + r.str("type"), 100)));
        s.on("ultapp/settleRewards", r -> GameServer.ok(player(uid, "2".equals(r.str("type")) ? "3v3" : "pvp")));
        // mails, CD keys (once each), account bind
        s.on("ml/rev", r -> GameServer.ok(new JSONObject().put("mail_ids", r.str("mail_ids"))));
        // the V2 delete takes the mails off the player's list, the user module's (UserRoutes)
        s.on("account2/delMail", r -> {
            r.body.put("mailIds", r.str("mail_ids"));
            return s.route("game/rmMail").answer(r);
        });
        s.on("cdk/ex", r -> used.add(r.str("cdkey")) ? GameServer.ok(new JSONObject().put("cdkey", r.str("cdkey")))
                : new JSONObject().put("status", 0).put("msg", "cdkey used"));
        s.on("account2/multiAbu", r -> GameServer.ok(new JSONObject().put("aid", user().optString("aid")).put("bind", 1)));
        // atmhero account centre: an account per login type and openid; a token per login; a stale token: 140004
        s.on("account/login", r -> {
            String key = "1".equals(r.str("auto_login")) ? tokens.get(r.str("token")) : r.str("type") + ":" + r.str("openid");
            if (key == null) return new JSONObject().put("status", 140004).put("msg", "token expired");
            boolean first = !users.containsKey(key);
            JSONObject u = login(key);
            String token = UUID.randomUUID().toString();
            tokens.put(token, key);
            return GameServer.ok(new JSONObject().put("token", token).put("aid", u.getString("aid")).put("first_login", first ? 1 : 0));
        });
        for (String p : new String[]{"account2/g", "account2/g2"}) {
            s.on(p, r -> {
                String key = tokens.get(r.str("token"));
                if (key == null) return new JSONObject().put("status", 0).put("msg", "not logged in");
                JSONObject u = login(key);
                JSONObject off = CoreRoutes.loggedOff(s, u.getString("aid"));
                if (off != null) return off;
                return GameServer.ok(new JSONObject().put("account", new JSONObject().put("aid", u.get("aid"))).put("user", u));
            });
        }
        s.on("modules/getConfig", r -> GameServer.ok(new JSONObject().put("lang", r.str("lang")).put("modules", Params.param(r))));
        // atmhero season, endless boss, peak
        s.on("season/levelCrossReceiving", r -> GameServer.ok(new JSONObject().put("levels", set("season", num(r, "levels")))));
        s.on("season/ranks", r -> GameServer.ok(ranks("season", 100)));
        s.on("endlesshone/rankAdd", r -> GameServer.ok(new JSONObject().put("score", set("endless" + r.str("boss_id"), num(r, "score")))));
        s.on("endlesshone/rankList", r -> GameServer.ok(ranks("endless" + r.str("boss_id"), 100)));
        for (String stage : new String[]{"trial", "final"}) {
            for (String p : new String[]{"PkResultReceiving", "PkResultReceiving2"}) {
                s.on("peakcompetition/" + stage + p, r -> GameServer.ok(new JSONObject().put("wins", add(stage, 1))
                        .put("lineups", put(archives, stage + uid, r.str("lineups")))));
            }
            s.on("peakcompetition/" + stage + "WinsRank", r -> GameServer.ok(new JSONObject().put("group_id", r.str("group_id")).put("list", ranks(stage, 100))));
            for (String p : new String[]{"RivalMatching", "RivalMatching2"}) {
                s.on("peakcompetition/" + stage + p, r -> GameServer.ok(player(rival = other(), stage).put("lineups", archives.getOrDefault(stage + rival, ""))));
            }
            s.on("peakcompetition/" + stage + "GuessReceiving", r -> GameServer.ok(keep("guess", copy(r).put("stage", stage))));
        }
        s.on("peakcompetition/guessRecords", r -> GameServer.ok(list("guess")));
        s.on("peakcompetition/like", r -> GameServer.ok(new JSONObject().put("target_uid", r.str("target_uid"))
                .put("likes", add("like" + r.str("target_uid"), "1".equals(r.str("is_like")) ? 1 : -1))));
        s.on("peakcompetition/buyLikeTimes", r -> GameServer.ok(new JSONObject().put("times", add("likeTimes", 1))));
        // colour diamonds: 100 to start, 10 a prop
        s.on("Colordiamondmall/getBalance", r -> GameServer.ok(new JSONObject().put("balance", 100 - get("spent"))));
        for (String p : new String[]{"Colordiamondmall/expend", "Colordiamondmall/expend2"}) {
            s.on(p, r -> get("spent") + 10 > 100 ? new JSONObject().put("status", 0).put("msg", "balance not enough")
                    : GameServer.ok(new JSONObject().put("prop_id", r.str("prop_id")).put("mail_type", r.str("mail_type")).put("balance", 100 - add("spent", 10))));
        }
        s.on("Colordiamondmall/getProp2GameItemMaps", r -> GameServer.ok(new JSONObject().put("1", "item_1").put("2", "item_2")));
        // boss war: damages add up against the boss's 1000000 hp; props go to the highest offer
        for (String v : new String[]{"boss_v2/", "boss/"}) {
            s.on(v + ("boss/".equals(v) ? "damagesReceiving" : "dmgRcv"), r -> GameServer.ok(new JSONObject().put("damages", add("boss", num(r, "damages")))));
            s.on(v + "status", r -> GameServer.ok(new JSONObject().put("hp", Math.max(0, 1000000 - total("boss"))).put("damages", get("boss"))));
            s.on(v + ("boss/".equals(v) ? "ranks" : "dmgRnk"), r -> GameServer.ok(ranks("boss", 100)));
        }
        for (String p : new String[]{"auction_v2/props", "boss/props"}) {
            s.on(p, r -> GameServer.ok(new JSONArray().put(new JSONObject().put("fid", "1").put("price", top("offer1")))));
        }
        for (String p : new String[]{"auction_v2/offer", "boss/offerMaking"}) {
            s.on(p, r -> num(r, "price") <= top("offer" + r.str("fid")) ? new JSONObject().put("status", 0).put("msg", "offer too low")
                    : GameServer.ok(new JSONObject().put("fid", r.str("fid")).put("price", set("offer" + r.str("fid"), num(r, "price")))));
        }
        s.on("kd/clp", r -> GameServer.ok(new JSONObject().put("cross_levels", set("kd" + r.str("boss_id"), num(r, "cross_levels")))));
        s.on("kd/crk", r -> GameServer.ok(ranks("kd" + r.str("boss_id"), 100)));
        // sessions (season 1)
        for (String p : new String[]{"v2/sn.scd", "v2/sn.scd2"}) {
            s.on(p, r -> GameServer.ok(new JSONObject().put("score", set("session", num(r, "my_score"))).put("battles", add("battles", 1))));
        }
        for (String p : new String[]{"v2/sn.pka", "v2/sn.pka2"}) {
            s.on(p, r -> GameServer.ok(new JSONObject().put("battles", add("battles", 1))));
        }
        s.on("v2/sn.nrv", r -> GameServer.ok(ranks("session", 10)));
        s.on("v2/sn.lsr", r -> GameServer.ok(new JSONObject().put("season_id", r.str("season_id")).put("list", ranks("session", 100))));
        s.on("v2/sn.lss", r -> GameServer.ok(new JSONObject().put("session_id", ++sessions))); // a new session each time
        // red packets: shares split evenly, one a player
        s.on("redpacket/create", r -> GameServer.ok(keep("packet" + r.str("alliance_id"), copy(r).put("red_packet_id",
                String.valueOf(list("packet" + r.str("alliance_id")).length() + 1)).put("left", num(r, "num")).put("uid", uid).put("got", new JSONArray()))));
        s.on("redpacket/get", r -> {
            for (JSONObject p : lists.getOrDefault("packet" + r.str("alliance_id"), new ArrayList<>())) {
                if (!p.getString("red_packet_id").equals(r.str("red_packet_id"))) continue;
                if (p.getLong("left") <= 0 || p.getJSONArray("got").toString().contains("\"" + uid + "\""))
                    return new JSONObject().put("status", 0).put("msg", "no share left for you");
                long amount = num(p.optString("total")) / num(p.optString("num"));
                p.put("left", p.getLong("left") - 1).getJSONArray("got").put(uid);
                return GameServer.ok(new JSONObject().put("red_packet_id", r.str("red_packet_id")).put("amount", amount));
            }
            return new JSONObject().put("status", 0).put("msg", "no such red packet");
        });
        s.on("redpacket/getList", r -> GameServer.ok(list("packet" + r.str("alliance_id"))));
        // props bought with points
        s.on("prop_v2/getNum", r -> GameServer.ok(new JSONObject().put("point_type", r.str("point_type")).put("num", get("prop" + r.str("point_type")))));
        for (String p : new String[]{"prop_v2/buy", "prop_v2/buy2"}) {
            s.on(p, r -> GameServer.ok(new JSONObject().put("prop_id", r.str("prop_id")).put("num", add("prop" + r.str("prop_id"), 1))));
        }
        s.on("prop_v2/propList", r -> {
            JSONArray owned = new JSONArray();
            for (String b : boards.keySet()) if (b.startsWith("prop") && get(b) > 0) owned.put(new JSONObject().put("prop_id", b.substring(4)).put("num", get(b)));
            return GameServer.ok(owned);
        });
        // sensitive-word reports: kept until deleted by content
        s.on("checksensitivity/send", r -> GameServer.ok(keep("check", copy(r).put("result", r.str("content").contains("*") ? 0 : 1))));
        s.on("checksensitivity/getCheckResult", r -> GameServer.ok(list("check")));
        s.on("checksensitivity/delCheckResult", r -> GameServer.ok(new JSONObject().put("removed",
                lists.getOrDefault("check", new ArrayList<>()).removeIf(j -> j.optString("content").equals(r.str("content"))))));
    }

    synchronized JSONObject login(String key) throws Exception {
        JSONObject u = users.get(key);
        if (u == null) {
            String id = String.valueOf(200000 + users.size() + 1);
            u = new JSONObject().put("uid", id).put("aid", "a" + id).put("nickname", "Hero" + id).put("username", "u" + id)
                    .put("password", "").put("uuid", UUID.nameUUIDFromBytes(key.getBytes()).toString()).put("token", "")
                    .put("regTime", now()).put("ip", "127.0.0.1").put("server_id", "1");
            users.put(key, u);
        }
        uid = u.getString("uid");
        return u;
    }

    JSONObject user() {
        for (JSONObject u : users.values()) if (u.optString("uid").equals(uid)) return u;
        return new JSONObject();
    }

    String other() {
        for (JSONObject u : users.values()) if (!u.optString("uid").equals(uid)) return u.optString("uid");
        return "";
    }

    JSONObject player(String id, String board) throws Exception {
        JSONArray all = ranks(board, Integer.MAX_VALUE);
        for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).getString("uid").equals(id)) return all.getJSONObject(i);
        return new JSONObject().put("uid", id);
    }

    synchronized JSONArray ranks(String board, long limit) throws Exception {
        List<Map.Entry<String, Long>> list = new ArrayList<>(boards.getOrDefault(board, new HashMap<>()).entrySet());
        list.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        JSONArray out = new JSONArray();
        for (int i = 0; i < list.size() && i < limit; i++) {
            String id = list.get(i).getKey();
            String nick = "";
            for (JSONObject u : users.values()) if (u.optString("uid").equals(id)) nick = u.optString("nickname");
            out.put(new JSONObject().put("rank", i + 1).put("uid", id).put("nickname", nick).put("score", list.get(i).getValue()));
        }
        return out;
    }

    synchronized long get(String board) {
        return boards.getOrDefault(board, new HashMap<>()).getOrDefault(uid, 0L);
    }

    synchronized long set(String board, long value) {
        boards.computeIfAbsent(board, k -> new HashMap<>()).put(uid, value);
        return value;
    }

    long add(String board, long n) {
        return set(board, get(board) + n);
    }

    synchronized long total(String board) {
        long sum = 0;
        for (long v : boards.getOrDefault(board, new HashMap<>()).values()) sum += v;
        return sum;
    }

    synchronized long top(String board) {
        long max = 0;
        for (long v : boards.getOrDefault(board, new HashMap<>()).values()) max = Math.max(max, v);
        return max;
    }

    synchronized JSONObject keep(String name, JSONObject item) {
        lists.computeIfAbsent(name, k -> new ArrayList<>()).add(item);
        return item;
    }

    synchronized JSONArray list(String name) {
        return new JSONArray(lists.getOrDefault(name, new ArrayList<>()));
    }

    static String put(Map<String, String> map, String key, String value) {
        map.put(key, value);
        return value;
    }

    static JSONObject copy(GameServer.Request r) throws Exception {
        return new JSONObject(r.body.toString());
    }

    static long num(GameServer.Request r, String key) {
        return num(r.str(key));
    }

    static long num(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
