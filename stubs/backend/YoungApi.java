/*
 * Part of the stand-in for the app's backend (see BackendServer): the teenager (young) mode. The
 * user's mode actions (a four-digit password set, checked to close the mode, checked to go on past
 * the time limit) change the user's teenager status (1 on, 2 off) that the start-up asks for; the
 * mode's home lists the seed's dramas for teenagers.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class YoungApi implements BackendServer.Area {
    private final BackendServer backend;

    YoungApi(BackendServer backend) {
        this.backend = backend;
    }

    @Override
    public JsonElement route(String path, Map<String, String> params, JsonObject user) throws BackendServer.ApiError {
        switch (path) {
            case "v1/user/action/mode":
                return action(BackendServer.requireUser(user), BackendServer.intParam(params, "type", 0), params.getOrDefault("user_code", ""));
            case "v1/teenager_mode/theater/parent/list":
                return list();
            case "v1/user/teenager_mode":
                // The prompt is offered while the user's mode is off.
                return BackendServer.object("is_show", BackendServer.requireUser(user).get("teenager_status").getAsInt() == 1 ? 0 : 1);
            default:
                return null;
        }
    }

    /**
     * Type 1 sets the password and turns the mode on; 2 checks it and turns the mode off; 3 checks
     * it and leaves the mode on. A wrong password is refused and changes nothing.
     */
    private synchronized JsonElement action(JsonObject user, int type, String code) throws BackendServer.ApiError {
        JsonObject state = backend.state(user);
        if (type == 1) {
            if (!code.matches("\\d{4}")) throw new BackendServer.ApiError("param_error", "请输入4位数字密码");
            state.addProperty("teenager_password", code);
            user.addProperty("teenager_status", 1);
        } else if (type == 2 || type == 3) {
            if (user.get("teenager_status").getAsInt() != 1 || !state.has("teenager_password")) {
                throw new BackendServer.ApiError("param_error", "青少年模式未开启");
            }
            if (!state.get("teenager_password").getAsString().equals(code)) {
                throw new BackendServer.ApiError("password_error", "密码错误，请重新输入");
            }
            if (type == 2) user.addProperty("teenager_status", 2);
        } else {
            throw new BackendServer.ApiError("param_error", "unknown type: " + type);
        }
        return BackendServer.object("status", user.get("teenager_status").getAsInt());
    }

    /** The seed's dramas for teenagers, in its order (SimpleTheaterListBean). */
    private JsonElement list() throws BackendServer.ApiError {
        JsonArray list = new JsonArray();
        for (JsonElement id : backend.seed.getAsJsonObject("young").getAsJsonArray("theater_ids")) {
            JsonObject d = backend.drama(id.getAsInt());
            JsonObject item = BackendServer.object("theater_parent_id", d.get("id").getAsInt());
            for (String k : new String[]{"title", "cover_url", "introduction", "is_over"}) item.add(k, d.get(k));
            item.add("total", d.get("episodes"));
            list.add(item);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }
}
