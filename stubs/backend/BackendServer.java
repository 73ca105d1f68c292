/*
 * Stand-in for the app's backend, which cannot be had here: one small HTTP server on 127.0.0.1
 * (a free port) that serves the endpoints the app calls. Every answer is computed from the seed
 * data in stubs/backend/seed.json and from the state that earlier calls built (users by device and
 * token). Answers come in the app's envelope {"code": "ok", "msg": ..., "data": ...}; a failure
 * has another code and a message.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class BackendServer {
    /** Where the seed data lies, relative to the project root (the working directory of tests and the start command). */
    public static final String SEED_FILE = "stubs/backend/seed.json";

    private final HttpServer server;
    private final JsonObject seed;
    private final Gson gson = new Gson();
    private final Map<String, JsonObject> usersByDevice = new HashMap<>();
    private final Map<String, JsonObject> usersByToken = new HashMap<>();
    private final AtomicInteger nextUserId = new AtomicInteger(10001);

    private BackendServer(HttpServer server, JsonObject seed) {
        this.server = server;
        this.seed = seed;
    }

    /** Starts the server on a free loopback port with the seed data of {@link #SEED_FILE}. */
    public static BackendServer start() throws IOException {
        JsonObject seed = JsonParser.parseString(
                new String(Files.readAllBytes(new File(SEED_FILE).toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        BackendServer backend = new BackendServer(http, seed);
        http.createContext("/", backend::handle);
        http.start();
        return backend;
    }

    /** The base address to point the app at, ending with '/'. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else {
            parseForm(text, params);
        }
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        String token = exchange.getRequestHeaders().getFirst("token");
        if (token == null) token = params.get("token");
        JsonObject answer = new JsonObject();
        try {
            JsonElement data = route(path, params, token == null ? null : usersByToken.get(token));
            answer.addProperty("code", "ok");
            answer.addProperty("msg", "success");
            answer.add("data", data);
        } catch (ApiError e) {
            answer.addProperty("code", e.code);
            answer.addProperty("msg", e.getMessage());
        }
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonElement route(String path, Map<String, String> params, JsonObject user) throws ApiError {
        switch (path) {
            case "user/v3/account/login":
                return login(params);
            case "v1/teenager_mode/status":
                return object("status", user == null ? 0 : user.get("teenager_status").getAsInt());
            case "lordarix-activity/kb/v1/account_kb/balance":
                return object("balance", user == null ? 0 : user.get("free_kb").getAsInt() + user.get("charge_kb").getAsInt());
            case "app-activity/configs/v1":
                return seed.get("configs");
            case "get_ab_id":
                return object("ab_id", seed.get("ab_id").getAsString());
            case "v1/ad/config":
                return seed.get("ad_config");
            case "report/report_event":
                return object("received", 1);
            default:
                throw new ApiError("not_found", "no such endpoint: " + path);
        }
    }

    /** A device login: the first call of a device creates its user and token, later calls find them. */
    private synchronized JsonElement login(Map<String, String> params) throws ApiError {
        String device = params.get("device");
        if (device == null || device.isEmpty()) throw new ApiError("param_error", "device is required");
        JsonObject user = usersByDevice.get(device);
        if (user == null) {
            int id = nextUserId.getAndIncrement();
            user = seed.getAsJsonObject("new_user").deepCopy();
            user.addProperty("user_id", String.valueOf(id));
            user.addProperty("token", "t" + id + "-" + Integer.toHexString(device.hashCode()));
            user.addProperty("current_timestamp", System.currentTimeMillis() / 1000);
            usersByDevice.put(device, user);
            usersByToken.put(user.get("token").getAsString(), user);
        }
        return user;
    }

    private static JsonObject object(String key, Object value) {
        JsonObject o = new JsonObject();
        if (value instanceof Number) o.addProperty(key, (Number) value);
        else o.addProperty(key, String.valueOf(value));
        return o;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    /** An answer whose code is not ok. */
    static final class ApiError extends Exception {
        final String code;

        ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }
}
