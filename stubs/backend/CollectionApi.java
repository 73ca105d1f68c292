/*
 * Part of the stand-in backend (see BackendServer): the collection feed's endpoints. A collection
 * (seed "collections") lists dramas; its detail gives each drama's first episode as a feed clip
 * with the user's like, and the id of the next collection (0 after the last). Following a
 * collection is FindApi's (the user's collection_follows), a share is counted by ShareApi. The VIP order of a locked drama is VipApi's.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import backend.BackendServer.ApiError;

import java.util.Map;

final class CollectionApi implements BackendServer.Area {
    private final BackendServer server;

    CollectionApi(BackendServer server) {
        this.server = server;
    }

    @Override
    public JsonElement route(String path, Map<String, String> params, JsonObject user) throws ApiError {
        switch (path) {
            case "v1/theater_parent_set/detail":
                return detail(BackendServer.intParam(params, "id", 0), user);
            default:
                return null;
        }
    }

    private JsonObject collection(int id) throws ApiError {
        for (JsonElement c : server.seed.getAsJsonArray("collections")) {
            if (c.getAsJsonObject().get("id").getAsInt() == id) return c.getAsJsonObject();
        }
        throw new ApiError("not_found", "no such collection: " + id);
    }

    /** The collection's clips (RecommendVideoBigBean), is_set_collect 1 when the user follows it. */
    private JsonElement detail(int id, JsonObject user) throws ApiError {
        JsonObject c = collection(id);
        JsonArray all = server.seed.getAsJsonArray("collections");
        JsonArray list = new JsonArray();
        for (JsonElement d : c.getAsJsonArray("dramas")) {
            JsonObject item = server.feedItem(server.drama(d.getAsInt()), user);
            item.addProperty("is_vip_theater", c.has("vip_drama_ids") && c.getAsJsonArray("vip_drama_ids").contains(d));
            list.add(item);
        }
        int at = 0;
        while (all.get(at) != c) at++;
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("next_id", at + 1 < all.size() ? all.get(at + 1).getAsJsonObject().get("id").getAsInt() : 0);
        o.addProperty("is_set_collect", list(user, "collection_follows").contains(new JsonPrimitive(id)) ? 1 : 2);
        return o;
    }

    private JsonArray list(JsonObject user, String key) throws ApiError {
        JsonObject state = server.state(user);
        if (!state.has(key)) state.add(key, new JsonArray());
        return state.getAsJsonArray(key);
    }
}
