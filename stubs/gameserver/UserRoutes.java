// Part of the game-server stand-in: the user module's endpoints (the all-param config, notices, mail, CD keys, ranks,
// PvP, arena, pushes and the game's other calls), answered from the operator's content below and what was sent.
package gameserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class UserRoutes {
    private static final String CDN = "https://cdn.gameservice.example/", WEB = "https://www.gameservice.example/";
    final JSONArray notices = array("[{'id':1,'type':3,'image':'" + CDN + "notice/1.png','value':'" + WEB + "news','pay':0,'payTime':0},"
            + "{'id':2,'type':5,'image':'" + CDN + "notice/2.png','value':'com.android.vending;com.lan.zombiehunter','pay':-1,'payTime':0},"
            + "{'id':3,'type':9,'image':'" + CDN + "notice/3.png','value':'" + WEB + "vip','pay':6,'payTime':0},"
            + "{'id':4,'type':1,'image':'" + CDN + "notice/4.png','value':'Thanks for three days of play!','pay':0,'payTime':3}]");
    final JSONArray activities = array("[{'id':'101','type':0,'image':'" + CDN + "act/101.png'},"
            + "{'id':'102','type':1,'image':'" + CDN + "act/102.png'}]");
    final JSONArray mails = array("[{'id':'m1','type':2,'title':'Welcome gift','content':'100 gold to start with','value':'{\"gold\":100}'},"
            + "{'id':'m2','type':3,'title':'Our website','content':'News and guides','value':'" + WEB + "'},"
            + "{'id':'m3','type':1,'title':'Maintenance','content':'Servers rest on Monday 02:00 UTC','value':''}]");
    final JSONArray announcements = array("[{'type':'1','title':'Server maintenance','content':'Monday 02:00 UTC'},"
            + "{'type':'2','title':'New season','content':'Season 2 starts now'}]");
    final JSONObject cdkeys = object("{'GIFT100':{'gold':100},'VIP7':{'vip_days':7}}");
    final JSONObject links = object("{'facebook':'https://facebook.example/zombiehunter',"
            + "'youtube':'https://youtube.example/zombiehunter','discord':'https://discord.example/zombiehunter'}");
    final JSONObject configs = object("{'1':{'1':{'enemy_hp':100},'2':{'enemy_hp':120}}}");
    final int resVersion = 2;

    final GameServer server;
    final Map<String, Set<String>> removed = new HashMap<>(), used = new HashMap<>();
    final Map<String, String> nicknames = new HashMap<>(), archives = new HashMap<>();
    /** Rank boards by type ("pvp"+type for PvP, "arena"), each player's entry by uid. */
    final Map<String, Map<String, JSONObject>> boards = new HashMap<>();
    final Map<String, JSONObject> h5 = new HashMap<>(), pushes = new LinkedHashMap<>();
    final Map<String, Integer> checks = new HashMap<>();
    int pushIds;

    UserRoutes(GameServer server) {
        this.server = server;
        server.on("game/getAllParam", r -> GameServer.ok(new JSONObject().put("checkVersion", version(r))
                .put("getAdList", notices).put("getRecharge", array("[{'id':1,'pay':6,'reward':'{\"gold\":600}'}]"))
                .put("getActData", activities).put("getMailList", mailsOf(who(r))).put("getLogInit", "[1,1,1,1,1,1,1,1]")
                .put("firebaseEvents", array("['sdk_init']")).put("fbEvents", array("['fb_sdk_init']"))
                .put("gamePush", links)));
        // The pictures the notices and activities name, and the hot-update package.
        for (JSONArray list : new JSONArray[]{notices, activities}) {
            for (int i = 0; i < list.length(); i++) {
                String image = list.optJSONObject(i).optString("image");
                server.on(image.replace(CDN, ""), r -> AdRoutes.image(list == activities, image));
            }
        }
        server.on("res/" + resVersion + ".zip", r -> {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                zip.putNextEntry(new ZipEntry("version.txt"));
                zip.write(String.valueOf(resVersion).getBytes(StandardCharsets.UTF_8));
            }
            return out.toByteArray();
        });
        server.on("game/checkVersion", r -> GameServer.ok(version(r)));
        server.on("game/getMailList", r -> GameServer.ok(mailsOf(who(r))));
        server.on("game/rmMail", r -> {
            JSONArray gone = new JSONArray();
            for (String id : r.str("mailIds").split("[^\\w-]+")) {
                if (mailsOf(who(r)).toString().contains("\"" + id + "\"")
                        && removed.computeIfAbsent(who(r), k -> new HashSet<>()).add(id)) gone.put(id);
            }
            return gone.length() == 0 ? fail("no such mail") : GameServer.ok(new JSONObject().put("mailIds", gone));
        });
        server.on("bigbear/getCDKey", r -> {
            String code = r.str("cdkey");
            if (!cdkeys.has(code)) return fail("invalid code");
            if (!used.computeIfAbsent(who(r), k -> new HashSet<>()).add(code)) return fail("code already used");
            return GameServer.ok(new JSONObject().put("cdkey", code).put("reward", cdkeys.get(code)));
        });
        server.on("game/getNotice", r -> {
            JSONArray list = new JSONArray();
            for (int i = 0; i < announcements.length(); i++) {
                String type = announcements.getJSONObject(i).getString("type");
                if (r.str("type").isEmpty() || r.str("type").equals(type)) list.put(announcements.get(i));
            }
            return GameServer.ok(list);
        });
        server.on("game/getGameResourceHotUpdate", r -> GameServer.ok(new JSONObject().put("version", resVersion)
                .put("need_update", r.body.optInt("resVersion") < resVersion ? 1 : 0)
                .put("url", CDN + "res/" + resVersion + ".zip")));
        server.on("user/updateUser", r -> {
            nicknames.put(who(r), r.str("nickname"));
            return GameServer.ok(new JSONObject().put("uid", who(r)).put("nickname", r.str("nickname")));
        });
        server.on("game/getActivity", r -> GameServer.ok(new JSONObject().put("list", activities)));
        server.on("game/check", r -> GameServer.ok(new JSONObject().put("ext", r.str("ext"))
                .put("times", checks.merge(who(r) + "/" + r.str("ext"), 1, Integer::sum))));
        server.on("game/getPayInfo", r -> {
            JSONArray products = new JSONArray();
            for (JSONObject check : server.received("pay/googleBillCheck")) products.put(check.optString("product_id"));
            return GameServer.ok(new JSONObject().put("start_ts", r.str("start_ts")).put("end_ts", r.str("end_ts"))
                    .put("products", products));
        });
        server.on("h5minigame/submitTaskProgress", r -> {
            JSONObject progress = h5.computeIfAbsent(who(r) + "/" + r.str("h5_game_id"), k -> new JSONObject());
            progress.put(r.str("event_type"), progress.optInt(r.str("event_type")) + r.body.optInt("event_value"));
            return GameServer.ok(progress);
        });
        server.on("h5minigame/hasTaskSucc", r -> {
            JSONObject progress = h5.get(who(r) + "/" + r.str("h5_game_id"));
            return GameServer.ok(new JSONObject().put("h5_game_id", r.str("h5_game_id"))
                    .put("succ", progress == null ? 0 : 1).put("progress", progress));
        });
        server.on("gamedataconfig/get", r -> {
            JSONObject group = configs.optJSONObject(r.str("group_id"));
            JSONObject config = group == null ? null : group.optJSONObject(r.str("scheme_id"));
            return config == null ? fail("no such config") : GameServer.ok(config);
        });
        // send_time: seconds, or the SDK's "yyyy-MM-dd HH:mm:ss" in Beijing time (FCMTokenManager formats it so)
        server.on("push/addPushData", r -> {
            if (r.str("send_time").matches("\\d+")) return addPush(r, Long.parseLong(r.str("send_time")));
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
            Date date = format.parse(r.str("send_time"), new ParsePosition(0));
            return date == null ? fail("bad send_time") : addPush(r, date.getTime() / 1000);
        });
        server.on("push/addPushDataByDelayTime", r -> addPush(r, System.currentTimeMillis() / 1000 + r.body.optLong("delay_time")));
        // FCMTokenManager deletes by "ids" (a list), PushHelper by "id".
        server.on("push/delPushData", r -> {
            int deleted = 0;
            for (String id : (r.str("ids").isEmpty() ? r.str("id") : r.str("ids")).split(",")) {
                if (pushes.remove(id.trim()) != null) deleted++;
            }
            return deleted == 0 ? fail("no such push") : GameServer.ok(new JSONObject().put("id", r.str("id")).put("deleted", deleted));
        });
        // Ranks keep a player's best score per rank type; PvP scores change by each setRank's value.
        server.on("ranks/setRanks", r -> {
            JSONObject entry = entry(r.str("rank_type"), who(r));
            entry.put("score", Math.max(entry.optDouble("score", 0), r.body.optDouble("score", 0))).put("info", r.str("info"));
            return GameServer.ok(new JSONObject().put("score", entry.get("score")).put("rank", rankOf(r.str("rank_type"), who(r))));
        });
        server.on("ranks/getRanks", r -> GameServer.ok(new JSONObject().put("list", top(r.str("rank_type"), r.body.optInt("limit", 100)))
                .put("my_rank", rankOf(r.str("rank_type"), who(r)))));
        server.on("ranks/getR", r -> GameServer.ok(new JSONObject().put("list", top(r.str("rank_type"), 100))));
        server.on("ranks/uploadUserInfo", r -> GameServer.ok(entry("", who(r))));
        server.on("ranks/getNearRank", r -> {
            List<JSONObject> board = sorted(r.str("rank_type"));
            int me = Math.max(0, rankOf(r.str("rank_type"), who(r)) - 1), count = r.body.optInt("count", 5);
            return GameServer.ok(new JSONObject().put("list",
                    new JSONArray(board.subList(Math.max(0, me - count), Math.min(board.size(), me + count + 1)))));
        });
        server.on("commonpvp2/setArchive", r -> {
            archives.put(who(r), r.str("data"));
            return GameServer.ok(null);
        });
        server.on("commonpvp2/getArchive", r -> GameServer.ok(new JSONObject().put("data", archives.getOrDefault(who(r), ""))));
        server.on("commonpvp2/setRank", r -> {
            JSONObject entry = entry("pvp" + r.str("type"), who(r));
            entry.put("score", entry.optDouble("score", 0) + r.body.optDouble("value", 0));
            return GameServer.ok(new JSONObject().put("score", entry.get("score")).put("rank", rankOf("pvp" + r.str("type"), who(r))));
        });
        server.on("commonpvp2/getRank", r -> {
            List<JSONObject> board = sorted("pvp" + r.str("type"));
            int from = Math.min(board.size(), Math.max(1, r.body.optInt("startR")) - 1);
            int to = Math.min(board.size(), Math.max(from, r.body.optInt("endR")));
            return GameServer.ok(new JSONObject().put("list", new JSONArray(board.subList(from, to)))
                    .put("my_rank", rankOf("pvp" + r.str("type"), who(r))));
        });
        server.on("commonpvp2/getRival", r -> {
            String type = "pvp" + r.str("type");
            JSONObject rival = r.str("fuid").isEmpty() ? near(type, who(r), entry(type, who(r)).optDouble("score", 0)).optJSONObject(0)
                    : boards.getOrDefault(type, new HashMap<>()).get(r.str("fuid"));
            return rival == null ? fail("no rival")
                    : GameServer.ok(new JSONObject(rival.toString()).put("archive", archives.getOrDefault(rival.getString("uid"), "")));
        });
        server.on("commonpvp2/getNearUsers", r -> GameServer.ok(new JSONObject()
                .put("list", near("pvp" + r.str("type"), who(r), r.body.optDouble("value")))));
        server.on("commonpvp2/commonInterface", r -> GameServer.ok(new JSONObject().put("action", r.str("action"))
                .put("param", r.str("param"))));
        server.on("commonpvp2/filter", r -> GameServer.ok(new JSONObject().put("type", r.str("type"))
                .put("pass", r.str("param").toLowerCase().matches(".*(admin|gm|system).*") ? 0 : 1)));
        // Arena: wins make the list; a rival is the other player with the nearest number of wins.
        server.on("arena/result", r -> {
            JSONObject entry = entry("arena", who(r));
            entry.put("score", entry.optInt("score") + ("1".equals(r.str("is_win")) ? 1 : 0)).put("rival_uid", r.str("rival_uid"));
            return GameServer.ok(new JSONObject().put("wins", entry.get("score")).put("rank", rankOf("arena", who(r))));
        });
        server.on("arena/list", r -> GameServer.ok(new JSONObject().put("list", top("arena", 100))
                .put("my_rank", rankOf("arena", who(r)))));
        server.on("arena/rival", r -> {
            JSONObject rival = near("arena", who(r), entry("arena", who(r)).optDouble("score", 0)).optJSONObject(0);
            return rival == null ? fail("no rival") : GameServer.ok(rival);
        });
    }

    /** The caller: the uid a client sends, else the account that logged in last on the device. */
    String who(GameServer.Request r) {
        if (!r.str("uid").isEmpty()) return r.str("uid");
        List<JSONObject> logins = server.received("user/login");
        return logins.isEmpty() ? "guest" : logins.get(logins.size() - 1).optString("username", "guest");
    }

    /** The game's version check from the data file (Params): the link of a newer release, "" for none; forced or not. */
    JSONObject version(GameServer.Request r) throws Exception {
        JSONObject version = Params.of(r).optJSONObject("checkVersion");
        return version != null ? version : new JSONObject().put("download", "").put("is_update", 0);
    }

    JSONArray mailsOf(String uid) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; i < mails.length(); i++) {
            if (!removed.getOrDefault(uid, new HashSet<>()).contains(mails.getJSONObject(i).getString("id"))) list.put(mails.get(i));
        }
        return list;
    }

    JSONObject addPush(GameServer.Request r, long sendTime) throws Exception {
        String id = String.valueOf(++pushIds);
        pushes.put(id, new JSONObject(r.body.toString()).put("id", id).put("send_time", sendTime));
        return GameServer.ok(pushes.get(id));
    }

    JSONObject entry(String type, String uid) throws Exception {
        return boards.computeIfAbsent(type, k -> new HashMap<>()).computeIfAbsent(uid, k -> new JSONObject())
                .put("uid", uid).put("nickname", nicknames.getOrDefault(uid, uid));
    }

    List<JSONObject> sorted(String type) throws Exception {
        List<JSONObject> board = new ArrayList<>(boards.getOrDefault(type, new HashMap<>()).values());
        board.sort((a, b) -> Double.compare(b.optDouble("score", 0), a.optDouble("score", 0)));
        for (int i = 0; i < board.size(); i++) board.get(i).put("rank", i + 1);
        return board;
    }

    JSONArray top(String type, int limit) throws Exception {
        List<JSONObject> board = sorted(type);
        return new JSONArray(board.subList(0, Math.min(Math.max(limit, 0), board.size())));
    }

    int rankOf(String type, String uid) throws Exception {
        for (JSONObject e : sorted(type)) if (e.getString("uid").equals(uid)) return e.getInt("rank");
        return 0;
    }

    /** The other players of a board, nearest to the value first. */
    JSONArray near(String type, String uid, double value) throws Exception {
        List<JSONObject> board = sorted(type);
        board.removeIf(e -> e.optString("uid").equals(uid));
        board.sort((a, b) -> Double.compare(Math.abs(a.optDouble("score", 0) - value), Math.abs(b.optDouble("score", 0) - value)));
        return new JSONArray(board.subList(0, Math.min(10, board.size())));
    }

    static JSONObject fail(String msg) throws Exception {
        return new JSONObject().put("status", 0).put("msg", msg);
    }

    static JSONArray array(String json) {
        try {
            return new JSONArray(json);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JSONObject object(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
