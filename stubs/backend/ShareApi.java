/*
 * Stand-in for the app's backend, the share count (see BackendServer): a share of a drama or one
 * of its episodes (v1/theater/share) adds one to the drama's share_num, which the player's detail
 * shows.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

final class ShareApi implements BackendServer.Area {
    private final BackendServer server;

    ShareApi(BackendServer server) {
        this.server = server;
    }

    @Override
    public JsonElement route(String path, Map<String, String> params, JsonObject user) throws BackendServer.ApiError {
        if (!"v1/theater/share".equals(path)) return null;
        BackendServer.requireUser(user);
        int id = BackendServer.intParam(params, "id", 0);
        if (BackendServer.intParam(params, "type", 1) == 2) id /= 1000;
        JsonObject d = server.drama(id);
        synchronized (d) {
            d.addProperty("share_num", (d.has("share_num") ? d.get("share_num").getAsInt() : 0) + 1);
        }
        return new JsonPrimitive("分享成功");
    }
}
