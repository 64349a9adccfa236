// Part of the game-server stand-in: the messaging tokens the app uploads for its pushes.
package gameserver;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

class PlatRoutes {
    /** Messaging token -> time zone (UserRoutes keeps the scheduled pushes). */
    final Map<String, String> tokens = new HashMap<>();

    PlatRoutes(GameServer server) {
        server.on("push/uploadToken", r -> {
            if (r.str("token").isEmpty()) return new JSONObject().put("status", 0).put("msg", "no token");
            tokens.put(r.str("token"), r.str("timezone"));
            return new JSONObject().put("status", 1);
        });
    }
}
