/*
 * Part of the stand-in for the app's backend (see BackendServer): the basic (simple) mode, used
 * before the privacy consent. Its answers carry no personal data: the drama list by heat for a
 * device uuid, and a drama's detail with its episodes. The basic search uses SearchApi.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class SimpleApi implements BackendServer.Area {
    private final BackendServer backend;

    SimpleApi(BackendServer backend) {
        this.backend = backend;
    }

    @Override
    public JsonElement route(String path, Map<String, String> params, JsonObject user) throws BackendServer.ApiError {
        switch (path) {
            case "v1/basic_mode/theater_parent/list":
                return list(params);
            case "v1/basic_mode/theater_parent/detail":
                return detail(BackendServer.intParam(params, "theater_parent_id", 0));
            default:
                return null;
        }
    }

    /** The dramas by heat (SimpleTheaterListBean); the device's uuid is required. */
    private JsonElement list(Map<String, String> params) throws BackendServer.ApiError {
        if (params.getOrDefault("uuid", "").isEmpty()) throw new BackendServer.ApiError("param_error", "uuid is required");
        JsonArray list = new JsonArray();
        for (JsonObject d : backend.dramasByHot()) {
            JsonObject item = BackendServer.object("theater_parent_id", d.get("id").getAsInt());
            for (String k : new String[]{"title", "cover_url", "introduction", "is_over"}) item.add(k, d.get(k));
            item.add("total", d.get("episodes"));
            list.add(item);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    /** A drama with its episodes (TheaterDetailBean); episode ids are drama id * 1000 + number. */
    private JsonElement detail(int id) throws BackendServer.ApiError {
        JsonObject d = backend.drama(id);
        JsonObject o = BackendServer.object("id", id);
        for (String k : new String[]{"title", "cover_url", "introduction", "is_over"}) o.add(k, d.get(k));
        o.add("total", d.get("episodes"));
        o.addProperty("status", 1);
        o.add("descTags", d.get("labels"));
        JsonArray theaters = new JsonArray();
        String media = backend.seed.get("media_host").getAsString();
        for (int n = 1; n <= d.get("episodes").getAsInt(); n++) {
            JsonObject e = BackendServer.object("id", id * 1000 + n);
            e.addProperty("parent_id", id);
            e.addProperty("num", n);
            e.addProperty("title", d.get("title").getAsString() + " 第" + n + "集");
            e.addProperty("son_video_url", media + "video/" + id + "/" + n + ".mp4");
            e.add("vframe0_image_url", d.get("cover_url"));
            theaters.add(e);
        }
        o.add("theaters", theaters);
        return o;
    }
}
