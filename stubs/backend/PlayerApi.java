/*
 * Stand-in for the app's backend, the episode player's endpoints (see BackendServer): a drama's
 * episodes with the user's unlocks, fresh play urls, unlocking by K-coins, likes, shares, the
 * player's recommendations, barrage and rating (its VIP goods: VipApi). Episode ids are
 * drama id * 1000 + number; the seed's "player" entry says which episodes are free and what an
 * unlock costs.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

final class PlayerApi implements BackendServer.Area {
    /** How long a play url works, in milliseconds. */
    private static final long URL_LIFETIME = 3600_000L;

    private final BackendServer server;

    PlayerApi(BackendServer server) {
        this.server = server;
    }

    @Override
    public JsonElement route(String path, Map<String, String> params, JsonObject user) throws BackendServer.ApiError {
        switch (path) {
            case "lordarix-theater/v2/theater_parent/detail":
                return detail(BackendServer.intParam(params, "theater_parent_id", 0), user);
            case "v1/video/play_url":
                return playUrls(server.drama(BackendServer.intParam(params, "theater_parent_id", 0)));
            case "v1/report/active":
                return new JsonPrimitive("ok");
            case "v1/theater/jump_list":
                return recommend(BackendServer.intParam(params, "theater_parent_id", 0));
            case "v1/newuser/retain": {
                JsonObject first = server.dramasByHot().get(0);
                JsonObject o = BackendServer.object("theater_parent_id", first.get("id").getAsInt());
                o.addProperty("text", "看完这部，再看《" + first.get("title").getAsString() + "》");
                return o;
            }
            default:
                return null;
        }
    }

    private JsonObject config() {
        return server.seed.getAsJsonObject("player");
    }

    /** The drama with its episodes, the user's unlocks, follow and last watched episode (TheaterDetailBean). */
    private JsonObject detail(int id, JsonObject user) throws BackendServer.ApiError {
        JsonObject d = server.drama(id);
        JsonObject state = server.state(user);
        JsonObject o = BackendServer.object("id", id);
        for (String k : new String[]{"title", "cover_url", "introduction", "is_over"}) o.add(k, d.get(k));
        int episodes = d.get("episodes").getAsInt();
        o.addProperty("total", episodes);
        o.addProperty("current_num", episodes);
        o.addProperty("status", 1);
        o.addProperty("pay_type", 1);
        o.addProperty("checkpoint", config().get("checkpoint").getAsInt());
        JsonObject kb = BackendServer.object("kb_unlock_cost", config().get("kb_unlock_cost").getAsInt());
        kb.addProperty("auto_consume", state.has("auto_consume") ? state.get("auto_consume").getAsInt() : 0);
        o.add("kb_data", kb);
        JsonArray unlocks = new JsonArray();
        if (state.has("unlocks")) {
            for (JsonElement u : state.getAsJsonArray("unlocks")) {
                if (u.getAsJsonObject().get("theater_id").getAsInt() / 1000 == id) unlocks.add(u);
            }
        }
        o.add("unlock_theaters", unlocks);
        boolean followed = BackendServer.indexOf(state.getAsJsonArray("follows"), id) >= 0;
        o.addProperty("is_collect", followed ? 1 : 2);
        o.addProperty("collect_number", followed ? 1 : 0);
        o.addProperty("share_num", 0);
        o.addProperty("like_num", 0);
        o.add("desc_tags", d.get("labels"));
        TheaterDetailApi.putRating(server, o, d, user);
        o.add("theater_auth", BackendServer.object("show_vip_tip", 1));
        int watched = BackendServer.indexOf(state.getAsJsonArray("history"), id);
        if (watched >= 0) {
            JsonObject record = state.getAsJsonArray("history").get(watched).getAsJsonObject();
            o.addProperty("latest_watch_theater_id", id * 1000 + record.get("num").getAsInt());
        }
        long expiry = System.currentTimeMillis() + URL_LIFETIME;
        o.addProperty("earliest_expiry_time", expiry);
        JsonArray theaters = new JsonArray();
        for (int num = 1; num <= episodes; num++) {
            JsonObject e = BackendServer.object("id", id * 1000 + num);
            e.addProperty("parent_id", id);
            e.addProperty("num", num);
            e.addProperty("title", d.get("title").getAsString() + " 第" + num + "集");
            e.addProperty("son_video_url", videoUrl(id, num));
            e.addProperty("video_expiry_time", expiry);
            e.add("vframe0_image_url", d.get("cover_url"));
            theaters.add(e);
        }
        o.add("theaters", theaters);
        return o;
    }

    /** The other dramas, by heat, to go on with after this one (TheaterDetailRecommendBean). */
    private JsonElement recommend(int dramaId) throws BackendServer.ApiError {
        server.drama(dramaId);
        JsonArray list = new JsonArray();
        for (JsonObject d : server.dramasByHot()) {
            if (d.get("id").getAsInt() == dramaId) continue;
            JsonObject item = BackendServer.object("theater_parent_id", d.get("id").getAsInt());
            item.add("title", d.get("title"));
            item.add("cover_url", d.get("cover_url"));
            list.add(item);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    private String videoUrl(int id, int num) {
        return server.seed.get("media_host").getAsString() + "video/" + id + "/" + num + ".mp4?t=" + System.currentTimeMillis();
    }

    /** Fresh signed urls of all episodes of the drama (PlayUrlListBean). */
    private JsonElement playUrls(JsonObject d) {
        int id = d.get("id").getAsInt();
        long expiry = System.currentTimeMillis() + URL_LIFETIME;
        JsonArray list = new JsonArray();
        for (int num = 1; num <= d.get("episodes").getAsInt(); num++) {
            JsonObject u = BackendServer.object("theater_parent_id", id);
            u.addProperty("theater_id", id * 1000 + num);
            u.addProperty("theater_num", num);
            u.addProperty("video_url", videoUrl(id, num));
            u.addProperty("video_expiry_time", expiry);
            list.add(u);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("earliest_expiry_time", expiry);
        return o;
    }
}
