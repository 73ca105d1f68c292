/*
 * Stand-in for the app's backend, the player's barrage endpoints (see BackendServer): an episode's
 * barrages (the seed's "barrage" lines spread over the episode, then those users sent to it), the
 * review of a barrage sent (kept for its episode; a user sends at most the seed's send_limit to one
 * episode) and the user's barrage switch. Episode ids are drama id * 1000 + number.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class BarrageApi implements BackendServer.Area {
    private final BackendServer server;
    /** The barrages users sent, by episode id. */
    private final Map<Integer, List<JsonObject>> sent = new HashMap<>();

    BarrageApi(BackendServer server) {
        this.server = server;
    }

    @Override
    public JsonElement route(String path, Map<String, String> params, JsonObject user) throws BackendServer.ApiError {
        switch (path) {
            case "barrage/v1/get_info":
                return barrages(episode(params));
            case "barrage/v2/report_audit":
                return send(episode(params), params, user);
            case "barrage/v1/save_switch":
                server.state(user).addProperty("barrage_on", Boolean.parseBoolean(params.getOrDefault("status", "true")));
                return new JsonPrimitive("ok");
            default:
                return null;
        }
    }

    private JsonObject config() {
        return server.seed.getAsJsonObject("barrage");
    }

    /** The episode id of theater_id, checked against its drama's episodes. */
    private int episode(Map<String, String> params) throws BackendServer.ApiError {
        int episode = BackendServer.intParam(params, "theater_id", 0);
        int num = episode % 1000;
        if (num < 1 || num > server.drama(episode / 1000).get("episodes").getAsInt()) {
            throw new BackendServer.ApiError("not_found", "no such episode: " + episode);
        }
        return episode;
    }

    /** per_episode of the seed's lines, from the episode number's place on, every interval_ms from the start; then the ones sent, by offset. */
    private synchronized JsonArray barrages(int episode) {
        JsonArray lines = config().getAsJsonArray("lines");
        int count = config().get("per_episode").getAsInt();
        long interval = config().get("interval_ms").getAsLong();
        List<JsonObject> all = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            all.add(item(lines.get((episode % 1000 + i) % lines.size()).getAsString(), interval * i));
        }
        all.addAll(sent.getOrDefault(episode, new ArrayList<>()));
        all.sort(Comparator.comparingLong(o -> o.get("offset_mill_seconds").getAsLong()));
        JsonArray answer = new JsonArray();
        all.forEach(answer::add);
        return answer;
    }

    /** Keeps a barrage for its episode; the answer is the review's result (code "0": passed). */
    private synchronized JsonObject send(int episode, Map<String, String> params, JsonObject user) throws BackendServer.ApiError {
        String userId = BackendServer.requireUser(user).get("user_id").getAsString();
        String content = params.getOrDefault("content", "").trim();
        if (content.isEmpty()) throw new BackendServer.ApiError("param_error", "content is required");
        List<JsonObject> list = sent.computeIfAbsent(episode, k -> new ArrayList<>());
        long mine = list.stream().filter(o -> o.get("user_id").getAsString().equals(userId)).count();
        if (mine >= config().get("send_limit").getAsInt()) {
            throw new BackendServer.ApiError("300000000", config().get("send_limit_msg").getAsString());
        }
        JsonObject item = item(content, Long.parseLong(params.getOrDefault("offset_milli_seconds", "0")));
        item.addProperty("user_id", userId);
        list.add(item);
        JsonObject result = BackendServer.object("code", "0");
        result.addProperty("msg", "发送成功");
        return result;
    }

    private static JsonObject item(String content, long offset) {
        JsonObject o = BackendServer.object("content", content);
        o.addProperty("offset_mill_seconds", offset);
        return o;
    }
}
