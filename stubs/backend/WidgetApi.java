/*
 * Part of the replacement backend (see BackendServer): the endpoints of the home-screen widgets.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.Map;

final class WidgetApi implements BackendServer.Area {
    private final BackendServer server;

    WidgetApi(BackendServer server) {
        this.server = server;
    }

    @Override
    public JsonElement route(String path, Map<String, String> params, JsonObject user) throws BackendServer.ApiError {
        switch (path) {
            case "cloud/v1/desktop/theater/recommend":
                return recommend(user);
            case "v1/sign/is_sign": {
                boolean signed = server.state(user).getAsJsonArray("signed").contains(new JsonPrimitive(LocalDate.now().toString()));
                JsonObject o = new JsonObject();
                o.addProperty("is_sign", signed);
                return o;
            }
            case "v1/task/desktop_widget":
                return claimWidgetTask(user);
            default:
                return null;
        }
    }

    /** The hottest dramas the user has not watched yet, as many as the widget has slots (RecommendTheater). */
    private JsonElement recommend(JsonObject user) throws BackendServer.ApiError {
        JsonArray history = server.state(user).getAsJsonArray("history");
        int slots = server.seed.getAsJsonObject("widget").get("recommend_slots").getAsInt();
        JsonArray list = new JsonArray();
        for (JsonObject d : server.dramasByHot()) {
            if (list.size() == slots) break;
            if (BackendServer.indexOf(history, d.get("id").getAsInt()) >= 0) continue;
            JsonObject item = BackendServer.object("theater_parent_id", d.get("id").getAsInt());
            item.add("title", d.get("title"));
            item.add("cover_url", d.get("cover_url"));
            list.add(item);
        }
        return list;
    }

    /** The add-widget task: its coins once per user, added to the user's free K-coins. */
    private JsonElement claimWidgetTask(JsonObject user) throws BackendServer.ApiError {
        JsonObject state = server.state(user);
        if (state.has("widget_task_claimed")) throw new BackendServer.ApiError("already_received", "奖励已领取");
        int reward = server.seed.getAsJsonObject("widget").get("task_reward").getAsInt();
        state.addProperty("widget_task_claimed", true);
        user.addProperty("free_kb", user.get("free_kb").getAsInt() + reward);
        return new JsonPrimitive("添加成功，获得" + reward + "金币");
    }
}
