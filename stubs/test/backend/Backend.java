// Stands in for the service's backend (the API host and the VOD host) in the tests and the start.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * A small HTTP server on 127.0.0.1 that answers the app's API and VOD calls from state kept in
 * memory (State, seeded from tv.json, vod.json and shop.json). Paths: /api/... (Api, the legacy
 * ApiClient and the pay pages), /vod/... (VodApi), /img/... (solid-colour PNGs for every image
 * URL the seed names) and /media/... (HLS playlists of the streams it hands out). Requests run
 * one at a time against the state; a test changes the state only through state().
 */
public final class Backend {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** One request handler; it returns a Reply, or any object sent as JSON with status 200. */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    private record Route(String method, String host, String[] parts, Handler handler) {
    }

    private final List<Route> routes = new ArrayList<>();
    private final Map<String, String> previous = new LinkedHashMap<>();
    private final Map<String, byte[]> images = new LinkedHashMap<>();
    private final HttpServer server;
    private final ExecutorService pool;
    private final String root;
    private final State state;

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        root = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        state = new State(root);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        TvRoutes.register(this);
        ShopRoutes.register(this);
        VodRoutes.register(this);
        server.createContext("/", this::serve);
        server.setExecutor(pool);
    }

    /** Binds a free port, starts serving and points the app's BaseUrls at this server. */
    public static Backend start() {
        try {
            Backend b = new Backend();
            b.server.start();
            b.setProperty("lormelor.api.url", b.apiUrl());
            b.setProperty("lormelor.vod.url", b.vodUrl());
            b.setProperty("lormelor.static.url", b.root);
            b.setProperty("lormelor.stream.url", b.apiUrl());
            return b;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in failed to start", e);
        }
    }

    /** Stops answering, as when the service is down; the base-URL properties keep pointing here. */
    public void down() {
        server.stop(0);
    }

    /** Stops serving and gives the base-URL properties back their earlier values. */
    public void stop() {
        server.stop(0);
        pool.shutdownNow();
        previous.forEach((k, v) -> {
            if (v == null) System.clearProperty(k); else System.setProperty(k, v);
        });
    }

    /** http://127.0.0.1:PORT/ */
    public String url() {
        return root;
    }

    public String apiUrl() {
        return root + "api/";
    }

    public String vodUrl() {
        return root + "vod/";
    }

    /** The server's state: seed data, users, sessions, orders; its public methods set up tests. */
    public State state() {
        return state;
    }

    private void setProperty(String key, String value) {
        previous.put(key, System.getProperty(key));
        System.setProperty(key, value);
    }

    void on(String method, String host, String pattern, Handler handler) {
        routes.add(new Route(method, host, pattern.split("/"), handler));
    }

    // ---------- dispatch

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try (InputStream in = ex.getRequestBody()) {
            byte[] body = in.readAllBytes();
            List<String> segs = new ArrayList<>();
            for (String s : ex.getRequestURI().getRawPath().split("/")) {
                if (!s.isEmpty()) segs.add(decode(s).trim());
            }
            reply = dispatch(ex, segs, body);
        } catch (Fail f) {
            reply = f.reply();
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Fail(500, "Server error: " + e).reply();
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0) ex.getResponseBody().write(reply.body);
        ex.close();
    }

    private Reply dispatch(HttpExchange ex, List<String> segs, byte[] body) throws Exception {
        if (segs.isEmpty()) throw new Fail(404, "Not found");
        String host = segs.get(0);
        List<String> rest = segs.subList(1, segs.size());
        if (host.equals("img") && ex.getRequestMethod().equals("GET")) return image(String.join("/", rest));
        if (host.equals("media") && ex.getRequestMethod().equals("GET")) return media(rest);
        boolean pathMatched = false;
        for (Route route : routes) {
            Map<String, String> params = match(route, host, rest);
            if (params == null) continue;
            pathMatched = true;
            if (!route.method.equals(ex.getRequestMethod())) continue;
            Req r = new Req(this, ex, params, body);
            Object out;
            synchronized (state) {
                state.served.merge(route.method + " " + host + "/" + String.join("/", rest), 1, Integer::sum);
                out = route.handler.handle(r);
            }
            return out instanceof Reply ? (Reply) out : Reply.json(200, out);
        }
        throw new Fail(pathMatched ? 405 : 404, pathMatched ? "Method not allowed" : "Not found");
    }

    private static Map<String, String> match(Route route, String host, List<String> segs) {
        if (!route.host.equals(host) || route.parts.length != segs.size()) return null;
        Map<String, String> params = new LinkedHashMap<>();
        for (int i = 0; i < segs.size(); i++) {
            String part = route.parts[i];
            if (part.startsWith("{")) params.put(part.substring(1, part.length() - 1), segs.get(i));
            else if (!part.equals(segs.get(i))) return null;
        }
        return params;
    }

    static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    // ---------- images and media

    /** A 320x180 PNG of one colour picked from the path, so every image URL loads. */
    private Reply image(String path) throws IOException {
        byte[] png;
        synchronized (images) {
            png = images.get(path);
            if (png == null) {
                BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
                int rgb = Color.HSBtoRGB((path.hashCode() & 0xffff) / 65535f, 0.5f, 0.6f);
                for (int y = 0; y < 180; y++) for (int x = 0; x < 320; x++) img.setRGB(x, y, rgb);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                png = out.toByteArray();
                images.put(path, png);
            }
        }
        return new Reply(200, "image/png", png);
    }

    /**
     * HLS playlists of the stream URLs handed out: master.m3u8 lists the variants, any other
     * .m3u8 is a six-segment playlist (live ones have no end tag), .vtt is a subtitle file, and a
     * segment is ten seconds of ADTS audio frames (44.1 kHz stereo AAC headers, empty payloads).
     */
    private Reply media(List<String> segs) {
        String last = segs.isEmpty() ? "" : segs.get(segs.size() - 1);
        StringBuilder sb = new StringBuilder();
        if (last.endsWith(".vtt")) {
            sb.append("WEBVTT\n\n00:00:01.000 --> 00:00:05.000\n").append(String.join(" ", segs)).append('\n');
            return new Reply(200, "text/vtt", sb.toString().getBytes(StandardCharsets.UTF_8));
        }
        if (last.endsWith(".aac")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < 431; i++) out.writeBytes(new byte[]{(byte) 0xFF, (byte) 0xF1, 0x50, (byte) 0x80, 0x02, 0x1F, (byte) 0xFC, 0, 0, 0, 0, 0, 0, 0, 0, 0});
            return new Reply(200, "audio/aac", out.toByteArray());
        }
        if (!last.endsWith(".m3u8")) throw new Fail(404, "Not found");
        sb.append("#EXTM3U\n");
        if (last.equals("master.m3u8")) {
            for (int h : new int[]{1080, 720}) {
                sb.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(h * 4000).append(",RESOLUTION=")
                        .append(h * 16 / 9).append('x').append(h).append('\n').append(h).append(".m3u8\n");
            }
        } else {
            boolean live = segs.get(0).equals("live");
            long seq = live ? state.now() / 10_000 : 0;
            sb.append("#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:").append(seq).append('\n');
            for (int i = 0; i < 6; i++) sb.append("#EXTINF:10.0,\nseg").append(seq + i).append(".aac\n");
            if (!live) sb.append("#EXT-X-ENDLIST\n");
        }
        return new Reply(200, "application/vnd.apple.mpegurl", sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---------- replies and JSON helpers

    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, Object body) {
            return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }

        static Reply html(String title, String content) {
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                    + esc(title) + "</h1>" + content + "</body></html>";
            return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** An error answer: {"message", "code", "status_code", "result": "error"[, "errors": {field: [text]}]}. */
    static final class Fail extends RuntimeException {
        final int status;
        final String field;

        Fail(int status, String message) {
            this(status, message, null);
        }

        Fail(int status, String message, String field) {
            super(message);
            this.status = status;
            this.field = field;
        }

        Reply reply() {
            JsonObject body = obj("message", getMessage(), "code", status, "status_code", status, "result", "error");
            if (field != null) body.add("errors", obj(field, List.of(getMessage())));
            return Reply.json(status, body);
        }
    }

    /** A JSON object from key, value pairs; values go through Gson, null values are left out. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    /** The envelope every reply with data uses: {"code": 200, "result": "ok", "data": ...}. */
    static JsonObject ok(Object data) {
        return obj("code", 200, "result", "ok", "data", data == null ? new JsonObject() : data);
    }

    /** The envelope with "ttl", the time until which the data may be reused. */
    static JsonObject ok(Object data, long ttlAt) {
        JsonObject o = ok(data);
        o.addProperty("ttl", date(ttlAt));
        return o;
    }

    /** Dates as the app's Gson reads them: "yyyy-MM-dd HH:mm:ss" in UTC. */
    static String date(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(ms));
    }

    // ---------- request

    /** One request: path params, query, headers, body, and the signed-in user when a token came. */
    static final class Req {
        final Backend backend;
        final State st;
        final String method;
        final Map<String, String> path;
        final Map<String, String> query = new LinkedHashMap<>();
        final byte[] body;
        private final HttpExchange ex;

        Req(Backend backend, HttpExchange ex, Map<String, String> path, byte[] body) {
            this.backend = backend;
            this.st = backend.state;
            this.ex = ex;
            this.method = ex.getRequestMethod();
            this.path = path;
            this.body = body;
            parseForm(ex.getRequestURI().getRawQuery(), query);
        }

        String p(String key) {
            return path.get(key);
        }

        int pi(String key) {
            return toInt(path.get(key), key);
        }

        long pl(String key) {
            try {
                return Long.parseLong(path.get(key));
            } catch (NumberFormatException e) {
                throw new Fail(404, "Not found");
            }
        }

        String q(String key) {
            String v = query.get(key);
            return v == null || v.isEmpty() ? null : v;
        }

        Integer qi(String key, Integer def) {
            String v = q(key);
            return v == null ? def : toInt(v, key);
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        boolean flag(String header) {
            return "1".equals(header(header));
        }

        String deviceId() {
            String id = header("Device-Id");
            return id == null || id.isEmpty() ? "unknown-device" : id;
        }

        String text() {
            return new String(body, StandardCharsets.UTF_8);
        }

        JsonElement json() {
            try {
                return JsonParser.parseString(text());
            } catch (RuntimeException e) {
                throw new Fail(400, "The body is not valid JSON");
            }
        }

        /** A field of a JSON object body (Map bodies of the app), or of a form body. */
        String field(String name) {
            if (body.length == 0) return null;
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) return form().get(name);
            JsonElement e = json();
            if (!e.isJsonObject() || !e.getAsJsonObject().has(name) || e.getAsJsonObject().get(name).isJsonNull()) return null;
            return e.getAsJsonObject().get(name).getAsString();
        }

        Map<String, String> form() {
            Map<String, String> m = new LinkedHashMap<>();
            parseForm(text(), m);
            return m;
        }

        /** A String body: Gson sends it as a JSON string literal, a plain-text body comes as is. */
        String string() {
            String t = text().trim();
            if (t.startsWith("\"")) return json().getAsString();
            return t;
        }

        String bearer() {
            String h = header("Authorization");
            if (h == null || h.isEmpty()) return null;
            return h.startsWith("Bearer ") ? h.substring(7).trim() : h.trim();
        }

        /** The signed-in user, or null without a token; a bad or expired token is a 401. */
        State.User userOrNull() {
            String token = bearer();
            if (token == null) return null;
            return st.users.get(st.session(token, false).userId);
        }

        State.User user() {
            State.User u = userOrNull();
            if (u == null) throw new Fail(401, "Unauthenticated.");
            return u;
        }

        private static int toInt(String v, String key) {
            try {
                return Integer.parseInt(v.trim());
            } catch (RuntimeException e) {
                throw new Fail(422, "The " + key + " must be a number.", key);
            }
        }

        private static void parseForm(String raw, Map<String, String> into) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                // a repeated key (Retrofit sends a @Query collection that way) gathers its values as "a,b"
                into.merge(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8), (a, b) -> a + "," + b);
            }
        }
    }
}
