// The stand-in backend the app talks to: a small HTTP server on 127.0.0.1 (JDK's com.sun.net.httpserver).
// The app reaches it through the device's HTTP proxy setting (http.proxyHost/http.proxyPort), so every
// http:// request arrives here with its full URL and is routed by path. Data lives in memory, loaded
// from seed.json; writes change it and later reads show them. Replies are HTTP 200 with a JSON object:
// code 200 for success, code 0 with a msg for failure.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class Backend {
    /** The host every app URL names; pages and images are served back under it. */
    public static final String HOST = "http://www.smartparty.example";
    private static final String API = "/dang/Home/";

    /** One request: its path below /dang/Home/, its parameters (query, form or multipart) and files. */
    public static class Req {
        public String path;
        public String method;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        /** The body parsed as JSON, when it was sent as application/json. */
        public JsonObject json;

        public String get(String name) {
            if (params.containsKey(name)) {
                return params.get(name);
            }
            if (json != null && json.has(name) && !json.get(name).isJsonNull()) {
                JsonElement value = json.get(name);
                return value.isJsonPrimitive() ? value.getAsString() : value.toString();
            }
            return null;
        }
    }

    public interface Route {
        Object handle(Req req);
    }

    public final JsonObject data;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    /** Files served at a path on any host, outside the API (e.g. the update file), computed when asked. */
    public final Map<String, Supplier<byte[]>> files = new HashMap<>();
    private final Gson gson = new Gson();
    private HttpServer server;

    public Backend() {
        try (InputStream in = Backend.class.getResourceAsStream("/seed.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        route("login/login", this::login);
        userRoute("login/logout", (req, user) -> {
            tokens.remove(req.get("token"));
            return ok(null);
        });
        HomeRoutes.register(this);
        BaseRoutes.register(this);
        AssessRoutes.register(this);
        WorkRoutes.register(this);
    }

    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** A route for a signed-in user: a request whose token is missing or ended gets noLogin(). */
    public interface UserRoute {
        Object handle(Req req, JsonObject user);
    }

    public void userRoute(String path, UserRoute route) {
        route(path, req -> {
            JsonObject user = user(req);
            return user == null ? noLogin() : route.handle(req, user);
        });
    }

    /** Starts on a free port of 127.0.0.1 and points this JVM's HTTP proxy at it. */
    public Backend start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // ---- data helpers -------------------------------------------------------------------------

    public JsonArray table(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The first record of a table whose field equals the value, or null. */
    public JsonObject find(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** The records of a table. */
    public List<JsonObject> rows(String table) {
        return rows(table, o -> true);
    }

    /** The records of a table that pass the filter, in table order. */
    public List<JsonObject> rows(String table, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            if (keep.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** A record's field as text, "" when it is missing or null. */
    public static String s(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    /** A reply with its own msg. */
    public static Map<String, Object> msg(Map<String, Object> reply, String msg) {
        reply.put("msg", msg);
        return reply;
    }

    /** The next free numeric id of a table's "id" field. */
    public int nextId(String table, String field) {
        int max = 0;
        for (JsonElement e : table(table)) {
            max = Math.max(max, e.getAsJsonObject().get(field).getAsInt());
        }
        return max + 1;
    }

    /** The user whose token the request carries, or null when it is missing or ended. */
    public JsonObject user(Req req) {
        String id = tokens.get(req.get("token"));
        return id == null ? null : find("users", "user_id", id);
    }

    public Map<String, Object> ok(Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 200);
        reply.put("msg", "成功");
        if (data != null) {
            reply.put("data", data);
        }
        return reply;
    }

    public Map<String, Object> fail(String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 0);
        reply.put("msg", msg);
        return reply;
    }

    /** The reply to a request whose token is missing or ended. */
    public Map<String, Object> noLogin() {
        return fail("登录已失效，请重新登录");
    }

    /** Keeps uploaded bytes and gives back the absolute URL that serves them. */
    public String keepUpload(byte[] bytes) {
        String name = UUID.randomUUID().toString() + ".png";
        uploads.put(name, bytes);
        return HOST + "/dang/upload/" + name;
    }

    /** An absolute URL to a seed picture (served as the placeholder PNG). */
    public static String image(String name) {
        return HOST + "/dang/img/" + name;
    }

    /** An absolute URL to the HTML page built from a record of a table. */
    public static String page(String table, String id) {
        return HOST + "/dang/page/" + table + "/" + id;
    }

    // ---- routes -------------------------------------------------------------------------------

    private Object login(Req req) {
        JsonObject user = find("users", "username", String.valueOf(req.get("username")));
        if (user == null || !user.get("password").getAsString().equals(req.get("password"))) {
            return fail("用户名或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("user_id").getAsString());
        Map<String, Object> reply = ok(null);
        reply.put("token", token);
        reply.put("user_id", user.get("user_id").getAsString());
        reply.put("username", user.get("username").getAsString());
        reply.put("headimg", user.get("headimg").getAsString());
        return reply;
    }

    // ---- HTTP ---------------------------------------------------------------------------------

    private void serve(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            byte[] body = readAll(exchange.getRequestBody());
            if (path.startsWith("/dang/img/")) {
                send(exchange, 200, "image/png", placeholder());
            } else if (path.startsWith("/dang/upload/") && uploads.containsKey(path.substring(13))) {
                send(exchange, 200, "image/png", uploads.get(path.substring(13)));
            } else if (path.startsWith("/dang/page/")) {
                String[] parts = path.substring(11).split("/");
                JsonObject record = parts.length == 2 ? findAny(parts[0], parts[1]) : null;
                if (record == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, "text/html; charset=utf-8", html(record));
                }
            } else if (files.containsKey(path)) {
                send(exchange, 200, path.endsWith(".xml") ? "text/xml; charset=utf-8" : "application/octet-stream", files.get(path).get());
            } else if (path.startsWith(API) && routes.containsKey(path.substring(API.length()))) {
                Req req = new Req();
                req.path = path.substring(API.length());
                req.method = exchange.getRequestMethod();
                parseForm(uri.getRawQuery(), req);
                String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
                if (type.startsWith("application/x-www-form-urlencoded")) {
                    parseForm(new String(body, StandardCharsets.UTF_8), req);
                } else if (type.startsWith("application/json")) {
                    req.json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
                } else if (type.startsWith("multipart/form-data")) {
                    Multipart.parse(body, type, req);
                }
                Object reply;
                synchronized (this) {
                    reply = routes.get(req.path).handle(req);
                }
                send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The record of a table with that id in any of its usual id fields. */
    private JsonObject findAny(String table, String id) {
        if (!data.has(table)) {
            return null;
        }
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("id") && o.get("id").getAsString().equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** A page built from a record: its title and its text fields. */
    private byte[] html(JsonObject record) {
        StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
        String title = record.has("title") ? record.get("title").getAsString() : "";
        sb.append("<h1>").append(title).append("</h1>");
        for (Map.Entry<String, JsonElement> e : record.entrySet()) {
            if (!e.getKey().equals("title") && e.getValue().isJsonPrimitive()) {
                sb.append("<p>").append(e.getValue().getAsString()).append("</p>");
            }
        }
        return sb.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static void parseForm(String raw, Req req) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                req.params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static byte[] placeholderPng;

    /** The one small placeholder PNG kept beside this file. */
    private static synchronized byte[] placeholder() throws IOException {
        if (placeholderPng == null) {
            try (InputStream in = Backend.class.getResourceAsStream("/placeholder.png")) {
                placeholderPng = readAll(in);
            }
        }
        return placeholderPng;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the backend alone until the process is stopped. */
    public static void main(String[] args) throws IOException {
        Backend backend = new Backend().start();
        System.out.println("backend listening on 127.0.0.1:" + backend.port());
    }
}
