/*
 * Stand-in for the app's backend, which cannot be had here: one small HTTP server on 127.0.0.1
 * (a free port) that serves the endpoints the app calls. Every answer is computed from the seed
 * data in stubs/backend/seed.json and from the state that earlier calls built (users by device and
 * token). Answers come in the app's envelope {"code": "ok", "msg": ..., "data": ...}; a failure
 * has another code and a message.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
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
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class BackendServer {
    /** Where the seed data lies, relative to the project root (the working directory of tests and the start command). */
    public static final String SEED_FILE = "stubs/backend/seed.json";

    private final HttpServer server;
    final JsonObject seed;
    final Gson gson = new Gson();
    final Map<String, JsonObject> usersByDevice = new HashMap<>();
    private final Map<String, JsonObject> usersByToken = new HashMap<>();
    /** Per user id: what the user's calls built (follows, history, sign-in days, task progress). */
    private final Map<String, JsonObject> stateByUser = new HashMap<>();
    // Requests carry no token in this app, so the user is the one of the last device login; a token header, when present, names its user instead.
    private JsonObject currentUser;
    /** The app version of the last event report ("" before any). */
    volatile String appVersion = "";
    private static final int FEED_PAGE_SIZE = 4;
    private final AtomicInteger nextUserId = new AtomicInteger(10001);

    /** The endpoints of one area of the app, in a file of its own beside this one. */
    interface Area {
        /** The answer to the path, or null when it is none of this area's. */
        JsonElement route(String path, Map<String, String> params, JsonObject user) throws ApiError;
    }

    /** Asked in turn for a path the switch of {@link #route} does not know. */
    private final List<Area> areas = new ArrayList<>();
    private final VipApi vip;

    private BackendServer(HttpServer server, JsonObject seed) {
        this.server = server;
        this.seed = seed;
        // The areas' endpoints, one file each beside this one.
        areas.add(new PlayerApi(this));
        areas.add(new SearchApi(this));
        areas.add(new SimpleApi(this));
        areas.add(new WidgetApi(this));
        areas.add(new OutLinkPushApi(this));
        areas.add(new CoreApi(this));
        areas.add(new AccountApi(this));
        UpgradeApi upgrade = new UpgradeApi(this);
        areas.add(upgrade);
        server.createContext("/download/", upgrade);
        areas.add(new MineApi(this));
        areas.add(new FeedbackApi(this));
        areas.add(vip = new VipApi(this));
        areas.add(new BarrageApi(this));
        areas.add(new YoungApi(this));
        areas.add(new WelfareApi(this));
        areas.add(new TheaterDetailApi(this));
        areas.add(new FindApi(this));
        areas.add(new BookShelfApi(this));
        areas.add(new ShareApi(this));
        areas.add(new CollectionApi(this));
    }

    /**
     * Starts the server on a free loopback port with the seed data of {@link #SEED_FILE}, where "{host}" stands for
     * the server's own address (the seed's image addresses: {host}images/NAME is the placeholder file images/NAME).
     */
    public static BackendServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(new File(SEED_FILE).toPath()), StandardCharsets.UTF_8)
                .replace("{host}", "http://127.0.0.1:" + http.getAddress().getPort() + "/")).getAsJsonObject();
        BackendServer backend = new BackendServer(http, seed);
        http.createContext("/", backend::handle);
        http.createContext("/images/", BackendServer::image);
        http.start();
        return backend;
    }

    /** The base address to point the app at, ending with '/'. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** What the calls of the user built so far (follows, history, push registration...), or null. */
    public JsonObject stateOf(String userId) {
        return stateByUser.get(userId);
    }

    /** The seed data the answers come from; a test may change it (a new release, say). */
    public JsonObject seed() {
        return seed;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Marks an order of the current user paid, as the payment provider's notice would: the only
     * way an order gets paid here (WeChat and Alipay cannot pay the replacement's orders), for
     * tests of the paid path.
     */
    public synchronized void markOrderPaid(String orderId) {
        try {
            vip.markPaid(orderId);
        } catch (ApiError e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /** The VIP and K-coin endpoints (orders, K-coin spending), for the areas that spend or pay. */
    VipApi vip() {
        return vip;
    }

    /** The user of the last device login. */
    JsonObject currentUser() throws ApiError {
        return requireUser(currentUser);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String text = new String(body, StandardCharsets.UTF_8).trim();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            // An upload: each file part is kept as its field name with the file's name.
            java.util.regex.Matcher part = java.util.regex.Pattern.compile("name=\"([^\"]*)\"; filename=\"([^\"]*)\"").matcher(text);
            while (part.find()) params.put(part.group(1), part.group(2));
        } else if (text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else {
            parseForm(text, params);
        }
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        String page = WelfareApi.page(seed, path);
        if (page != null) {
            byte[] html = page.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, html.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(html);
            }
            return;
        }
        String token = exchange.getRequestHeaders().getFirst("token");
        if (token == null) token = params.get("token");
        JsonObject answer = new JsonObject();
        try {
            JsonObject user = token == null ? null : usersByToken.get(token);
            JsonElement data = route(path, params, user != null ? user : currentUser);
            answer.addProperty("code", "ok");
            answer.addProperty("msg", "success");
            answer.add("data", data);
        } catch (ApiError e) {
            answer.addProperty("code", e.code);
            answer.addProperty("msg", e.getMessage());
        }
        // -Dbackend.log=true prints each request and its answer's code (sets debugArgs for the tests' JVM).
        if (Boolean.getBoolean("backend.log")) System.out.println("backend: " + path + " " + params + " -> " + answer.get("code").getAsString());
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** A placeholder image of stubs/backend/images (one solid shape each), or 404 for a name that has none. */
    private static void image(HttpExchange exchange) throws IOException {
        File file = new File(new File(SEED_FILE).getParentFile(), "images/" + new File(exchange.getRequestURI().getPath()).getName());
        byte[] png = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(png.length > 0 ? 200 : 404, png.length > 0 ? png.length : -1);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(png);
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
            case "lordarix-activity/configs/v1":
                return seed.get("configs");
            case "get_ab_id":
                return object("ab_id", seed.get("ab_id").getAsString());
            case "v1/ad/config":
                return seed.get("ad_config");
            case "v1/ad/issued_ad": {
                // The ad account the app's ad SDK starts with (AdInfoListBean).
                JsonObject o = new JsonObject();
                o.add("list", seed.get("ad_account"));
                return o;
            }
            case "report/report_event": {
                // The user's events are kept, each the report's content (event_name and its fields); each
                // report names the app version it was sent from (the version check compares with it).
                JsonElement content = JsonParser.parseString(params.getOrDefault("content", "{}"));
                if (user != null) {
                    JsonObject s = state(user);
                    if (!s.has("events")) s.add("events", new JsonArray());
                    s.getAsJsonArray("events").add(content);
                }
                if (content.isJsonObject() && content.getAsJsonObject().has("app_version")) {
                    appVersion = content.getAsJsonObject().get("app_version").getAsString();
                }
                return object("received", 1);
            }
            // start-up and main page
            case "abtest/v2/get_exp_group": {
                JsonObject groups = seed.getAsJsonObject("exp_groups");
                String abId = params.getOrDefault("ab_id", "");
                return groups.has(abId) ? groups.get(abId) : groups.get("default");
            }
            case "v1/get_current_time":
                return object("timestamp", System.currentTimeMillis() / 1000);
            case "v1/user_perference/alert":
                return interestPop();
            case "pop/v1/get_pop_win": {
                JsonObject pops = seed.getAsJsonObject("pops").getAsJsonObject("operation");
                String position = params.getOrDefault("position", "");
                return pops.has(position) ? pops.get(position) : new JsonObject();
            }
            case "cloud/v1/user/app_scoring_pop_win": {
                // Asked once the user has watched long enough, until the user has answered it.
                int watched = Integer.parseInt(params.getOrDefault("watch_theater_time", "0"));
                boolean pop = !state(user).has("app_scoring_action")
                        && watched >= seed.getAsJsonObject("pops").get("app_scoring_watch_seconds").getAsInt();
                return object("is_pop", pop ? 1 : 0);
            }
            case "lordarix-activity/theater/v1/theater_record/save":
                return unlockEpisode(user, params);
            case "lordarix-activity/kb/v1/theater/save": {
                // An episode unlocked with K-coins: spent (and recorded) first, refused when they do not reach.
                JsonObject d = drama(intParam(params, "theater_parent_id", 0));
                int num = intParam(params, "theater_id", 0) - d.get("id").getAsInt() * 1000;
                if (num < 1 || num > d.get("episodes").getAsInt()) throw new ApiError("not_found", "no such episode: " + num);
                int cost = seed.getAsJsonObject("player").get("kb_unlock_cost").getAsInt();
                vip.spendKb(requireUser(user), d, num, cost, intParam(params, "auto_consume", 0) == 1);
                return unlockEpisode(user, params);
            }
            case "cloud/v1/user/report_app_scoring_pop_win":
                state(user).addProperty("app_scoring_action", Integer.parseInt(params.getOrDefault("action", "0")));
                return object("received", 1);
            case "lordarix-activity/active/status_update":
                state(user).addProperty("active_date", LocalDate.now().toString());
                return object("active_date", LocalDate.now().toString());
            // theater tab
            case "cloud/v2/theater/classes":
                return seed.get("theater_classes");
            case "lordarix-theater/v2/theater_parent/cloud/v2/theater/home_page":
                return theaterPage(params);
            case "v1/theater/hot_words": {
                JsonArray words = new JsonArray();
                for (JsonElement w : seed.getAsJsonArray("hot_words")) words.add(object("title", w.getAsString()));
                return words;
            }
            case "lordarix-activity/theater/hot":
            case "v1/rank/list": {
                JsonArray rank = new JsonArray();
                for (JsonObject d : dramasByHot()) rank.add(hotItem(d));
                JsonObject o = new JsonObject();
                o.add("hot_rank", rank);
                return o;
            }
            case "cloud/v1/first_level_ranking/list":
                return seed.get("rank_tabs");
            case "cloud/v1/first_level_ranking/detail":
                return rankList(intParam(params, "id", 0));
            case "v1/theater/real_time_hot_list":
                return hotList(params, user);
            case "lordarix-activity/sign_in/list":
                return signList(user);
            case "lordarix-activity/sign_in/update":
                return signIn(user, intParam(params, "type", 1) == 2);
            // find tab
            case "v1/find_tab/list":
                return seed.get("find_tabs");
            // welfare tab
            case "lordarix-activity/task/list":
                return taskList(user);
            case "lordarix-activity/task/report":
                return taskReport(params, user);
            case "lordarix-activity/task/receive_reward":
                return taskReward(params, user);
            // collect tab
            case "v2/like/recent_look_list": {
                JsonArray history = state(user).getAsJsonArray("history");
                JsonArray list = new JsonArray();
                for (JsonElement h : page(history, params, 10)) list.add(historyItem(h.getAsJsonObject()));
                JsonObject o = new JsonObject();
                o.addProperty("total", history.size());
                o.add("list", list);
                return o;
            }
            case "v1/theater/watch/save":
                return watched(params, user);
            case "v2/theater/look/record/delete":
                return deleteHistory(params, user);
            case "v2/theater/collect/record_pre": {
                JsonArray list = new JsonArray();
                for (JsonElement f : page(state(user).getAsJsonArray("follows"), params, 18)) list.add(collectItem(user, f.getAsJsonObject()));
                JsonObject o = new JsonObject();
                o.add("list", list);
                return o;
            }
            case "v1/theater/doing_look_v2":
                return follow(params, user);
            // me tab
            case "user/v1/account/detail": {
                JsonObject copy = requireUser(user).deepCopy();
                copy.addProperty("current_timestamp", System.currentTimeMillis() / 1000);
                return copy;
            }
            case "v1/vip/info":
                return vipInfo(requireUser(user));
            case "v1/welfare/config":
                return seed.get("welfare_config");
            default:
                for (Area area : areas) {
                    JsonElement answer = area.route(path, params, user);
                    if (answer != null) return answer;
                }
                throw new ApiError("not_found", "no such endpoint: " + path);
        }
    }

    /** A device login: the first call of a device creates its user and token, later calls find them. */
    private synchronized JsonElement login(Map<String, String> params) throws ApiError {
        String device = params.get("device");
        if (device == null || device.isEmpty()) throw new ApiError("param_error", "device is required");
        JsonObject user = usersByDevice.get(device);
        if (user == null) {
            user = newUser();
            // A device a delivery (ad) link brought gets its link id, as the seed's delivery_links say.
            JsonElement link = seed.getAsJsonObject("delivery_links").get(device);
            if (link != null) user.add("link_id", link);
            user.addProperty("token", "t" + user.get("user_id").getAsString() + "-" + Integer.toHexString(device.hashCode()));
            usersByDevice.put(device, user);
            usersByToken.put(user.get("token").getAsString(), user);
        }
        currentUser = user;
        return user;
    }

    /** A new user from the seed's new_user, with the next user id. */
    JsonObject newUser() {
        JsonObject user = seed.getAsJsonObject("new_user").deepCopy();
        user.addProperty("user_id", String.valueOf(nextUserId.getAndIncrement()));
        user.addProperty("current_timestamp", System.currentTimeMillis() / 1000);
        return user;
    }

    /** A login other than the device's: the user gets a new token and is the device's user from now on. */
    synchronized void loginAs(JsonObject user) {
        usersByToken.values().removeIf(u -> u == user);
        user.addProperty("token", "t" + user.get("user_id").getAsString() + "-" + Long.toHexString(System.nanoTime()));
        usersByToken.put(user.get("token").getAsString(), user);
        if (currentUser != null) usersByDevice.replaceAll((device, u) -> u == currentUser ? user : u);
        currentUser = user;
    }

    /**
     * Forgets the user's token and its devices (their next device login makes a new user);
     * with removed, the user and what the user's calls built go too.
     */
    synchronized void logout(JsonObject user, boolean removed) {
        usersByToken.values().removeIf(u -> u == user);
        usersByDevice.values().removeIf(u -> u == user);
        if (currentUser == user) currentUser = null;
        if (removed) stateByUser.remove(user.get("user_id").getAsString());
    }

    static JsonObject requireUser(JsonObject user) throws ApiError {
        if (user == null) throw new ApiError("Unauthorized", "请先登录");
        return user;
    }

    /** The state the user's calls built; made empty on the user's first use. */
    JsonObject state(JsonObject user) throws ApiError {
        return stateByUser.computeIfAbsent(requireUser(user).get("user_id").getAsString(), id -> {
            JsonObject s = new JsonObject();
            s.add("follows", new JsonArray());
            s.add("history", new JsonArray());
            s.add("signed", new JsonArray());
            s.add("tasks", new JsonObject());
            return s;
        });
    }

    JsonObject drama(int id) throws ApiError {
        for (JsonElement d : seed.getAsJsonArray("dramas")) {
            if (d.getAsJsonObject().get("id").getAsInt() == id) return d.getAsJsonObject();
        }
        throw new ApiError("not_found", "no such drama: " + id);
    }

    /** Unlocks an episode of a drama for the user (unlock_type 4: after an ad); episode ids are drama id * 1000 + number. */
    private JsonElement unlockEpisode(JsonObject user, Map<String, String> params) throws ApiError {
        JsonObject d = drama(Integer.parseInt(params.getOrDefault("theater_parent_id", "0")));
        int episode = Integer.parseInt(params.getOrDefault("theater_id", "0"));
        int id = d.get("id").getAsInt();
        if (episode <= id * 1000 || episode > id * 1000 + d.get("episodes").getAsInt()) throw new ApiError("not_found", "no such episode: " + episode);
        JsonObject state = state(user);
        if (!state.has("unlocks")) state.add("unlocks", new JsonArray());
        JsonObject unlock = new JsonObject();
        unlock.addProperty("theater_id", episode);
        unlock.addProperty("num", episode - id * 1000);
        unlock.addProperty("unlock_type", Integer.parseInt(params.getOrDefault("unlock_type", "0")));
        // An episode already unlocked keeps its one record (the main page's gift asks with the player's unlock).
        boolean kept = false;
        for (JsonElement u : state.getAsJsonArray("unlocks")) kept |= u.getAsJsonObject().get("theater_id").getAsInt() == episode;
        if (!kept) state.getAsJsonArray("unlocks").add(unlock);
        JsonObject answer = new JsonObject();
        answer.addProperty("theater_parent_id", id);
        answer.addProperty("gift_num", 1);
        answer.addProperty("position", episode - id * 1000);
        JsonArray unlocked = new JsonArray();
        unlocked.add(unlock);
        answer.add("unlock_theaters", unlocked);
        JsonObject account = new JsonObject();
        account.add("free_kb", user.get("free_kb"));
        account.add("charge_kb", user.get("charge_kb"));
        answer.add("account_info", account);
        return answer;
    }

    List<JsonObject> dramasByHot() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement d : seed.getAsJsonArray("dramas")) list.add(d.getAsJsonObject());
        list.sort(Comparator.comparingInt((JsonObject d) -> d.get("hot").getAsInt()).reversed());
        return list;
    }

    /** A ranking tab's dramas: by heat, or newest first (highest id) for a tab whose order is "new". */
    private JsonElement rankList(int tabId) throws ApiError {
        for (JsonElement t : seed.getAsJsonArray("rank_tabs")) {
            JsonObject tab = t.getAsJsonObject();
            if (tab.get("id").getAsInt() != tabId) continue;
            List<JsonObject> dramas = dramasByHot();
            if ("new".equals(tab.get("order").getAsString())) {
                dramas.sort(Comparator.comparingInt((JsonObject d) -> d.get("id").getAsInt()).reversed());
            }
            JsonArray list = new JsonArray();
            for (JsonObject d : dramas) list.add(d);
            return list;
        }
        throw new ApiError("param_error", "no ranking " + tabId);
    }

    static int intParam(Map<String, String> params, String key, int fallback) throws ApiError {
        String v = params.get(key);
        if (v == null || v.isEmpty()) return fallback;
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new ApiError("param_error", key + " is not a number");
        }
    }

    /** One page of items; the app names the page "page" or "page_num", counted from 1. */
    static JsonArray page(JsonArray items, Map<String, String> params, int defaultSize) throws ApiError {
        int page = Math.max(1, intParam(params, "page", intParam(params, "page_num", 1)));
        int size = Math.max(1, intParam(params, "page_size", defaultSize));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(items.size(), page * size); i++) out.add(items.get(i));
        return out;
    }

    private JsonElement interestPop() {
        JsonArray list = new JsonArray();
        if (seed.getAsJsonObject("pops").get("interest").getAsBoolean()) {
            for (JsonElement c : seed.getAsJsonObject("theater_classes").getAsJsonArray("list")) {
                JsonObject i = object("id", c.getAsJsonObject().get("id").getAsInt());
                i.addProperty("name", c.getAsJsonObject().get("class_name").getAsString());
                i.addProperty("is_select", 0);
                list.add(i);
            }
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    /** The dramas of one theater category, paged (SubListTheaterPageBean). */
    private JsonElement theaterPage(Map<String, String> params) throws ApiError {
        int classId = intParam(params, "class_id", 0);
        boolean known = false;
        for (JsonElement c : seed.getAsJsonObject("theater_classes").getAsJsonArray("list")) {
            known |= c.getAsJsonObject().get("id").getAsInt() == classId;
        }
        if (!known) throw new ApiError("not_found", "no such class: " + classId);
        JsonArray all = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("dramas")) {
            JsonObject d = e.getAsJsonObject();
            if (!d.getAsJsonArray("class_ids").contains(new JsonPrimitive(classId))) continue;
            JsonObject item = object("id", d.get("id").getAsInt());
            for (String k : new String[]{"title", "cover_url", "introduction"}) item.add(k, d.get(k));
            item.addProperty("episode_desc", episodeDesc(d));
            all.add(item);
        }
        JsonObject o = new JsonObject();
        o.add("list", page(all, params, 24));
        o.addProperty("total", all.size());
        return o;
    }

    static String episodeDesc(JsonObject d) {
        int n = d.get("episodes").getAsInt();
        return d.get("is_over").getAsInt() == 2 ? "全" + n + "集" : "更新至" + n + "集";
    }

    /** A drama of a hot rank (HotTheaterBean). */
    static JsonObject hotItem(JsonObject d) {
        JsonObject item = object("id", d.get("id").getAsInt());
        for (String k : new String[]{"title", "cover_url", "introduction", "hot"}) item.add(k, d.get(k));
        JsonArray labels = new JsonArray();
        for (JsonElement l : d.getAsJsonArray("labels")) labels.add(object("label_title", l.getAsString()));
        item.add("labels", labels);
        return item;
    }

    /**
     * The real-time hot list (RecommendVideoBigBean): the ranking on the first page, and the clip
     * feed (first episode of each drama, by heat) paged by next_id, the offset of the next clip.
     */
    private JsonElement hotList(Map<String, String> params, JsonObject user) throws ApiError {
        List<JsonObject> dramas = dramasByHot();
        int from = Math.max(0, intParam(params, "next_id", 0));
        int to = Math.min(dramas.size(), from + FEED_PAGE_SIZE);
        JsonArray feed = new JsonArray();
        for (int i = from; i < to; i++) feed.add(feedItem(dramas.get(i), user));
        JsonObject o = new JsonObject();
        if (from == 0) {
            JsonArray rank = new JsonArray();
            for (JsonObject d : dramas.subList(0, Math.min(10, dramas.size()))) rank.add(feedItem(d, user));
            o.add("list", rank);
        }
        o.add("feed_list", feed);
        o.addProperty("next_id", to);
        o.addProperty("is_end", to >= dramas.size());
        return o;
    }

    /**
     * The first episode of a drama as a feed clip (RecommendVideoBean), with the user's like and follow and the
     * drama's share count and heat (num_desc); episode ids are drama id * 1000 + number.
     */
    JsonObject feedItem(JsonObject d, JsonObject user) throws ApiError {
        int id = d.get("id").getAsInt();
        boolean followed = user != null && indexOf(state(user).getAsJsonArray("follows"), id) >= 0;
        JsonObject item = object("id", id);
        item.addProperty("parent_id", id);
        item.addProperty("theater_id", id * 1000 + 1);
        item.addProperty("num", 1);
        for (String k : new String[]{"title", "cover_url", "introduction", "is_over"}) item.add(k, d.get(k));
        item.addProperty("theater_parent_total", d.get("episodes").getAsInt());
        int hot = d.get("hot").getAsInt();
        item.addProperty("num_desc", "热度值" + (hot >= 10000 ? String.format(java.util.Locale.ROOT, "%.1f万", hot / 10000.0) : String.valueOf(hot)));
        item.addProperty("video_url", seed.get("media_host").getAsString() + "video/" + id + "/1.mp4");
        item.addProperty("vframe0_image_url", d.get("cover_url").getAsString());
        item.add("video_map", new JsonObject());
        item.addProperty("is_collect", followed ? 1 : 2);
        item.addProperty("collect_number", followed ? 1 : 0);
        JsonObject state = user == null ? null : state(user);
        boolean liked = state != null && state.has("likes") && indexOf(state.getAsJsonArray("likes"), id) >= 0;
        item.addProperty("is_like", liked);
        item.addProperty("like_num", liked ? 1 : 0);
        item.addProperty("share_num", d.has("share_num") ? d.get("share_num").getAsInt() : 0);
        item.addProperty("is_position", 0);
        item.add("desc_tags", d.get("labels"));
        item.addProperty("filing", "");
        return item;
    }

    static int indexOf(JsonArray records, int dramaId) {
        for (int i = 0; i < records.size(); i++) {
            if (records.get(i).getAsJsonObject().get("theater_parent_id").getAsInt() == dramaId) return i;
        }
        return -1;
    }

    /** A watched drama (HistoryBean) from a history record {theater_parent_id, num, created_at}. */
    private JsonObject historyItem(JsonObject record) throws ApiError {
        JsonObject d = drama(record.get("theater_parent_id").getAsInt());
        JsonObject item = record.deepCopy();
        item.add("title", d.get("title"));
        item.add("image", d.get("cover_url"));
        item.add("current_num", d.get("episodes"));
        item.add("total", d.get("episodes"));
        item.add("is_over", d.get("is_over"));
        return item;
    }

    /** The player's report of an episode watched (episode ids are drama id * 1000 + number): the drama moves to the top of the history. */
    private JsonElement watched(Map<String, String> params, JsonObject user) throws ApiError {
        int episode = intParam(params, "theater_id", 0);
        int id = episode / 1000;
        int num = episode % 1000;
        if (num < 1 || num > drama(id).get("episodes").getAsInt()) throw new ApiError("not_found", "no such episode: " + episode);
        JsonArray history = state(user).getAsJsonArray("history");
        int at = indexOf(history, id);
        if (at >= 0) history.remove(at);
        JsonObject record = object("theater_parent_id", id);
        record.addProperty("num", num);
        record.addProperty("created_at", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        JsonArray moved = new JsonArray();
        moved.add(record);
        moved.addAll(history);
        state(user).add("history", moved);
        return new JsonObject();
    }

    /** Deletes the given dramas (theater_parent_ids, a JSON list) from the history, or all of it with is_delete_all true. */
    private JsonElement deleteHistory(Map<String, String> params, JsonObject user) throws ApiError {
        JsonArray history = state(user).getAsJsonArray("history");
        if (Boolean.parseBoolean(params.get("is_delete_all"))) {
            state(user).add("history", new JsonArray());
            return new JsonObject();
        }
        for (JsonElement id : JsonParser.parseString(params.getOrDefault("theater_parent_ids", "[]")).getAsJsonArray()) {
            int at = indexOf(history, id.getAsInt());
            if (at >= 0) history.remove(at);
        }
        return new JsonObject();
    }

    /** A followed drama (CollectTheaterBean); num is the last watched episode, 0 if never watched. */
    private JsonObject collectItem(JsonObject user, JsonObject follow) throws ApiError {
        int id = follow.get("theater_parent_id").getAsInt();
        JsonObject d = drama(id);
        JsonArray history = state(user).getAsJsonArray("history");
        int watched = indexOf(history, id);
        JsonObject item = object("theater_parent_id", id);
        item.addProperty("id", id);
        item.add("title", d.get("title"));
        item.add("image", d.get("cover_url"));
        item.addProperty("num", watched < 0 ? 0 : history.get(watched).getAsJsonObject().get("num").getAsInt());
        item.add("current_num", d.get("episodes"));
        item.add("is_over", d.get("is_over"));
        item.addProperty("is_recommend", 0);
        return item;
    }

    /** Follows (action 1) or unfollows (action 2) a drama; the newest follow comes first. */
    private JsonElement follow(Map<String, String> params, JsonObject user) throws ApiError {
        int id = intParam(params, "theater_parent_id", 0);
        drama(id);
        JsonArray follows = state(user).getAsJsonArray("follows");
        int at = indexOf(follows, id);
        boolean follow = intParam(params, "action", 1) == 1;
        if (at >= 0 && (!follow || "1".equals(params.get("update_time")))) follows.remove(at);
        if (follow && (at < 0 || "1".equals(params.get("update_time")))) {
            JsonObject record = object("theater_parent_id", id);
            record.addProperty("created_at", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            JsonArray reordered = new JsonArray();
            reordered.add(record);
            reordered.addAll(follows);
            state(user).add("follows", reordered);
        }
        return new JsonPrimitive(follow ? "追剧成功" : "已取消追剧");
    }

    /**
     * The 7-day sign-in calendar (SignListBean). A cycle starts on the first look and again once
     * its 7 days are over; a day is signed when the user signed in on its date.
     */
    private JsonElement signList(JsonObject user) throws ApiError {
        JsonObject s = state(user);
        LocalDate today = LocalDate.now();
        JsonArray days = seed.getAsJsonArray("sign_in_days");
        if (!s.has("sign_start") || LocalDate.parse(s.get("sign_start").getAsString()).plusDays(days.size() - 1).isBefore(today)) {
            s.addProperty("sign_start", today.toString());
            s.add("signed", new JsonArray());
        }
        LocalDate start = LocalDate.parse(s.get("sign_start").getAsString());
        JsonArray list = new JsonArray();
        for (JsonElement e : days) {
            JsonObject day = e.getAsJsonObject().deepCopy();
            String date = start.plusDays(day.get("day").getAsInt() - 1).toString();
            day.addProperty("sign_in_date", date);
            day.addProperty("status", s.getAsJsonArray("signed").contains(new JsonPrimitive(date)) ? 1 : 0);
            list.add(day);
        }
        JsonObject o = object("status", 1);
        o.addProperty("now_date", today.toString());
        o.add("sign_in_list", list);
        return o;
    }

    /**
     * Signs in today: marks the day and adds its reward to the user's free K-coins; with adExtra (type 2, after
     * the sign-in's reward ad) the day's reward is added once more, once per sign-in.
     */
    private JsonElement signIn(JsonObject user, boolean adExtra) throws ApiError {
        JsonObject calendar = signList(user).getAsJsonObject();
        String today = calendar.get("now_date").getAsString();
        for (JsonElement e : calendar.getAsJsonArray("sign_in_list")) {
            JsonObject day = e.getAsJsonObject();
            if (!day.get("sign_in_date").getAsString().equals(today)) continue;
            if (adExtra) {
                if (day.get("status").getAsInt() != 1) throw new ApiError("not_signed", "今天还未签到");
                if (new JsonPrimitive(today).equals(state(user).get("sign_ad_date"))) throw new ApiError("already_received", "已领取过了");
                state(user).addProperty("sign_ad_date", today);
                user.addProperty("free_kb", user.get("free_kb").getAsInt() + day.get("reward").getAsInt());
                vip.addKbRecord(user, "签到看广告奖励", day.get("reward").getAsInt(), 0, "");
                continue;
            }
            if (day.get("status").getAsInt() == 1) throw new ApiError("already_signed", "今天已签到");
            state(user).getAsJsonArray("signed").add(today);
            user.addProperty("free_kb", user.get("free_kb").getAsInt() + day.get("reward").getAsInt());
            vip.addKbRecord(user, "签到奖励", day.get("reward").getAsInt(), 0, "");
        }
        return signList(user);
    }

    /** The welfare tasks (TaskBean with its items) with the user's progress and claimed rewards. */
    private JsonElement taskList(JsonObject user) throws ApiError {
        JsonObject progress = state(user).getAsJsonObject("tasks");
        JsonArray items = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("tasks")) {
            JsonObject task = e.getAsJsonObject().deepCopy();
            JsonObject p = progress.getAsJsonObject(task.get("id").getAsString());
            task.addProperty("progress", p == null ? 0 : p.get("progress").getAsInt());
            task.addProperty("receive_count", p == null ? 0 : p.get("receive_count").getAsInt());
            items.add(task);
        }
        JsonObject o = seed.getAsJsonObject("task_group").deepCopy();
        o.add("items", items);
        return o;
    }

    private JsonObject taskProgress(JsonObject user, JsonObject task) throws ApiError {
        JsonObject tasks = state(user).getAsJsonObject("tasks");
        String id = task.get("id").getAsString();
        if (!tasks.has(id)) {
            JsonObject p = object("progress", 0);
            p.addProperty("receive_count", 0);
            tasks.add(id, p);
        }
        return tasks.getAsJsonObject(id);
    }

    /** Counts progress on the tasks done by complete_condition, up to each task's limit. */
    private JsonElement taskReport(Map<String, String> params, JsonObject user) throws ApiError {
        int condition = intParam(params, "complete_condition", 0);
        int done = intParam(params, "progress", 1);
        int counted = 0;
        for (JsonElement e : seed.getAsJsonArray("tasks")) {
            JsonObject task = e.getAsJsonObject();
            if (task.get("complete_condition").getAsInt() != condition) continue;
            JsonObject p = taskProgress(user, task);
            p.addProperty("progress", Math.min(task.get("complete_limit").getAsInt(), p.get("progress").getAsInt() + done));
            counted++;
        }
        if (counted == 0) throw new ApiError("not_found", "no task with complete_condition " + condition);
        return object("count", counted);
    }

    /** Claims one reward of a task whose progress is ahead of its claims (RewardBean). */
    private JsonElement taskReward(Map<String, String> params, JsonObject user) throws ApiError {
        int id = intParam(params, "id", 0);
        for (JsonElement e : seed.getAsJsonArray("tasks")) {
            JsonObject task = e.getAsJsonObject();
            if (task.get("id").getAsInt() != id) continue;
            JsonObject p = taskProgress(user, task);
            if (p.get("progress").getAsInt() <= p.get("receive_count").getAsInt()) throw new ApiError("not_done", "任务未完成");
            p.addProperty("receive_count", p.get("receive_count").getAsInt() + 1);
            int reward = task.get("reward").getAsInt();
            user.addProperty("free_kb", user.get("free_kb").getAsInt() + reward);
            vip.addKbRecord(user, task.get("title").getAsString(), reward, 0, "");
            JsonObject o = object("coin", 0);
            o.addProperty("kb", reward);
            return o;
        }
        throw new ApiError("not_found", "no such task: " + id);
    }

    /** The user's VIP state (VipStatusBean): 2 = VIP, 3 = expired, 0 = never VIP. */
    private static JsonElement vipInfo(JsonObject user) {
        long now = System.currentTimeMillis() / 1000;
        long expired = user.get("vip_expired_timestamp").getAsLong();
        int status = user.get("vip_status").getAsInt();
        JsonObject o = object("status", status == 2 && expired < now ? 3 : status);
        o.addProperty("current_timestamp", now);
        o.addProperty("expired_timestamp", expired);
        o.add("free_kb", user.get("free_kb"));
        o.add("charge_kb", user.get("charge_kb"));
        o.add("vip_privilege", user.get("vip_privilege"));
        return o;
    }

    static JsonObject object(String key, Object value) {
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
