// Part of the game-server stand-in: the SDK's event log and install tracking, the cloud archive, the H5 mini-games and
// the lottery (their activities' tickets, draws, rewards, progress and tasks), and the games the exit dialog shows.
package gameserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

class ServiceRoutes {
    /** Every event logged, one at a time or from a batch (then with its "lt"). */
    final List<JSONObject> events = new ArrayList<>();
    /** Install tracking requests by "package|install_ts". */
    final Map<String, Integer> installs = new HashMap<>();
    /** Cloud archives by open_id. */
    final Map<String, JSONObject> archives = new HashMap<>();
    /** Activity states by "game/activity_id". */
    final Map<String, JSONObject> activities = new HashMap<>();
    /** The games the exit dialog promotes: id and package. */
    final List<String[]> exitGames = new ArrayList<>(Arrays.asList(new String[]{"3", "com.example.castle"}, new String[]{"5", "com.example.racer"}));

    ServiceRoutes(GameServer server) {
        server.on("log/eventsLog", r -> {
            JSONArray datas = r.body.optJSONArray("datas");
            if (datas == null) datas = new JSONArray().put(r.body);
            synchronized (events) {
                for (int i = 0; i < datas.length(); i++) events.add(datas.getJSONObject(i));
                return GameServer.ok(new JSONObject().put("count", datas.length()).put("total", events.size()));
            }
        });
        server.on("tracking/match", r -> {
            synchronized (installs) {
                int n = installs.merge(r.str("package_name") + "|" + r.str("install_ts"), 1, Integer::sum);
                return GameServer.ok(new JSONObject().put("install_ts", r.str("install_ts")).put("first", n == 1));
            }
        });
        server.on("v1/oss.ul", r -> archive(r, a -> a.put("content", r.str("content")).put("vip", r.body.optInt("vip"))
                .put("version", a.optInt("version") + 1).put("downloads", 0)));
        server.on("v1/oss.dl", r -> archive(r, a -> a.has("content") ? a : null));
        server.on("v1/oss.dln", r -> archive(r, a -> a.has("content") ? a.put("downloads", a.optInt("downloads") + 1) : null));
        server.on("v1/oss.ck", r -> archive(r, a -> new JSONObject().put("type", r.str("type")).put("has_archive", a.has("content") ? 1 : 0)
                .put("version", a.optInt("version")).put("vip", a.optInt("vip"))));
        for (String path : new String[]{"fruitparty/raffling", "fruitparty/itk", "fruitparty/exr", "fruitparty/prr", "fruitparty/usr",
                "turntable/raffling", "turntable/rafflingByConsumeServerCoin", "turntable/itk", "turntable/exr", "turntable/prr",
                "turntable/bpr", "turntable/gbdr", "seabedrisk/raffling", "seabedrisk/itk", "seabedrisk/exr", "seabedrisk/prr",
                "seabedrisk/bpr", "lottery/itk", "lottery/raffling", "lottery/pool2Fixed", "activityModule/getConfig",
                "activityModule/tkU", "activityModule/tkG"}) {
            String game = path.startsWith("activityModule") ? "lottery" : path.substring(0, path.indexOf('/'));
            server.on(path, r -> play(game, path.substring(path.indexOf('/') + 1), r));
        }
        server.on("game/activities", r -> {
            JSONArray list = new JSONArray();
            synchronized (activities) {
                for (JSONObject a : activities.values()) {
                    if (a.getString("game").equals("lottery")) list.put(new JSONObject().put("activity_id", a.get("activity_id")).put("activity_type", a.opt("activity_type")));
                }
            }
            return GameServer.ok(list);
        });
        server.on("apporder/exitpush", r -> {
            JSONObject images = new JSONObject();
            for (String[] g : exitGames) images.put(g[0], new JSONObject().put("img", "https://" + r.host + "/exit/" + g[1] + ".png").put("link", g[1]));
            return GameServer.ok(new JSONObject().put("images", images));
        });
        for (String[] g : exitGames) server.on("exit/" + g[1] + ".png", r -> image(g[1]));
    }

    interface Change {
        JSONObject apply(JSONObject archive) throws Exception;
    }

    /** Applies a change to the archive of the request's open_id (a null result: there is none); only a download gets the content. */
    private JSONObject archive(GameServer.Request r, Change change) throws Exception {
        if (r.str("open_id").isEmpty()) return new JSONObject().put("status", 0).put("msg", "no open_id");
        synchronized (archives) {
            JSONObject data = change.apply(archives.computeIfAbsent(r.str("open_id"), k -> new JSONObject()));
            if (data == null) return new JSONObject().put("status", 0).put("msg", "no archive");
            return GameServer.ok(new JSONObject(data.toString()).put("content", r.path.endsWith("oss.dl") ? data.opt("content") : null));
        }
    }

    /** One step of an activity: tickets (or props of a type) added and spent on draws, rewards won then exchanged, progress, tasks. */
    private JSONObject play(String game, String op, GameServer.Request r) throws Exception {
        JSONObject b = r.body;
        synchronized (activities) {
            JSONObject a = activities.get(game + "/" + b.optInt("activity_id"));
            if (a == null) {
                a = new JSONObject().put("game", game).put("activity_id", b.optInt("activity_id")).put("draws", 0).put("process", 0)
                        .put("rewards", new JSONArray()).put("exchanged", new JSONArray()).put("fixed", new JSONObject()).put("tasks", new JSONObject());
                activities.put(game + "/" + b.optInt("activity_id"), a);
            }
            if (b.has("activity_type")) a.put("activity_type", b.optInt("activity_type"));
            String pool = b.has("prop_type") ? "props_" + b.optInt("prop_type") : "tickets";
            JSONObject reply = new JSONObject();
            switch (op) {
                case "itk":
                    a.put(pool, a.optInt(pool) + b.optInt("tickets_inc", b.optInt("dice_num", b.optInt("num"))));
                    break;
                case "raffling":
                case "rafflingByConsumeServerCoin":
                    int cost = b.optInt("is_multi") == 1 ? 10 : Math.max(1, b.optInt("multiply", 1));
                    if (a.optInt(pool) < cost) return new JSONObject().put("status", 0).put("msg", "not enough " + pool);
                    a.put(pool, a.optInt(pool) - cost).put("draws", a.getInt("draws") + 1);
                    int reward = 1 + (a.getInt("draws") * 3 + b.optInt("x") + b.optInt("y") + b.optInt("magic_point")) % 8;
                    a.getJSONArray("rewards").put(reward);
                    reply.put("reward_id", reward).put("cost", cost);
                    break;
                case "exr":
                    JSONArray won = a.getJSONArray("rewards");
                    int i = 0;
                    while (i < won.length() && won.getInt(i) != b.optInt("reward_id")) i++;
                    if (i == won.length()) return new JSONObject().put("status", 0).put("msg", "reward not won");
                    won.remove(i);
                    a.getJSONArray("exchanged").put(b.optInt("reward_id"));
                    break;
                case "prr":
                    a.put("process", Math.max(a.getInt("process"), b.optInt("process")));
                    break;
                case "bpr":
                    a.put("bpr", b.has("percent") ? b.opt("percent") : b.opt("num"));
                    break;
                case "pool2Fixed":
                    a.getJSONObject("fixed").put(b.optString("id"), b.optInt("user_select"));
                    break;
                case "tkU":
                    JSONObject tasks = a.getJSONObject("tasks");
                    tasks.put(b.optString("task_type"), Math.max(tasks.optInt(b.optString("task_type")), b.optInt("task_progress")));
                    break;
                case "tkG":
                    String task = b.optString("task_id");
                    if (!a.getJSONObject("tasks").has(task) || a.optJSONObject("claimed") != null && a.getJSONObject("claimed").has(task)) {
                        return new JSONObject().put("status", 0).put("msg", "task " + task + " not done or claimed");
                    }
                    if (!a.has("claimed")) a.put("claimed", new JSONObject());
                    a.getJSONObject("claimed").put(task, a.getJSONObject("tasks").getInt(task));
                    break;
            }
            JSONObject data = new JSONObject(a.toString());
            for (java.util.Iterator<String> it = reply.keys(); it.hasNext(); ) {
                String key = it.next();
                data.put(key, reply.get(key));
            }
            return GameServer.ok(data);
        }
    }

    /** The picture of a promoted game, coloured by its package. */
    private static byte[] image(String pkg) throws Exception {
        BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(new Color(pkg.hashCode() & 0xffffff));
        g.fillRect(0, 0, 300, 200);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
