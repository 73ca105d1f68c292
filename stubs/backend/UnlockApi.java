/*
 * Part of the replacement backend (see BackendServer): unlocking a locked episode with K-coins
 * (lordarix-activity/kb/v1/theater/save). The seed's player.kb_unlock_cost is taken from the user's
 * free K-coins first, then from the charged ones; a balance short of it is refused and left as it
 * was. The unlock is recorded as the ad unlock is (unlock_type 2, K-coins).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

final class UnlockApi implements BackendServer.Area {
    private final BackendServer server;

    UnlockApi(BackendServer server) {
        this.server = server;
    }

    @Override
    public JsonElement route(String path, Map<String, String> params, JsonObject user) throws BackendServer.ApiError {
        if (!path.equals("lordarix-activity/kb/v1/theater/save")) return null;
        JsonObject u = BackendServer.requireUser(user);
        int cost = server.seed.getAsJsonObject("player").get("kb_unlock_cost").getAsInt();
        int free = u.get("free_kb").getAsInt();
        int charged = u.get("charge_kb").getAsInt();
        if (free + charged < cost) throw new BackendServer.ApiError("kb_not_enough", "K币余额不足，请充值");
        Map<String, String> unlock = new HashMap<>(params);
        unlock.put("unlock_type", "2");
        JsonObject answer = server.unlockEpisode(u, unlock).getAsJsonObject();
        int fromFree = Math.min(free, cost);
        u.addProperty("free_kb", free - fromFree);
        u.addProperty("charge_kb", charged - (cost - fromFree));
        int auto = BackendServer.intParam(params, "auto_consume", 0);
        server.state(u).addProperty("auto_consume", auto);
        answer.getAsJsonArray("unlock_theaters").get(0).getAsJsonObject().addProperty("is_auto_consume", auto);
        JsonObject account = answer.getAsJsonObject("account_info");
        account.add("free_kb", u.get("free_kb"));
        account.add("charge_kb", u.get("charge_kb"));
        return answer;
    }
}
