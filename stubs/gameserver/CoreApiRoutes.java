// Part of the game-server stand-in: the game's direct calls (server time, keyword check, game data config, ad check,
// CD keys, generic posts) and the free leaderboard.
package gameserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

class CoreApiRoutes {
    /** Words the keyword check masks. */
    final Set<String> blockedWords = new HashSet<>(List.of("damn", "idiot"));
    /** The game's dynamic data config. */
    final JSONObject gameConfig = new JSONObject(Map.of("version", 1, "shopOpen", 1));
    /** The CD keys the stand-in issued; each is accepted once. */
    final Set<String> issuedCdKeys = Set.of("GIFT", "GIFT2024"), usedCdKeys = new HashSet<>();
    final Map<String, Integer> adChecks = new HashMap<>();
    /** Scores by leaderboard type, then by player (the submission's ext); the last submitter by type. */
    final Map<String, Map<String, Integer>> boards = new TreeMap<>();
    final Map<String, String> lastPlayer = new HashMap<>();

    CoreApiRoutes(GameServer server) {
        server.on("game/getServerTime", r -> GameServer.ok(new JSONObject().put("time", System.currentTimeMillis() / 1000)));
        server.on("game/keyWordCheck", r -> {
            String content = r.str("content");
            String masked = content;
            for (String word : blockedWords) masked = masked.replaceAll("(?i)" + word, "*".repeat(word.length()));
            return GameServer.ok(new JSONObject().put("content", masked).put("pass", masked.equals(content) ? 1 : 0));
        });
        server.on("gamedataconfig/getConfig", r -> GameServer.ok(gameConfig));
        server.on("ad/ad", r -> {
            synchronized (adChecks) {
                int count = adChecks.merge(r.str("type"), 1, Integer::sum);
                return GameServer.ok(new JSONObject().put("type", r.str("type")).put("ext", r.str("ext")).put("count", count));
            }
        });
        server.on("bigbear/getCDKey2", r -> {
            synchronized (usedCdKeys) {
                if (!issuedCdKeys.contains(r.str("cdkey"))) return new JSONObject().put("status", 0).put("msg", "invalid code");
                if (!usedCdKeys.add(r.str("cdkey"))) return new JSONObject().put("status", 0).put("msg", "code already used");
            }
            return GameServer.ok(new JSONObject().put("cdkey", r.str("cdkey")).put("ext", r.str("ext")));
        });
        server.on("rnk/lr", r -> GameServer.ok(new JSONObject().put("types", new JSONArray(boards.keySet()))));
        server.on("rnk/as", r -> score(r, false));
        server.on("rnk/is", r -> score(r, true));
        server.on("rnk/gr", r -> {
            List<JSONObject> ranks = ranks(r.str("type"));
            int start = Math.min(r.body.optInt("start"), ranks.size());
            return GameServer.ok(new JSONObject().put("list", new JSONArray(ranks.subList(start, Math.min(ranks.size(), start + r.body.optInt("limit"))))));
        });
        server.on("rnk/rr", r -> {
            List<JSONObject> ranks = ranks(r.str("type"));
            int me = 0, near = r.body.optInt("near_num");
            while (me < ranks.size() && !ranks.get(me).getString("name").equals(lastPlayer.get(r.str("type")))) me++;
            if (me == ranks.size()) return GameServer.ok(new JSONObject().put("rank", 0).put("list", new JSONArray()));
            return GameServer.ok(new JSONObject().put("rank", me + 1)
                    .put("list", new JSONArray(ranks.subList(Math.max(0, me - near), Math.min(ranks.size(), me + near + 1)))));
        });
    }

    private synchronized JSONObject score(GameServer.Request r, boolean add) throws Exception {
        String type = r.str("type"), player = r.str("ext");
        Map<String, Integer> board = boards.computeIfAbsent(type, t -> new HashMap<>());
        int score = r.body.optInt("score") + (add ? board.getOrDefault(player, 0) : 0);
        board.put(player, score);
        lastPlayer.put(type, player);
        return GameServer.ok(new JSONObject().put("type", type).put("score", score));
    }

    /** The board of a type, best score first, each entry {rank, name, score}. */
    private synchronized List<JSONObject> ranks(String type) throws Exception {
        List<Map.Entry<String, Integer>> entries = new ArrayList<>(boards.getOrDefault(type, Map.of()).entrySet());
        entries.sort((a, b) -> b.getValue() - a.getValue());
        List<JSONObject> ranks = new ArrayList<>();
        for (Map.Entry<String, Integer> e : entries) {
            ranks.add(new JSONObject().put("rank", ranks.size() + 1).put("name", e.getKey()).put("score", e.getValue()));
        }
        return ranks;
    }
}
