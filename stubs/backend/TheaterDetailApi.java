/*
 * Part of the stand-in for the app's backend (see BackendServer): the drama detail page and the
 * rating. The dramas recommended under a drama, the user's own score of a drama and the rating
 * itself. A drama's score starts from the seed's "ratings" (score 0..10 and number of raters; a
 * drama without one has no score yet); each user's rating moves it and marks the drama rated for
 * that user. The detail (theater_parent/detail) is PlayerApi's; it carries the fields of
 * {@link #putRating}.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;

final class TheaterDetailApi implements BackendServer.Area {
    private final BackendServer server;

    TheaterDetailApi(BackendServer server) {
        this.server = server;
    }

    @Override
    public JsonElement route(String path, Map<String, String> params, JsonObject user) throws BackendServer.ApiError {
        switch (path) {
            case "v1/theater/detail/recommend":
                return recommend(server.drama(BackendServer.intParam(params, "theater_parent_id", 0)));
            case "v1/theater/get_mark": {
                JsonObject d = server.drama(BackendServer.intParam(params, "theater_parent_id", 0));
                JsonObject marks = marks(server, user);
                String id = d.get("id").getAsString();
                return BackendServer.object("score", marks.has(id) ? marks.get(id).getAsString() : "0");
            }
            case "v1/theater/mark":
                return mark(params, user);
            default:
                return null;
        }
    }

    /** The user's scores by drama id. */
    private static JsonObject marks(BackendServer server, JsonObject user) throws BackendServer.ApiError {
        JsonObject state = server.state(user);
        if (!state.has("marks")) state.add("marks", new JsonObject());
        return state.getAsJsonObject("marks");
    }

    /** The drama's score and raters ({"score", "mark_number"}), kept in the seed's "ratings". */
    private static JsonObject rating(BackendServer server, JsonObject drama) {
        JsonObject ratings = server.seed.getAsJsonObject("ratings");
        String id = drama.get("id").getAsString();
        if (!ratings.has(id)) {
            JsonObject r = BackendServer.object("score", 0);
            r.addProperty("mark_number", 0);
            ratings.add(id, r);
        }
        return ratings.getAsJsonObject(id);
    }

    /**
     * The rating fields of a drama's detail (TheaterDetailBean, TheaterBean): score ("8.6", "0.0"
     * without raters), mark_number, is_mark (1 once the user rated it) and the update state
     * (theater_parent_update_daily_status 0 = finished, 1 = updating).
     */
    static void putRating(BackendServer server, JsonObject into, JsonObject drama, JsonObject user) throws BackendServer.ApiError {
        JsonObject r = rating(server, drama);
        into.addProperty("score", new BigDecimal(r.get("score").getAsString()).setScale(1, RoundingMode.HALF_UP).toPlainString());
        into.add("mark_number", r.get("mark_number"));
        into.addProperty("is_mark", marks(server, user).has(drama.get("id").getAsString()) ? 1 : 0);
        into.addProperty("theater_parent_update_daily_status", drama.get("is_over").getAsInt() == 2 ? 0 : 1);
    }

    /** Rates a drama (score 1..10); a new rating counts one more rater, a changed one replaces the user's earlier score. */
    private JsonElement mark(Map<String, String> params, JsonObject user) throws BackendServer.ApiError {
        JsonObject d = server.drama(BackendServer.intParam(params, "theater_parent_id", 0));
        int score = BackendServer.intParam(params, "score", 0);
        if (score < 1 || score > 10) throw new BackendServer.ApiError("param_error", "score must be 1..10");
        JsonObject marks = marks(server, user);
        String id = d.get("id").getAsString();
        JsonObject r = rating(server, d);
        double total = r.get("score").getAsDouble() * r.get("mark_number").getAsInt();
        int raters = r.get("mark_number").getAsInt();
        if (marks.has(id)) {
            total -= marks.get(id).getAsInt();
        } else {
            raters++;
        }
        total += score;
        marks.addProperty(id, score);
        r.addProperty("score", total / raters);
        r.addProperty("mark_number", raters);
        return new JsonObject();
    }

    /** The other dramas (TheaterBean) sharing a category with the drama, by heat. */
    private JsonElement recommend(JsonObject drama) {
        JsonArray classes = drama.getAsJsonArray("class_ids");
        JsonArray list = new JsonArray();
        for (JsonObject d : server.dramasByHot()) {
            if (d.get("id").getAsInt() == drama.get("id").getAsInt()) continue;
            boolean shared = false;
            for (JsonElement c : d.getAsJsonArray("class_ids")) shared |= classes.contains(c);
            if (!shared) continue;
            JsonObject item = BackendServer.object("id", d.get("id").getAsInt());
            for (String k : new String[]{"title", "cover_url", "introduction"}) item.add(k, d.get(k));
            item.add("desc_tags", d.get("labels"));
            list.add(item);
        }
        return list;
    }
}
