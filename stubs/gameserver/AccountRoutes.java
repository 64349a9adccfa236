// Part of the game-server stand-in: e-mail codes and the account centre's login, the network-check targets
// (this machine) and a hot-update package (a small so and meta file) that the param config names when published.
package gameserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AccountRoutes {
    /** Test control: the last code mailed to each address (the stand-in's outbox). */
    public static final Map<String, String> mails = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int sent;

    AccountRoutes(GameServer server) {
        server.on("account/emailCodeSending", r -> {
            String email = r.str("email");
            if (!email.contains("@")) return new JSONObject().put("status", 0).put("msg", "Invalid e-mail");
            String code;
            synchronized (this) {
                code = String.format("%06d", Math.floorMod((email + "#" + sent++).hashCode(), 1000000));
                codes.put(email, code);
            }
            mails.put(email, code);
            System.out.println("MAIL " + email + " code " + code);
            return GameServer.ok(null);
        });
        // the account centre's login (ObtalorRoutes), behind the check of the code a mail login was sent
        GameServer.Route accountLogin = server.route("account/login");
        server.on("account/login", r -> {
            synchronized (this) {
                if ("mail".equals(r.str("type")) && !"1".equals(r.str("auto_login"))
                        && !r.str("email_code").equals(codes.get(r.str("openid")))) {
                    return new JSONObject().put("status", 20005).put("msg", "wrong code");
                }
                codes.remove(r.str("openid"));
            }
            return accountLogin.answer(r);
        });
        server.on("Netcheck/config", r -> {
            String url = server.url();
            return GameServer.ok(new JSONObject()
                    .put("curls", new JSONArray().put(new JSONObject().put("url", url + "/Netcheck/config").put("tag", "api")))
                    .put("pings", new JSONArray().put(new JSONObject().put("url", "127.0.0.1").put("tag", "local")))
                    .put("sockets", new JSONArray().put(new JSONObject().put("url", "127.0.0.1")
                            .put("port", Integer.parseInt(url.substring(url.lastIndexOf(':') + 1))).put("tag", "api_socket"))));
        });
        // the update package: files served from the offset a Range header asks for
        files.put("libil2cpp.so", content("so", 150 * 1024));
        files.put("global-metadata.dat", content("meta", 60 * 1024));
        files.put("game.apk", content("apk", 80 * 1024)); // the game's new APK (GameUpdateUtil.updateGame)
        for (String name : files.keySet()) {
            server.on("update/2/" + name, r -> {
                byte[] all = files.get(name);
                String range = r.headers.getFirst("Range");
                int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D*(\\d+)-.*", "$1"));
                return Arrays.copyOfRange(all, Math.min(from, all.length), all.length);
            });
        }
        // published by the system property gameserver.update (set before the launch, as a release would be)
        if (System.getProperty("gameserver.update") != null) {
            server.on("paramconfigv2/gt", r -> {
                JSONObject param = Params.param(r);
                if (r.body.optInt("resource_version", 1) < 2) {
                    param.put("resource", new JSONObject().put("resource_version", 2).put("version_name", "1.0.2")
                            .put("version_desc", "New levels").put("update_time", "2024-05-01")
                            .put("so", file(server, "libil2cpp.so")).put("meta", file(server, "global-metadata.dat")));
                }
                return Params.config(r, param);
            });
        }
    }

    private JSONObject file(GameServer server, String name) throws Exception {
        byte[] data = files.get(name);
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        return new JSONObject().put("path", server.url() + "/update/2/" + name).put("md5", md5).put("size", data.length);
    }

    private static byte[] content(String kind, int size) {
        byte[] line = ("update 2 " + kind + " ").getBytes(StandardCharsets.UTF_8);
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) data[i] = (byte) (line[i % line.length] + i / line.length);
        return data;
    }
}
