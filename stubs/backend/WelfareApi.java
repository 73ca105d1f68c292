/*
 * Part of the stand-in for the app's backend (see BackendServer): the welfare area's endpoints
 * (ad slots of the reward ads, daily and new-user sign-in, today's tasks and piggy bank, new-user
 * and delivery-user rewards, red-packet rain, watch-time tasks) and the web pages the app opens on
 * its own host. Coins go to the user's free_kb, as the task rewards do.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class WelfareApi implements BackendServer.Area {
    private final BackendServer server;

    WelfareApi(BackendServer server) {
        this.server = server;
    }

    @Override
    public JsonElement route(String path, Map<String, String> params, JsonObject user) throws BackendServer.ApiError {
        switch (path) {
            case "lordarix-activity/advert/slot/config":
                return server.seed.get("ad_slots");
            default:
                return null;
        }
    }
}
