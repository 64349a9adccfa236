// Part of the game-server stand-in: what the game's operators configure, per game id, in a data file: the param
// config ("param": heart rate, the SDK's events switch sys_events, PreventAddiction in minutes), the game's event
// groups ("events") and the version check ("checkVersion": the store link of a newer release, "" for none, and
// is_update 1 when it is forced). The file is params.json beside this one, or the one the system property
// gameserver.params names; the game is the one the transport names in the header X-Game-Id.
package gameserver;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

class Params {
    /** The requesting game's entry; empty for a game the file does not name. */
    static JSONObject of(GameServer.Request r) throws Exception {
        String file = System.getProperty("gameserver.params", "stubs/gameserver/params.json");
        JSONObject games = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        JSONObject game = games.optJSONObject(String.valueOf(r.headers.getFirst("X-Game-Id")));
        return game == null ? new JSONObject() : game;
    }

    /** The game's params (a copy). */
    static JSONObject param(GameServer.Request r) throws Exception {
        JSONObject param = of(r).optJSONObject("param");
        return new JSONObject(param == null ? "{}" : param.toString());
    }

    /** The param config's answer: the game's params and its event groups. */
    static JSONObject config(GameServer.Request r, JSONObject param) throws Exception {
        return new JSONObject().put("status", 1).put("param", param).putOpt("events", of(r).optJSONArray("events"));
    }
}
