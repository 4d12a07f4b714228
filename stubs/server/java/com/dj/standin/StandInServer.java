// Stand-in for the hospital's backend (the app's REST API, the notice file host and the IM service's
// relay): a small HTTP server on 127.0.0.1 with in-memory state seeded from stubs/server/data.json.
package com.dj.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Answers in the app's envelope: 200 {"success":true,"result":..}, 400 {"success":false,"error":
 * {"code","message","details"}}, 401 with unAuthorizedRequest true for a call without a known token
 * (header X-Authorization) on an endpoint that needs login. Settings: standin.port (default 8089),
 * standin.data (default stubs/server/data.json).
 */
public class StandInServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** The whole state; handlers run one at a time under this lock. */
    static JsonObject db;
    static final Object LOCK = new Object();
    static final Map<String, Session> sessions = new HashMap<>();
    static final Map<String, Integer> refreshTokens = new HashMap<>();
    static final Map<String, String> picCodes = new LinkedHashMap<>();       // verify_token -> code
    static final Map<String, String[]> smsCodes = new HashMap<>();     // phone -> {code, expiry millis}
    static final Map<String, byte[]> files = new HashMap<>();          // uploaded files by name
    static final Map<String, List<JsonObject>> imQueues = new HashMap<>();
    static final Map<String, String> imClients = new HashMap<>();     // IM user -> the client (device) that logged in last
    static final Map<String, List<JsonObject>> pushes = new HashMap<>();      // push registration id -> waiting pushes

    private static HttpServer server;
    private static int port;
    private static final List<Route> routes = new ArrayList<>();

    static class Session {
        final int accountId;
        final long expires;
        final String refresh;
        Session(int accountId, long expires, String refresh) { this.accountId = accountId; this.expires = expires; this.refresh = refresh; }
    }

    interface Handler { Object handle(Req r) throws Exception; }

    /** A failure the app shows to the user: HTTP 400 with the message. */
    static class ApiError extends RuntimeException {
        ApiError(String msg) { super(msg); }
    }

    /** An answer outside the envelope (the notice file, pages, uploaded files). */
    static class Raw {
        final int status; final String type; final byte[] body;
        Raw(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
    }

    static class Route {
        final String method; final Pattern pattern; final List<String> names = new ArrayList<>(); final boolean auth; final Handler h;
        Route(String method, String path, boolean auth, Handler h) {
            this.method = method; this.auth = auth; this.h = h;
            Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(path);
            StringBuffer sb = new StringBuffer();
            while (m.find()) { names.add(m.group(1)); m.appendReplacement(sb, "([^/]+)"); }
            m.appendTail(sb);
            pattern = Pattern.compile(sb.toString());
        }
    }

    /** One request: query, JSON body, path parameters and the logged-in account. */
    static class Req {
        String method, path, token;
        Map<String, String> query = new HashMap<>(), params = new HashMap<>(), header = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        JsonObject body = new JsonObject();
        byte[] raw;
        String contentType;
        JsonObject account;

        String q(String k) { return query.get(k); }
        int qi(String k, int def) { try { return Integer.parseInt(query.get(k)); } catch (Exception e) { return def; } }
        String p(String k) { return params.get(k); }
        String b(String k) { return s(body, k); }
        int bi(String k, int def) { return i(body, k, def); }
        int accountId() { return i(account, "id", 0); }
    }

    static void route(String method, String path, boolean auth, Handler h) { routes.add(new Route(method, path, auth, h)); }

    // ---------------------------------------------------------------- start / stop

    /** Starts the server on 127.0.0.1 (port 0 = a free one), seeded afresh; returns the port. */
    public static synchronized int start(int wanted) throws Exception {
        if (server != null) return port;
        load();
        if (routes.isEmpty()) {
            AccountApi.register();
            ClinicApi.register();
            ChatApi.register();
            PersonalApi.register();
            DrawbillApi.register();
            UtilityApi.register();
        }
        // keep idle connections longer than the app's HTTP client pools them (5 min), so it never sends on one closed here
        if (System.getProperty("sun.net.httpserver.idleInterval") == null) System.setProperty("sun.net.httpserver.idleInterval", "600");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", wanted), 0);
        server.createContext("/", StandInServer::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "standin"); t.setDaemon(true); return t; }));
        server.start();
        port = server.getAddress().getPort();
        log("Stand-in server on " + base());
        return port;
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        server = null;
    }

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(System.getProperty("standin.port", "8089")));
        new CountDownLatch(1).await();
    }

    static String base() { return "http://127.0.0.1:" + port; }

    static void log(String s) { System.out.println("[standin] " + s); }

    /** Reads the data file; "@today" / "@today-N" / "@today+N" in texts become dates (yyyy-MM-dd). */
    static void load() throws Exception {
        File f = new File(System.getProperty("standin.data", "stubs/server/data.json"));
        if (!f.exists()) f = new File(System.getProperty("user.dir"), "stubs/server/data.json");
        String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("@today([+-]\\d+)?").matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            Calendar c = Calendar.getInstance();
            if (m.group(1) != null) c.add(Calendar.DATE, Integer.parseInt(m.group(1)));
            m.appendReplacement(sb, new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
        }
        m.appendTail(sb);
        db = JsonParser.parseString(sb.toString()).getAsJsonObject();
        for (JsonObject a : list("accounts")) a.addProperty("pwdMd5", md5(s(a, "password")));
        sessions.clear(); refreshTokens.clear(); picCodes.clear(); smsCodes.clear(); files.clear(); imQueues.clear(); imClients.clear(); pushes.clear();
    }

    // ---------------------------------------------------------------- dispatch

    static void serve(HttpExchange ex) {
        int status = 500;
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            r.token = ex.getRequestHeaders().getFirst("X-Authorization");
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) r.header.put(h.getKey(), String.join(";", h.getValue()));
            r.contentType = r.header.get("Content-Type");
            String rq = ex.getRequestURI().getRawQuery();
            if (rq != null) for (String kv : rq.split("&")) {
                int e = kv.indexOf('=');
                if (e > 0) r.query.put(dec(kv.substring(0, e)), dec(kv.substring(e + 1)));
            }
            r.raw = readAll(ex.getRequestBody());
            if (r.raw.length > 0 && (r.contentType == null || r.contentType.contains("json"))) {
                try {
                    JsonElement el = JsonParser.parseString(new String(r.raw, StandardCharsets.UTF_8));
                    if (el.isJsonObject()) r.body = el.getAsJsonObject();
                } catch (Exception ignored) {
                }
            }
            Route found = null;
            for (Route rt : routes) {
                if (!rt.method.equals("HEAD".equals(r.method) ? "GET" : r.method)) continue; // HEAD: the GET's answer without its body
                Matcher m = rt.pattern.matcher(r.path);
                if (!m.matches() || (found != null && found.names.size() <= rt.names.size())) continue;
                found = rt;
                r.params.clear();
                for (int k = 0; k < rt.names.size(); k++) r.params.put(rt.names.get(k), dec(m.group(k + 1)));
            }
            Object result;
            synchronized (LOCK) {
                if (found == null) {
                    status = 404;
                    result = error("Not found: " + r.method + " " + r.path, false);
                } else {
                    Session s = r.token == null ? null : sessions.get(r.token);
                    if (s != null && s.expires < System.currentTimeMillis()) { sessions.remove(r.token); s = null; }
                    if (s != null) r.account = find("accounts", "id", String.valueOf(s.accountId));
                    if (found.auth && r.account == null) {
                        status = 401;
                        result = error("登录已失效，请重新登录", true);
                    } else {
                        try {
                            result = found.h.handle(r);
                            if (!(result instanceof Raw)) {
                                JsonObject env = new JsonObject();
                                env.add("targetUrl", JsonNull.INSTANCE);
                                env.addProperty("success", true);
                                env.add("result", result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result));
                                env.add("error", JsonNull.INSTANCE);
                                env.addProperty("unAuthorizedRequest", false);
                                result = env;
                            }
                            status = 200;
                        } catch (ApiError e) {
                            status = 400;
                            result = error(e.getMessage(), false);
                        }
                    }
                }
            }
            if (result instanceof Raw) {
                Raw raw = (Raw) result;
                status = raw.status;
                send(ex, raw.status, raw.type, raw.body);
            } else {
                send(ex, status, "application/json; charset=utf-8", GSON.toJson((JsonElement) result).getBytes(StandardCharsets.UTF_8));
            }
            log(r.method + " " + ex.getRequestURI() + " -> " + status);
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "application/json; charset=utf-8", GSON.toJson(error(String.valueOf(t), false)).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        }
    }

    static JsonObject error(String message, boolean unauthorized) {
        JsonObject err = new JsonObject();
        err.addProperty("code", 0);
        err.addProperty("message", message);
        err.add("details", JsonNull.INSTANCE);
        JsonObject env = new JsonObject();
        env.add("targetUrl", JsonNull.INSTANCE);
        env.addProperty("success", false);
        env.add("result", JsonNull.INSTANCE);
        env.add("error", err);
        env.addProperty("unAuthorizedRequest", unauthorized);
        return env;
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, body.length == 0 || head ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) { if (!head) os.write(body); }
    }

    static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    static String dec(String s) {
        try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; }
    }

    // ---------------------------------------------------------------- JSON helpers

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k, int def) {
        try { return Integer.parseInt(s(o, k).trim()); } catch (Exception e) { try { return (int) Double.parseDouble(s(o, k)); } catch (Exception e2) { return def; } }
    }

    static double d(JsonObject o, String k) {
        try { return Double.parseDouble(s(o, k)); } catch (Exception e) { return 0; }
    }

    static boolean bool(JsonObject o, String k) { return "true".equals(s(o, k)); }

    static boolean empty(String s) { return s == null || s.trim().isEmpty(); }

    static JsonObject o(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /** Builds an object from key, value pairs (null values are left out). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k + 1 < kv.length; k += 2) if (kv[k + 1] != null) o.add((String) kv[k], GSON.toJsonTree(kv[k + 1]));
        return o;
    }

    static JsonArray arr(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    static List<JsonObject> list(String name) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr(name)) l.add(e.getAsJsonObject());
        return l;
    }

    static List<JsonObject> where(String name, Predicate<JsonObject> p) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject x : list(name)) if (p.test(x)) l.add(x);
        return l;
    }

    static JsonObject find(String name, String key, String value) {
        if (value == null) return null;
        for (JsonObject x : list(name)) if (value.equals(s(x, key))) return x;
        return null;
    }

    static JsonObject need(String name, String key, String value, String message) {
        JsonObject x = find(name, key, value);
        if (x == null) throw new ApiError(message);
        return x;
    }

    /** The next free integer id of a collection. */
    static int nextId(String name, String key) {
        int max = 0;
        for (JsonObject x : list(name)) max = Math.max(max, i(x, key, 0));
        return max + 1;
    }

    static JsonArray toArray(List<? extends JsonElement> l) {
        JsonArray a = new JsonArray();
        for (JsonElement e : l) a.add(e);
        return a;
    }

    /** The app's page shape: totalRecords, totalPages, currentPage, items. */
    static JsonObject page(List<? extends JsonElement> all, int page, int limit) {
        if (page < 1) page = 1;
        if (limit < 1) limit = 10;
        int from = Math.min((page - 1) * limit, all.size()), to = Math.min(from + limit, all.size());
        JsonObject o = new JsonObject();
        o.addProperty("totalRecords", all.size());
        o.addProperty("totalPages", (all.size() + limit - 1) / limit);
        o.addProperty("currentPage", page);
        o.add("items", toArray(all.subList(from, to)));
        return o;
    }

    /** Copies the non-null members of src over dst (objects merged member by member). */
    static void merge(JsonObject dst, JsonObject src) {
        for (Map.Entry<String, JsonElement> e : src.entrySet()) {
            if (e.getValue().isJsonNull()) continue;
            JsonObject inner = o(dst, e.getKey());
            if (e.getValue().isJsonObject() && inner != null) merge(inner, e.getValue().getAsJsonObject());
            else dst.add(e.getKey(), e.getValue().deepCopy());
        }
    }

    static boolean contains(String text, String keyword) {
        return empty(keyword) || (text != null && text.contains(keyword.trim()));
    }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    static String today() { return new SimpleDateFormat("yyyy-MM-dd").format(new Date()); }

    static String uuid() { return UUID.randomUUID().toString().replace("-", ""); }

    static String md5(String text) {
        if (text == null) return null;
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k + 1 < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }
}
