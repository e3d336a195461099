// Stand-in for the app's backend (https://api.example/hio/...), which can't be had here: a plain
// HTTP server on this machine (the JDK's) that keeps its data in memory, seeded from
// stubs/server/data.json, and answers in the envelope that network/HttpResult reads
// ({"respondCode": "0000", "msg": ..., "data": ...}). Every answer is computed from the data and
// the request. The app is pointed at it with the system property app.api.url. It also serves
// files at addresses derived from its own URL (fileUrl): those uploaded to it, and the seeded
// placeholders in stubs/server/files/ (a photo, a notice's PDF).
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StubServer {

    /** One endpoint: computes the envelope's data from the call, or throws ApiError. */
    public interface Endpoint {
        Object answer(Call call);
    }

    /** An error envelope: respondCode and msg. */
    public static class ApiError extends RuntimeException {
        final String code;
        /** The HTTP status sent with it (200 unless given, as the app's envelope carries the error). */
        final int http;

        public ApiError(String code, String msg) {
            this(code, msg, 200);
        }

        public ApiError(String code, String msg, int http) {
            super(msg);
            this.code = code;
            this.http = http;
        }
    }

    /** What an endpoint sees of a request. */
    public static class Call {
        public final String path;
        public final JsonObject body;
        /** The request body as sent: a file's bytes for uploads (application/octet-stream). */
        public byte[] bytes = new byte[0];
        private final HttpExchange exchange;

        Call(HttpExchange exchange, JsonObject body) {
            this.exchange = exchange;
            this.path = exchange.getRequestURI().getPath();
            this.body = body;
        }

        /** The user the app signs its requests with (HeaderInterceptor), "" when logged out. */
        public String userId() {
            String id = exchange.getRequestHeaders().getFirst("userId");
            return id == null ? "" : id;
        }

        public String str(String name) {
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        /** The body's number field, or fallback when it is absent or null. */
        public int num(String name, int fallback) {
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? fallback : e.getAsInt();
        }

        /** A query parameter of the URL (GET requests, uploads), decoded; null when absent. */
        public String query(String name) {
            String q = exchange.getRequestURI().getRawQuery();
            if (q == null) return null;
            for (String pair : q.split("&")) {
                int eq = pair.indexOf('=');
                String key = java.net.URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                if (key.equals(name)) return eq < 0 ? "" : java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
            return null;
        }

        /** A request header, or null. */
        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The signed-in user; ApiError 401 when the request is not signed (logged out). */
        public String requireUser() {
            if (userId().isEmpty()) throw new ApiError("401", "请先登录");
            return userId();
        }
    }

    private static final Gson GSON = new Gson();
    private final Map<String, Endpoint> endpoints = new LinkedHashMap<>();
    private final Map<String, Set<String>> flags = new LinkedHashMap<>();
    /** Uploaded files by key; the seeded ones are in this directory. */
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Path seededFiles;
    public final JsonObject data;
    private HttpServer server;
    /** This server's own address, "http://127.0.0.1:port", once started. */
    private String url = "";

    public StubServer(Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        seededFiles = dataFile.toAbsolutePath().getParent().resolve("files");
        Endpoints.register(this);
    }

    /** Registers the endpoint answering requests to this path (e.g. "/hio/gzb/v2/stock/trendStatus"). */
    public StubServer on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
        return this;
    }

    // --- helpers, so that an endpoint is a few lines

    /** Whether an endpoint answers this path already. */
    public boolean has(String path) {
        return endpoints.containsKey(path);
    }

    /** Registers an endpoint answering one page (see page) of the stored list data[name]. */
    public StubServer onList(String path, String name) {
        return on(path, call -> page(list(name), call));
    }

    /** The stored list data[name], created empty when absent; endpoints may add to it. */
    public synchronized JsonArray list(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    /** One page of items, by the body's pageNum (or pageNo), from 1, and pageSize; all without a pageSize. */
    public static JsonArray page(JsonArray items, Call call) {
        int size = call.num("pageSize", items.size());
        int from = (Math.max(call.num("pageNum", call.num("pageNo", 1)), 1) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(from + size, items.size()); i++) page.add(items.get(i));
        return page;
    }

    /** The items of a stored list as objects (a copy: the list may change while it is walked). */
    static List<JsonObject> objects(JsonArray items) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : items) list.add(e.getAsJsonObject());
        return list;
    }

    /** The item whose field equals value (compared as text); ApiError 404 when there is none. */
    public static JsonObject find(JsonArray items, String field, String value) {
        for (JsonElement item : items) {
            JsonElement e = item.getAsJsonObject().get(field);
            if (e != null && !e.isJsonNull() && e.getAsString().equals(value)) return item.getAsJsonObject();
        }
        throw new ApiError("404", "不存在或已删除");
    }

    /** Sets or clears a user's flag (collected, followed, liked ...) on an object; returns whether it is now set. */
    public synchronized boolean flag(String flag, String userId, String objectId, boolean on) {
        Set<String> set = flags.computeIfAbsent(flag + "/" + userId, k -> new LinkedHashSet<>());
        if (on) set.add(objectId); else set.remove(objectId);
        return on;
    }

    /** Flips a user's flag on an object; returns whether it is now set. */
    public synchronized boolean toggle(String flag, String userId, String objectId) {
        return flag(flag, userId, objectId, !flagged(flag, userId, objectId));
    }

    public synchronized boolean flagged(String flag, String userId, String objectId) {
        return flags.getOrDefault(flag + "/" + userId, new LinkedHashSet<>()).contains(objectId);
    }

    /** Keeps an uploaded file's bytes; it is served at fileUrl(key). */
    public synchronized void keepFile(String key, byte[] bytes) {
        files.put(key, bytes);
    }

    /** The address this server serves a file at: an uploaded one by its key, a seeded one by its name in stubs/server/files/. */
    public String fileUrl(String key) {
        try {
            return url + new java.net.URI(null, null, "/files/" + key, null).toASCIIString();
        } catch (java.net.URISyntaxException e) {
            throw new IllegalArgumentException(key, e);
        }
    }

    /** The app's StateBean after a follow, collect or like: status 1 when set, 2 when cleared. */
    public static JsonObject state(String userId, String objectId, boolean on, int objectType) {
        JsonObject state = new JsonObject();
        state.addProperty("userId", userId);
        state.addProperty("objectId", objectId);
        state.addProperty("status", on ? 1 : 2);
        state.addProperty("objectType", objectType);
        return state;
    }

    /** An answer with a message for the user (the envelope's msg, e.g. "删除成功") besides the data. */
    public static class Said {
        final Object data;
        final String msg;

        public Said(Object data, String msg) {
            this.data = data;
            this.msg = msg;
        }
    }

    /** An answer that is the whole response body as is, for calls that do not read HttpResult's envelope (HttpResult2: {"code": 200, ...}). */
    public static class Body {
        final Object body;

        public Body(Object body) {
            this.body = body;
        }
    }

    /**
     * An answer sent as server-sent events (text/event-stream): each event one "data:" line of
     * JSON, written and flushed pauseMillis apart, so that the app reads them as they come.
     */
    public static class Events {
        final java.util.List<Object> events;
        final long pauseMillis;

        public Events(java.util.List<Object> events, long pauseMillis) {
            this.events = events;
            this.pauseMillis = pauseMillis;
        }

        void send(HttpExchange exchange) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", "text/event-stream; charset=utf-8");
            exchange.getResponseHeaders().set("Cache-Control", "no-cache");
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) {
                for (Object event : events) {
                    out.write(("data: " + GSON.toJson(event) + "\n\n").getBytes(StandardCharsets.UTF_8));
                    out.flush();
                    try {
                        Thread.sleep(pauseMillis);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
        }
    }

    /** Starts on the loopback address (port 0: any free port) and returns the app's base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.createContext("/files/", this::serveFile);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        return url + "/hio/app/v1/";
    }

    public void stop() {
        server.stop(0);
    }

    /** A file (GET, or HEAD for its size): an uploaded one, else a seeded one; 404 when there is none. */
    private void serveFile(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring("/files/".length());
        byte[] bytes;
        synchronized (this) {
            bytes = files.get(key);
        }
        Path seeded = seededFiles.resolve(key).normalize();
        if (bytes == null && seeded.startsWith(seededFiles) && Files.isRegularFile(seeded)) bytes = Files.readAllBytes(seeded);
        System.out.println("[stub-server] /files/" + key + " -> " + (bytes == null ? 404 : 200));
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String type = java.net.URLConnection.guessContentTypeFromName(key);
        exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        if (head) exchange.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
        exchange.sendResponseHeaders(200, head ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) out.write(bytes);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> envelope = new LinkedHashMap<>();
        Object reply = envelope;
        int status = 200;
        try {
            byte[] raw = exchange.getRequestBody().readAllBytes();
            // only JSON bodies are parsed; uploads (a file's bytes, multipart forms) stay raw in Call.bytes
            String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            boolean isUpload = contentType.startsWith("application/octet-stream") || contentType.startsWith("multipart/");
            String text = isUpload ? "" : new String(raw, StandardCharsets.UTF_8);
            JsonElement parsed = text.isEmpty() ? null : JsonParser.parseString(text);
            JsonObject body = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            Call call = new Call(exchange, body);
            call.bytes = raw;
            Endpoint endpoint = endpoints.get(call.path);
            if (endpoint == null) {
                status = 404;
                envelope.put("respondCode", "404");
                envelope.put("msg", "no such endpoint: " + call.path);
            } else {
                Object answer = endpoint.answer(call);
                if (answer instanceof Events) {
                    System.out.println("[stub-server] " + call.path + " -> event stream");
                    ((Events) answer).send(exchange);
                    return;
                }
                if (answer instanceof Body) reply = ((Body) answer).body;
                envelope.put("respondCode", "0000");
                envelope.put("msg", answer instanceof Said ? ((Said) answer).msg : "");
                envelope.put("data", answer instanceof Said ? ((Said) answer).data : answer);
            }
        } catch (ApiError e) {
            status = e.http;
            envelope.put("respondCode", e.code);
            envelope.put("msg", e.getMessage());
        }
        System.out.println("[stub-server] " + exchange.getRequestURI().getPath() + " -> " + envelope.get("respondCode"));
        byte[] bytes = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server alone: java stubs.server.StubServer [port] */
    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(Paths.get("stubs/server/data.json"));
        System.out.println("stub server at " + server.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
    }
}
