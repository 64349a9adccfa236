// Stand-in for the game's HTTP servers (not their code): one in-memory server on a loopback port that answers
// each endpoint the SDK's jobs call, from the request and from what earlier requests stored. The transport
// stand-in (com.support.utils.Support) sends every request here when the system property gpsdk.server is set.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GameServer {
    /** Answers one endpoint; a JSONObject, a String or bytes. */
    public interface Route {
        Object answer(Request request) throws Exception;
    }

    public static class Request {
        public String host;
        public String path;
        public JSONObject body;
        public com.sun.net.httpserver.Headers headers;

        public String str(String key) {
            return body.optString(key, "");
        }
    }

    private static GameServer current;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    /** One line per request, in order: "host/path -> status"; and the requests themselves. */
    public final List<String> lines = new ArrayList<>();
    public final List<Request> requests = new ArrayList<>();
    private HttpServer server;

    public GameServer() {
        new CoreRoutes(this);
        new CoreApiRoutes(this);
        new PayRoutes(this);
        new ObtalorRoutes(this);
        new PlatRoutes(this);
        new ServiceRoutes(this);
        new AccountRoutes(this);
        new GamesRoutes(this);
        new UserRoutes(this);
        new AdRoutes(this);
    }

    /** The server the start or a test runs, or null. */
    public static GameServer current() {
        return current;
    }

    public void on(String path, Route route) {
        routes.put(path, route);
    }

    /**
     * Starts on a free loopback port and points the transport at it; the device's direct https
     * fetches (images, videos, update files) come here too, keeping the path.
     */
    public GameServer start() throws Exception {
        try {
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    URLConnection c = new URL(System.getProperty("gpsdk.server", "http://127.0.0.1:1") + u.getFile()).openConnection();
                    c.setRequestProperty("X-Original-Host", u.getHost());
                    return c;
                }
            });
        } catch (Error alreadySet) {
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        current = this;
        System.setProperty("gpsdk.server", url());
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        current = null;
        System.clearProperty("gpsdk.server");
    }

    private void handle(HttpExchange exchange) {
        int code = 200;
        byte[] reply;
        Request request = new Request();
        try {
            request.host = exchange.getRequestHeaders().getFirst("X-Original-Host");
            request.path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
            request.headers = exchange.getRequestHeaders();
            String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            request.body = text.trim().startsWith("{") ? new JSONObject(text) : new JSONObject();
            Route route = route(request.path);
            Object answer = route == null ? null : route.answer(request);
            if (answer == null) {
                code = 404;
                answer = new JSONObject().put("status", 0).put("msg", "no such endpoint");
            }
            reply = answer instanceof byte[] ? (byte[]) answer : answer.toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            code = 500;
            reply = ("{\"status\":0,\"msg\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        String line = request.host + "/" + request.path + " -> " + code;
        synchronized (lines) {
            lines.add(line);
            requests.add(request);
        }
        System.out.println("SERVER " + line);
        try {
            exchange.sendResponseHeaders(code, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        } catch (Exception ignored) {
        }
    }

    /** The route of the longest registered path that the request's path ends with. */
    public Route route(String path) {
        String best = null;
        for (String key : routes.keySet()) {
            if ((path.equals(key) || path.endsWith("/" + key)) && (best == null || key.length() > best.length())) {
                best = key;
            }
        }
        return best == null ? null : routes.get(best);
    }

    /** The bodies of the requests received on a path, oldest first. */
    public List<JSONObject> received(String path) {
        List<JSONObject> bodies = new ArrayList<>();
        synchronized (lines) {
            for (Request r : requests) {
                if (r.path != null && (r.path.equals(path) || r.path.endsWith("/" + path))) bodies.add(r.body);
            }
        }
        return bodies;
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A reply with status 1 and the given data. */
    public static JSONObject ok(Object data) throws Exception {
        JSONObject json = new JSONObject().put("status", 1);
        if (data != null) json.put("data", data);
        return json;
    }
}
