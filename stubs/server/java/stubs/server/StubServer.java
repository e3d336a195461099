// Stand-in for the app's backend (https://api.example/hio/...), which can't be had here: a plain
// HTTP server on this machine (the JDK's) that keeps its data in memory, seeded from
// stubs/server/data.json, and answers in the envelope that network/HttpResult reads
// ({"respondCode": "0000", "msg": ..., "data": ...}). Every answer is computed from the data and
// the request. The app is pointed at it with the system property app.api.url.
package stubs.server;

import com.google.gson.Gson;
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
import java.util.LinkedHashMap;
import java.util.Map;

public class StubServer {

    /** One endpoint: computes the envelope's data from the call, or throws ApiError. */
    public interface Endpoint {
        Object answer(Call call);
    }

    /** An error envelope: respondCode and msg. */
    public static class ApiError extends RuntimeException {
        final String code;

        public ApiError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** What an endpoint sees of a request. */
    public static class Call {
        public final String path;
        public final JsonObject body;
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
    }

    private static final Gson GSON = new Gson();
    private final Map<String, Endpoint> endpoints = new LinkedHashMap<>();
    public final JsonObject data;
    private HttpServer server;

    public StubServer(Path dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        Endpoints.register(this);
    }

    /** Registers the endpoint answering requests to this path (e.g. "/hio/gzb/v2/stock/trendStatus"). */
    public StubServer on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
        return this;
    }

    /** Starts on the loopback address (port 0: any free port) and returns the app's base URL. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/hio/app/v1/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, Object> envelope = new LinkedHashMap<>();
        int status = 200;
        try {
            String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonElement parsed = text.isEmpty() ? null : JsonParser.parseString(text);
            JsonObject body = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            Call call = new Call(exchange, body);
            Endpoint endpoint = endpoints.get(call.path);
            if (endpoint == null) {
                status = 404;
                envelope.put("respondCode", "404");
                envelope.put("msg", "no such endpoint: " + call.path);
            } else {
                Object answer = endpoint.answer(call);
                envelope.put("respondCode", "0000");
                envelope.put("msg", "");
                envelope.put("data", answer);
            }
        } catch (ApiError e) {
            envelope.put("respondCode", e.code);
            envelope.put("msg", e.getMessage());
        }
        System.out.println("[stub-server] " + exchange.getRequestURI().getPath() + " -> " + envelope.get("respondCode"));
        byte[] bytes = GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8);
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
