/*
 * Part of the replacement backend (see BackendServer): the shared configs of the core helpers
 * (ad slots with their display settings). The MSA OAID certificate is the OAID SDK's licence: none is
 * served.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class CoreApi implements BackendServer.Area {
    private final BackendServer server;

    CoreApi(BackendServer server) {
        this.server = server;
    }

    @Override
    public JsonElement route(String path, Map<String, String> params, JsonObject user) {
        switch (path) {
            case "lordarix-activity/advert/slot/config": {
                JsonObject o = new JsonObject();
                o.add("list", server.seed.get("ad_slots"));
                return o;
            }
            default:
                return null;
        }
    }
}
