/*
 * Part of the replacement backend (see BackendServer): out-link attribution and push registration.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class OutLinkPushApi implements BackendServer.Area {
    private final BackendServer server;

    OutLinkPushApi(BackendServer server) {
        this.server = server;
    }

    @Override
    public JsonElement route(String path, Map<String, String> params, JsonObject user) throws BackendServer.ApiError {
        switch (path) {
            case "v1/ref_theater":
                return refTheater(user);
            case "push/v2/token":
                return pushRegistration(params, user);
            default:
                return null;
        }
    }

    /**
     * The drama an out-link brought the user's device for (TheaterReceiveData), told once: later
     * asks, and devices no link brought, get no drama (ids 0).
     */
    private JsonElement refTheater(JsonObject user) throws BackendServer.ApiError {
        JsonObject state = server.state(user);
        JsonObject links = server.seed.getAsJsonObject("ref_theaters");
        String device = deviceOf(user);
        if (!state.has("ref_theater_told") && device != null && links.has(device)) {
            state.addProperty("ref_theater_told", true);
            return links.get(device);
        }
        JsonObject none = BackendServer.object("theater_parent_id", 0);
        none.addProperty("set_id", 0);
        none.addProperty("schema", "");
        return none;
    }

    private String deviceOf(JsonObject user) {
        for (Map.Entry<String, JsonObject> e : server.usersByDevice.entrySet()) {
            if (e.getValue() == user) return e.getKey();
        }
        return null;
    }

    /**
     * The user's push registration: a vendor token with its platform, and the notification switch;
     * a request may carry either or both.
     */
    private JsonElement pushRegistration(Map<String, String> params, JsonObject user) throws BackendServer.ApiError {
        JsonObject state = server.state(user);
        if (!state.has("push")) state.add("push", new JsonObject());
        JsonObject push = state.getAsJsonObject("push");
        if (params.containsKey("token")) {
            if (params.get("token").isEmpty()) throw new BackendServer.ApiError("param_error", "token is empty");
            push.addProperty("token", params.get("token"));
            push.addProperty("platform", BackendServer.intParam(params, "platform", 0));
        }
        if (params.containsKey("push_switch")) push.addProperty("push_switch", BackendServer.intParam(params, "push_switch", 1));
        return push.deepCopy();
    }
}
