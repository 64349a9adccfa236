// Part of the game-server stand-in: the push endpoints (uploaded messaging tokens, scheduled pushes).
package gameserver;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

class PlatRoutes {
    /** Messaging token -> time zone; scheduled pushes by id. */
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, JSONObject> pushes = new LinkedHashMap<>();
    private int lastId;

    PlatRoutes(GameServer server) {
        server.on("push/uploadToken", r -> {
            if (r.str("token").isEmpty()) return new JSONObject().put("status", 0).put("msg", "no token");
            tokens.put(r.str("token"), r.str("timezone"));
            return new JSONObject().put("status", 1);
        });
        server.on("push/addPushData", r -> {
            if (r.str("token").isEmpty() && r.str("register_id").isEmpty()) return new JSONObject().put("status", 0).put("msg", "no token");
            String id = String.valueOf(++lastId);
            pushes.put(id, r.body);
            return GameServer.ok(new JSONObject().put("id", id));
        });
        server.on("push/delPushData", r -> {
            int deleted = 0;
            for (String id : (r.str("ids").isEmpty() ? r.str("id") : r.str("ids")).split(",")) {
                if (pushes.remove(id.trim()) != null) deleted++;
            }
            return new JSONObject().put("status", deleted > 0 ? 1 : 0).put("data", new JSONObject().put("deleted", deleted));
        });
    }
}
